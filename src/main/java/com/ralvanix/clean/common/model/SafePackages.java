/*
 * Supplies a fixed whitelist of package names as a Set of strings. Every call builds and fills a
 * fresh HashSet, so a caller that adds or removes entries changes only its own copy, and later
 * calls start again from the full list. The order of the add calls carries no meaning, since a
 * HashSet keeps no insertion order, and adding a name that is already present leaves the set
 * unchanged. A contains check against the result uses exact string equality, so neither prefixes
 * nor differences in case match.
 */
package com.ralvanix.clean.common.model;

import java.util.HashSet;
import java.util.Set;

public class SafePackages {

    /**
     * Static and holds no state. Each call pays for building the whole set, so checking many names
     * is cheaper against one fetched copy than calling this again for each name.
     */
    public static Set<String> getSafePackageNames() {
        Set<String> s = new HashSet<>();
        // Entries are kept exactly as written, capitals included, so a lookup for a name with
        // different case misses.
        s.add("cn.ledongli.ldl");
        s.add("co.vine.android");
        s.add("com.adamrocker.android.input.simeji");
        s.add("com.alarmclock.xtreme");
        // Core platform packages from the android namespace sit in the same flat set as
        // third-party apps, with no grouping or priority between them.
        s.add("com.android.bluetooth");
        s.add("com.android.contacts");
        s.add("com.android.incallui");
        s.add("com.android.keyguard");
        s.add("com.android.mms");
        s.add("com.android.nfc");
        s.add("com.android.providers.applications");
        s.add("com.android.providers.contacts");
        s.add("com.android.providers.telephony");
        s.add("com.android.providers.userdictionary");
        s.add("com.android.systemui");
        s.add("com.apusapps.launcher");
        s.add("com.baidu.input_mi");
        s.add("com.bel.android.dspmanager");
        s.add("com.bumptech.bumpga");
        s.add("com.campmobile.launcher");
        s.add("com.celltick.lockscreen");
        // Theme variants appear as their own entries because a lookup for the base lockscreen name
        // does not match them.
        s.add("com.celltick.lockscreen.theme.teXet_blue");
        s.add("com.celltick.lockscreen.theme.teXet_white");
        s.add("com.chainton.danke.reminder");
        s.add("com.clocktalent");
        s.add("com.dianxinos.clock");
        s.add("com.discovercircle10");
        s.add("com.elinasoft.alarmclock");
        s.add("com.enflick.android.TextNow");
        s.add("com.facebook.katana");
        s.add("com.facebook.orca");
        s.add("com.gau.go.launcherex");
        s.add("com.gau.go.launcherex.gowidget.weatherwidget");
        s.add("com.gau.go.toucherpro");
        s.add("com.gau.go.touchhelperex");
        s.add("com.gau.go.weatherex.theme.gowidget.blacktransparentskin");
        s.add("com.getup.activity");
        s.add("com.glidetalk.glideapp");
        s.add("com.gogii.textplus");
        s.add("com.google.android.apps.googlevoice");
        s.add("com.google.android.apps.plus");
        s.add("com.google.android.backup");
        s.add("com.google.android.gms");
        s.add("com.google.android.gsf");
        s.add("com.google.android.gsf.login");
        s.add("com.google.android.inputmethod.pinyin");
        s.add("com.google.android.location");
        s.add("com.google.android.syncadapters.bookmarks");
        s.add("com.google.android.syncadapters.contacts");
        s.add("com.google.android.talk");
        s.add("com.google.process.gapps");
        s.add("com.groupme.android");
        s.add("com.handcent.nextsms");
        s.add("com.handmark.tweetcaster");
        s.add("com.hezhilong.clock");
        s.add("com.htc.Weather");
        s.add("com.htc.contacts");
        s.add("com.htc.provider.settings");
        s.add("com.huawei.android.totemweather");
        s.add("com.huawei.android.totemweather ");
        s.add("com.ijinshan.duba");
        s.add("com.jb.gosms");
        s.add("com.jbapps.contactpro");
        s.add("com.kakao.talk");
        s.add("com.keek");
        s.add("com.lewa.providers.mmsfavorite");
        s.add("com.lge.android.atservice");
        s.add("com.lge.clock");
        s.add("com.lge.drmservice");
        s.add("com.lge.keepscreenon");
        s.add("com.lge.mlt");
        s.add("com.lge.music");
        s.add("com.lge.sizechangable.email");
        s.add("com.lge.sizechangable.favoritecontacts");
        s.add("com.lge.sizechangable.memo");
        s.add("com.lge.sizechangable.weather");
        s.add("com.lge.systemservice");
        s.add("com.lge.task");
        s.add("com.lge.voicerecorder");
        s.add("com.lhs.speakclock");
        s.add("com.linkedin.android");
        s.add("com.littleinc.MessageMe");
        s.add("com.loudtalks");
        s.add("com.magicjack");
        s.add("com.maize.digitalClock");
        s.add("com.malangstudio.alarmmon");
        s.add("com.mediafriends.chime");
        s.add("com.milink.service");
        s.add("com.miui.backup");
        s.add("com.miui.cloudbackup");
        s.add("com.miui.providers.weather");
        s.add("com.miui.sdk");
        s.add("com.miui.voip");
        s.add("com.miui.yellowpage");
        s.add("com.moji.mjweather");
        s.add("com.moji.mjweather ");
        s.add("com.mrnumber.blocker");
        s.add("com.myyearbook.m");
        s.add("com.nextdev.alarm");
        s.add("com.nixpa.kik.video");
        return s;
    }
}
