package com.ralvanix.clean.common.util;

import java.util.HashSet;

/**
 * Fixed set of package names, filled in the constructor and available through
 * CleanConstants.safeAppList.
 */
final class SafeAppWhitelist extends HashSet<String>
{
  /**
   * Filled once here, but as a HashSet it can still be changed by whoever holds it.
   */
  SafeAppWhitelist()
  {
    add("com.android.settings");
    add("com.android.vending");
    add("com.android.providers.downloads");
    add("com.android.deskclock");
    add("com.google.android.deskclock");
  }
}
