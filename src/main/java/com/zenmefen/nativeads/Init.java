/*
 * Initializes the common SDK, then runs a GaidFetcher on a new background thread.
 */
package com.zenmefen.nativeads;

import android.content.Context;

import com.zenmefen.common.SdkInitializer;

public class Init 
{
	public static String gaid = "";
	public static void init(Context ctxt)
	{
		SdkInitializer.init(ctxt, null);
		new Thread(new GaidFetcher(ctxt)).start();
	}
}
