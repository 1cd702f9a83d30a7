package com.ralvanix.clean.common.model;

/**
 * Asks JunkWhitelistManager to whitelist a path (patch), or a path of a package with its
 * description.
 */
public class WhitelistEvent {
    /**
     * The type is 0 unless set, which matches none of these constants. With no setters, every
     * field stays at its default unless filled by reflection.
     */
    public static final int TYPE_PATCH = 1;
    public static final int TYPE_PACKAGE = 2;
    public static final int TYPE_PACKAGE_DESC = 3;
    private int type;
    private String patch;
    private String packageName;
    private String description;

    public int getType() {
        return type;
    }

    public String getPatch() {
        return patch;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }
}
