/*
 * Wraps one ProcessInfo record; the field initializer builds a default instance that the
 * constructor then replaces.
 */
package com.ralvanix.clean.common.model;

import com.ralvanix.clean.common.process.ProcessInfo;

public class RecordHolder {

    private ProcessInfo record = new ProcessInfo();

    public RecordHolder(ProcessInfo record) {
        this.record = record;
    }

    public ProcessInfo getRecord() {
        return this.record;
    }
}
