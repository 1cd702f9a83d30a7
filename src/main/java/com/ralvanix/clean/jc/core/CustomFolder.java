package com.ralvanix.clean.jc.core;

import java.util.List;

/**
 * A folder the user added to the scan, as stored in the "jsonCustomfolders" preference.
 */
public class CustomFolder {
    /**
     * Plain public fields with no checks; types may be null.
     */
    public String description;
    public String path;
    public boolean directory;
    public boolean allFiletypes;
    public boolean customTypes;
    public boolean filesOnly;
    public boolean filesAndSubs;
    public boolean filesAndSubsAll;
    public List<String> types;
}
