/*
 * Declares an empty class with no fields or methods.
 */
package com.ralvanix.clean.common.model;

public class EmptyEntry {
}
