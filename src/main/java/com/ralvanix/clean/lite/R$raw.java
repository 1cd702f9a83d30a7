/*
 * Gives the single raw resource its int id for lookups through Android's Resources.
 */
package com.ralvanix.clean.lite;

public final class R$raw
{
    public static final int ormlite_config = 2131099648;
}
