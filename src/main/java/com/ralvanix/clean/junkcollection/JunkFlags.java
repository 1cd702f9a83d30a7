/*
 * Two process-wide mutable boolean switches, both false until other code sets them.
 */
package com.ralvanix.clean.junkcollection;

public class JunkFlags {
	public static boolean enabled = false;
	public static boolean active = false;

}
