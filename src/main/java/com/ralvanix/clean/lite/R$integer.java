/*
 * Maps two integer resource names to int ids resolved through Android's Resources.
 */
package com.ralvanix.clean.lite;

public final class R$integer
{
    public static final int abc_max_action_buttons = 2131361792;
    public static final int google_play_services_version = 2131361793;
}
