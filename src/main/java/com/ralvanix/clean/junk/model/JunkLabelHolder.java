/*
 * Keeps one label string, which callers replace through setLabel.
 */
package com.ralvanix.clean.junk.model;

public final class JunkLabelHolder {
    private String label;

    public final void setLabel(String label) {
        this.label = label;
    }
}
