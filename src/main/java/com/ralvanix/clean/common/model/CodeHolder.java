/*
 * Wraps a single int code, set once through the constructor and visible only within the package.
 */
package com.ralvanix.clean.common.model;

public class CodeHolder {
    int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
