package com.ralvanix.clean.common.model;

/**
 * Progress of the process scan: how many of the running processes were looked at.
 */
public class ProgressEvent {
    /**
     * No getters; both counts are fixed at construction.
     */
    private int done;
    private int total;

    public ProgressEvent(int done, int total) {
        this.done = done;
        this.total = total;
    }
}
