package com.ralvanix.clean.junk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A junk item that stands for several files of one kind; their paths are kept in one list.
 */
public class JunkCategoryEntry extends CleanItem {
    private List<String> paths = new ArrayList<String>();

    public List<String> getPaths() {
        return paths;
    }

    /**
     * The same list that getPaths returns, not a copy, so a change through either shows in both.
     */
    public List<String> getChildren() {
        return paths;
    }
}
