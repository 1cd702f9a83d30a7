/*
 * Holds a private name that nothing here assigns, so getName returns null.
 */
package com.ralvanix.clean.common.model;

public class NameHolder {
    private String name = null;

    public final String getName() {
        return name;
    }
}
