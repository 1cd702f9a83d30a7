/*
 * Wraps one int value, given to the constructor and read back through getValue.
 */
package com.ralvanix.clean.common.model;

public class ValueHolder {
    int value = 0;

    public ValueHolder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
