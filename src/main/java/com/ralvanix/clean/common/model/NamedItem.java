/*
 * Carries one name string, set in the constructor and never changed afterwards.
 */
package com.ralvanix.clean.common.model;

public final class NamedItem {
    private String name;

    public NamedItem(final String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
