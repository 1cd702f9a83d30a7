/*
 * HashSet filled in its constructor with fixed package names and exposed as
 * CleanConstants.vpnAppList; membership checks compare whole names exactly, and the set stays
 * mutable after construction.
 */
package com.ralvanix.clean.common.util;

import java.util.HashSet;

final class VpnAppWhitelist extends HashSet<String>
{
  VpnAppWhitelist()
  {
    add("com.cougarmobi.flashlight");
    add("com.facebook.katana");
    add("com.github.shadowsocks");
    add("com.astrill.astrillvpn");
    add("com.jrzheng.supervpnfree");
    add("net.openvpn.openvpn");
    add("com.easyovpn.easyovpn");
    add("org.hola");
    add("hotspotshield.android.vpn");
    add("com.freevpnintouch");
    add("com.aed.droidvpn");
    add("com.avast.android.vpn");
    add("free.vpn.unblock.proxy.vpnmaster");
  }
}
