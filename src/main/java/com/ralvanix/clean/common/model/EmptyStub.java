/*
 * Declares a final, empty class that cannot be subclassed and holds nothing.
 */
package com.ralvanix.clean.common.model;

public final class EmptyStub {
}
