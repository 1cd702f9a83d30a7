package com.ralvanix.clean.junk.model;

/**
 * One row of the junk tree: the data it shows (a JunkItem, or the CleanTask of a group head) and
 * whether it is checked for cleaning.
 */
public class CleanItem {
    private Object data;
    /**
     * Both flags are public and start false. setChecked and setExpanded write the same fields.
     */
    public boolean selected;
    public boolean expanded;

    public Object getData() {
        return data;
    }

    /**
     * getData, getItem and getTask all return the same object; the caller casts it to the type it
     * expects.
     */
    public Object getItem() {
        return data;
    }

    public Object getTask() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
