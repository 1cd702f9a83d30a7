/*
 * Holds a private text string that is never assigned here, so getText returns null.
 */
package com.ralvanix.clean.common.model;

public class TextHolder {
    private String text;

    public String getText() {
        return text;
    }
}
