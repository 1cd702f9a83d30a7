package com.ralvanix.clean.common.util;

import android.content.Context;

import com.ralvanix.clean.jc.bean.CacheGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the scan rules: folders offered whole (filter rules), cache paths of installed apps
 * (cache rules) and paths left behind by removed apps (residue rules). A new scan is built under
 * getLock(), so it never sees rules half loaded.
 */
public class CacheHelper {
    /**
     * The constructor also sets this, so the last CacheHelper built is the one getInstance
     * returns.
     */
    private static CacheHelper instance;
    /**
     * The maps are plain HashMaps. Readers and writers must hold this lock, or a scan may see them
     * mid-change.
     */
    private final Object lock = new Object();
    private final Map<String, CacheGroup> filterRules = new HashMap<String, CacheGroup>();
    private final Map<String, List<RecordInfo>> cacheRules = new HashMap<String, List<RecordInfo>>();
    private final Map<String, List<ItemInfo>> residueRules = new HashMap<String, List<ItemInfo>>();

    public CacheHelper() {
        instance = this;
    }

    /**
     * Synchronized so two first calls cannot each create an instance.
     */
    public static synchronized CacheHelper getInstance() {
        if (instance == null) {
            instance = new CacheHelper();
        }
        return instance;
    }

    /**
     * The first commit holds no rule database, so there is nothing to load and the rule maps stay
     * empty; the scan then relies on its fixed folder checks.
     */
    public void init(Context context) {
    }

    public Object getLock() {
        return lock;
    }

    /**
     * Returns the live maps, not copies, so changes show to every holder.
     */
    public Map<String, CacheGroup> getFilterRules() {
        return filterRules;
    }

    public Map<String, List<RecordInfo>> getCacheRules() {
        return cacheRules;
    }

    public Map<String, List<ItemInfo>> getResidueRules() {
        return residueRules;
    }
}
