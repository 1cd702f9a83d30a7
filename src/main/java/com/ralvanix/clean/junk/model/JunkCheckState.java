/*
 * Final class with an empty body, declaring nothing at all.
 */
package com.ralvanix.clean.junk.model;

public final class JunkCheckState {
}
