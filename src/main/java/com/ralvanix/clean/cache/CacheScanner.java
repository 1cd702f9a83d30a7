/*
 * Scans device storage for leftover and cache files. Each finding is posted on the default
 * EventBus as a JunkItem wrapped in an ItemHolder, alongside NamedItem posts that name each path
 * as it is examined and ValueHolder posts that mark stages. The constructor copies the caller's
 * installed-app labels, cache rules, residual rules, whitelist and apk paths, and startScan starts
 * four threads that were each built around this instance. The scan methods share the volumes list,
 * the installedApps map, the ignoreSet consulted through matchesIgnored, and the pendingPaths
 * scratch set that the recursive collectors fill before a group result is posted. Every long loop
 * polls the volatile stopped flag so cancelScan can end work early, and postResult drops output
 * from any scanner that is no longer the most recently constructed one.
 */
package com.ralvanix.clean.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.PowerBoostService;
import com.ralvanix.clean.common.model.CodeHolder;
import com.ralvanix.clean.common.model.EmptyStub;
import com.ralvanix.clean.common.model.ItemHolder;
import com.ralvanix.clean.common.model.NamedItem;
import com.ralvanix.clean.common.model.ValueHolder;
import com.ralvanix.clean.common.process.ProcessRecord;
import com.ralvanix.clean.common.util.CachePathRules;
import com.ralvanix.clean.common.util.CleanUtils;
import com.ralvanix.clean.common.util.DiskUsageHelper;
import com.ralvanix.clean.common.util.ItemInfo;
import com.ralvanix.clean.common.util.PackageRegistry;
import com.ralvanix.clean.common.util.PackageUtils;
import com.ralvanix.clean.common.util.RecordInfo;
import com.ralvanix.clean.common.util.StorageStats;
import com.ralvanix.clean.jc.bean.CacheGroup;
import com.ralvanix.clean.jc.core.CustomFolder;
import com.ralvanix.clean.junk.model.JunkItem;
import com.ralvanix.clean.main.CleanApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are single-use. The worker threads are created in field initializers and a Java Thread
 * can be started only once, so a second scan needs a new CacheScanner. Constructing it also makes
 * the new object the only one whose results and stage posts are forwarded.
 */
final class CacheScanner
{
    /**
     * Counts constructions across the process. Each constructor increments it and copies the new
     * value into instanceId. postResult, postStage2, postStage3 and postSectionDone compare the
     * two and stay silent when they differ, so once a second scanner is built the first keeps
     * running but publishes neither results nor stage posts. notifyPath and cancelScan do not make
     * this check.
     */
    static long instanceCount = 0;
    private static final String TAG = CacheScanner.class.getSimpleName();
    /**
     * Used only by queryPackageSize, which looks up the hidden size method on this object's
     * runtime class by reflection.
     */
    private PackageManager packageManager;
    /**
     * Maps a package name to its cache rules. Each RecordInfo.summary is a path relative to a
     * volume root. Level 0 marks a plain path that is joined to every volume and reported when it
     * exists. Other levels go to scanPatternPath or scanPatternWithApp, which need a "/<<<"
     * segment in the summary and return at once without one. The constructor copies the caller's
     * map, so later changes to that map are not seen here.
     */
    private Map<String, List<RecordInfo>> cachesMap;
    /**
     * Maps a residual path key, relative to a volume root, to a List of ItemInfo. Each ItemInfo's
     * path field holds package names, several of which may be joined with "+", and its label field
     * holds an app label. Keys may carry "<<<" or paired ">>>" markers, which scanUninstallResidue
     * expands against directory listings.
     */
    private Map residualMap;
    /**
     * Absolute paths of files ending in ".temp" or ".tmp" found by scanFileTree. scanStorageRoots
     * clears this set first and passes it to reportOtherFiles at the end.
     */
    Set tempFiles;
    /**
     * Absolute paths of ".log" files found by scanFileTree. scanStorageRoots clears the set and
     * later reports it through reportTempFiles.
     */
    Set logFiles;
    /**
     * Absolute paths the user chose to keep. matchesIgnored tests exact membership when it gets no
     * rules and otherwise runs rule regexes over these entries. For exact mode to work, an entry
     * must be spelled exactly as the scanners build paths, that is a volume root followed by the
     * relative path.
     */
    private Set<String> ignoreSet;
    /**
     * Storage root paths. Relative rule paths are appended by plain string concatenation, so most
     * rule paths in this class begin with a separator: "/storage/emulated/0" + "/Android/data"
     * gives "/storage/emulated/0/Android/data". The list is kept by reference, not copied.
     */
    private List<String> volumes;
    /**
     * Maps package name to label. The keys decide whether a folder still belongs to an installed
     * app, through isInstalled and the pattern loops. The values are compared in
     * scanUninstallResidue against trimmed lowercase residual labels. When the caller passes no
     * entries, the map is loaded from StorageStats.
     */
    Map installedApps;
    /**
     * Reset to 0, together with finishQueryPkgSize, at the start of queryAllPackageSizes and
     * printed by toString; both are package-private fields.
     */
    long packageCacheSizePlus = 0;
    int finishQueryPkgSize = 0;
    /**
     * Copy of the caller's set of apk file paths. scanApkFiles checks these one by one before it
     * lists any folders.
     */
    private Set apkFiles;
    /**
     * Maps a relative folder path to a CacheGroup. scanAllRoots joins each key to every volume,
     * collects the folder's contents into a fresh pendingPaths set using the collector chosen by
     * databasesOnly, and posts the group with addCacheGroup. The map is kept by reference.
     */
    private Map<String, CacheGroup> customFolders;
    /**
     * Extra absolute directories to search for apk files. scanApkFiles takes them from
     * CleanApplication; while this is null or empty, the third apk pass is skipped.
     */
    private Set extraDirs;
    /**
     * Supplies the installed-app label map and stripPrefix, which is applied to an absolute path
     * before rule regexes are matched against it.
     */
    private StorageStats pathHelper;
    Set emptyDirs;
    boolean scanFinished = false;
    /**
     * Starts true and is cleared only when queryAllPackageSizes begins. It is set true again when
     * that method skips the query on newer platforms without the service, when a reflective call
     * in queryPackageSize throws, and by cancelScan.
     */
    boolean packageSizeFailed = true;
    /**
     * Wall-clock time at which queryAllPackageSizes started its size requests.
     */
    long scanStartMillis = 0;
    /**
     * Shared with every PackageSizeObserver created in queryPackageSize, and sorted in place by
     * reportApkCache before being attached to the apk cache item. It must be assigned before
     * either of those runs.
     */
    List<ProcessRecord> apkCacheData;
    /**
     * Localized cache label, read once in the constructor and used as both the name and the label
     * of the thumbnail item.
     */
    private String cacheLabel;
    Context context;
    /**
     * Copy of instanceCount taken at construction. It is compared with the current count before
     * results and stage events are published.
     */
    long instanceId;
    long cacheSizeSum = 0;
    long sizeCounter = 0;
    /**
     * Written by cancelScan, usually from another thread than the scan workers; volatile makes
     * that write visible to the polling loops without locking. A cancel takes effect only at the
     * next poll, so a folder size or listing already under way still finishes.
     */
    volatile boolean stopped = false;
    /**
     * Scratch set filled by collectFiles, collectFilePaths and collectDatabases. Callers assign a
     * new HashSet before each collection and then hand the set itself to the posted JunkItem.
     * Reassigning the field afterwards leaves earlier items with their own sets, but adding to a
     * set after it was posted would change that item's paths.
     */
    private Set pendingPaths;
    /**
     * Sum of the sizes of all existing custom rule paths, rebuilt from 0 on each
     * scanAppDataFolders call and stored as the size of the combined item.
     */
    private long totalScanSize = 0;
    /**
     * scanFileTree stops descending once more than 30000 ms, that is 30 seconds, have passed since
     * scanStorageRoots stored this time.
     */
    private long timeoutStart;//只在扫描存储卡时有效
    /**
     * Each of the four threads receives this scanner in its constructor, and startScan starts them
     * in a fixed order. Nothing here joins them, so they run concurrently and may finish in any
     * order.
     */
    private Thread appScanThread = new Thread(new AppScanTask(this));
    private Thread packageSizeThread = new Thread(new ScanTimeoutWatcher(this));
    private Thread systemScanThread = new Thread(new SystemScanTask(this));
    private Thread fileScanThread = new Thread(new ScanWorker(this));

    /**
     * Copies apkFileSet, whiteList, cacheMap and residualSuspects into new collections; a null for
     * any of them makes the copy constructor throw NullPointerException. volumeList and
     * initCustomFolder are stored by reference, so changes the caller makes to them are seen by
     * the scan. A null or empty appMap makes the constructor load the labels itself.
     */
    public CacheScanner(Context context, List volumeList, Map initCustomFolder, Set apkFileSet, Set whiteList, Map appMap, Map cacheMap, Map residualSuspects)
    {
        // Incrementing before copying makes this instance the newest. From this point on, results
        // from any earlier scanner that is still running are silenced.
        instanceCount++;
        instanceId = instanceCount;
        this.context = context;
        pathHelper = new StorageStats(this.context);
        cacheLabel = this.context.getResources().getString(R.string.junk_manager_cache);
        // A null or empty map falls back to the installed-app labels from StorageStats; any other
        // map is copied, so entries the caller adds later are not seen.
        if (appMap == null || appMap.size() == 0)
        {
            installedApps = pathHelper.getInstalledAppLabels();
        } else
        {
            installedApps = new HashMap(appMap);
        }
        apkFiles = new HashSet(apkFileSet);
        volumes = volumeList;
        customFolders = initCustomFolder;
        ignoreSet = new HashSet(whiteList);
        cachesMap = new HashMap(cacheMap);
        residualMap = new HashMap(residualSuspects);
        packageManager = this.context.getPackageManager();
        Log.i(TAG, " [GCCore Object is Created] " + this.toString());
    }

    /**
     * Three passes look for .apk files: the known apkFiles set, then every volume joined with each
     * registered package path or extra rule path, and finally the directories from the
     * application's extra dirs. Every pass stops as soon as stopped is set.
     */
    static void scanApkFiles(CacheScanner scanner)
    {
        // The application context is cast to CleanApplication to read its extra directories. When
        // no application context exists, extraDirs keeps its earlier value, null for a new
        // instance.
        Context mContext = scanner.context.getApplicationContext();
        if (mContext != null)
        {
            CleanApplication application = ((CleanApplication) mContext);
            scanner.extraDirs = application.getExtraDirs();
        }
        // The patch whitelist is read once here and reused for every isExcludedPackage call in all
        // three passes.
        JunkWhitelistManager uWhite = JunkWhitelistManager.getInstance(mContext);
        List<String> patchWhitelist = uWhite.getPatchWhitelist();
        Iterator<String> iterator = scanner.apkFiles.iterator();
        while (iterator.hasNext())
        {
            String temp = iterator.next();
            File apk = new File(temp);
            // Polled before each known path, so a cancel ends this pass and skips the two passes
            // that follow.
            if (scanner.stopped) // 线程退出判断
            {
                return;
            }
            // Only an existing path whose name ends in ".apk" and whose parent folder is not an
            // exact ignoreSet entry is reported. The test is on the parent folder, so a single apk
            // is kept out only by whitelisting the folder that holds it.
            if (apk.exists() && temp.endsWith(".apk") && !scanner.matchesIgnored(apk.getParentFile().getAbsolutePath(), null))
            {
                // Progress is posted before the result. safe becomes the enabled argument of
                // addApkResult, so an apk whose folder isExcludedPackage flags is still posted,
                // just with that flag false.
                scanner.notifyPath(apk.getPath());
                // This first pass passes false as the last isExcludedPackage argument, while the
                // two folder passes below pass true.
                boolean safe = !CleanUtils.isExcludedPackage(mContext, apk.getParentFile().getAbsolutePath(), patchWhitelist, false);
                scanner.addApkResult(apk, safe);
            }
        }
        // The download folders and the ExtraPathRules paths are merged into one HashSet, so a
        // relative path listed by both sources is scanned only once per volume.
        HashSet volume_dirs = new HashSet(PackageRegistry.getInstance().getDownloadFolders());
        volume_dirs.addAll(ExtraPathRules.getPaths());
        Iterator<String> packageIterator = volume_dirs.iterator();
        while (packageIterator.hasNext())
        {
            String packagePath = packageIterator.next();
            for (String volume : scanner.volumes)
            {
                // The relative path is appended to the volume root as it is, so a path starting
                // with a separator, such as "/Download", gives "/storage/emulated/0/Download".
                File folder = new File(volume + packagePath);
                File[] files2 = folder.listFiles();
                // listFiles returns null for a missing folder, a plain file or an unreadable
                // folder, and all three are skipped here.
                if (files2 != null && files2.length > 0)
                {
                    for (int i = 0; i < files2.length; ++i)
                    {
                        if (scanner.stopped) // 线程退出判断
                        {
                            return;
                        }
                        // isFile drops directories whose names happen to end in ".apk"; the null
                        // and exists tests guard entries that vanished after listing.
                        if (files2[i] != null && files2[i].exists() && files2[i].getAbsolutePath().endsWith(".apk") && files2[i].isFile())
                        {
                            if (!scanner.matchesIgnored(files2[i].getParentFile().getAbsolutePath(), null))
                            {
                                scanner.notifyPath(files2[i].getPath());
                                // When the parent path contains a keyword recognized by
                                // CleanUtils.containsSafeKeyword, the item is posted with enabled
                                // false and the exclusion check is not consulted.
                                if (CleanUtils.containsSafeKeyword(files2[i].getParentFile().getAbsolutePath())) // 排除规则
                                {
                                    scanner.addApkResult(files2[i], false);
                                } else
                                {
                                    boolean safe = !CleanUtils.isExcludedPackage(mContext, files2[i].getParentFile().getAbsolutePath(), patchWhitelist, true);
                                    scanner.addApkResult(files2[i], safe);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Third pass over the application's extra directories; it is skipped when extraDirs is
        // null or empty.
        if (scanner.extraDirs != null && scanner.extraDirs.size() > 0) // 扫描额外目录
        {
            Iterator<String> iterator2 = scanner.extraDirs.iterator();
            while (iterator2.hasNext())
            {
                String packagePath = iterator2.next();
                // These entries are used as absolute paths with no volume prefix, and unlike the
                // second pass there is no keyword test before the exclusion check.
                File[] files2 = new File(packagePath).listFiles();
                if (files2 != null)
                {
                    for (int i = 0; i < files2.length; ++i)
                    {
                        if (scanner.stopped) // 线程退出判断
                        {
                            return;
                        }
                        if (files2[i] != null && files2[i].exists() && files2[i].getAbsolutePath().endsWith(".apk") && files2[i].isFile())
                        {
                            if (!scanner.matchesIgnored(files2[i].getParentFile().getAbsolutePath(), null))
                            {
                                scanner.notifyPath(files2[i].getPath());
                                boolean safe = !CleanUtils.isExcludedPackage(mContext, files2[i].getParentFile().getAbsolutePath(), patchWhitelist, true);
                                scanner.addApkResult(files2[i], safe);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Publishes one aggregated apk cache item with category 1, holding apkCacheData sorted with
     * SizeComparator. The total comes from the caller rather than being summed from the list. A
     * zero or negative total posts nothing and leaves the list unsorted. The list is sorted in
     * place, so every holder of apkCacheData sees the new order.
     */
    static void reportApkCache(CacheScanner scanner, long apkSize)
    {
        if (apkSize > 0)
        {
            JunkItem apkCacheResult = new JunkItem(2, null, apkSize, "", 2, true, "", "", "", null);
            apkCacheResult.category = 1;
            Collections.sort(scanner.apkCacheData, new SizeComparator());
            apkCacheResult.fileEntries = scanner.apkCacheData;
            apkCacheResult.size = apkSize;
            scanner.postResult(apkCacheResult);
        }
    }

    /**
     * Static wrapper over the private notifyPath. Like notifyPath, it posts only while the scan is
     * not stopped and does not compare instance ids.
     */
    public static void reportScannedPath(CacheScanner scanner, String path)
    {
        scanner.notifyPath(path);
    }

    /** 在eventBus中报告扫描结果 */
    private void postResult(JunkItem result)
    {
        // A scanner that is not the newest instance discards every result here, even while its
        // threads keep scanning; see instanceCount.
        if (this.instanceId != CacheScanner.instanceCount)
        {
            return;
        }
        if (!stopped)
        {
            // An item whose absolute path contains any CachePathRules.mapsCachePaths entry is
            // never posted. Both sides are lowercased before the substring test, so an entry
            // "foo/cache" would drop "/sdcard/Foo/Cache/x". Items with a null absolutePath skip
            // this filter entirely.
            boolean avscache = false;
            if (result.absolutePath != null)
            {
                for (String item : CachePathRules.mapsCachePaths())
                {
                    if (result.absolutePath.toLowerCase().contains(item.toLowerCase()))
                    {
                        avscache = true;
                        break;
                    }
                }
            }
            if (!avscache)
            {
                // Results go out wrapped in ItemHolder. With EventBus's default posting mode,
                // subscribers run synchronously on the scanning thread that called this.
                EventBus.getDefault().post(new ItemHolder(result));
            }
        }
    }

    /**
     * Builds a type 5 JunkItem whose size comes from the caller rather than from the file, so the
     * caller decides how it is measured; most callers use sizeOf. packageName and appLabel land in
     * separate constructor slots, and many callers pass the same display title for both.
     */
    private void addFileResult(File file, String packageName, String appLabel, long size)
    {
        JunkItem cleanResult = new JunkItem(5, null, size, packageName, 2, true, appLabel, appLabel, file.getPath(), null);
        this.postResult(cleanResult);
    }

    /**
     * addFolderResult builds a cache item for an installed app. The package name goes into the
     * JunkItem package slot and appLabel is only a display name, which is looked up from
     * packageName when it is empty.
     */
    private void addFolderResult(File dir, String appLabel, String packageName, String description, boolean selected)
    {
        // Label fallback chain: the given label, then the installed app label for packageName,
        // then the literal "Application" when both are empty.
        if (TextUtils.isEmpty(appLabel))
        {
            appLabel = PackageUtils.getInstalledAppLabel(this.context, packageName);
            if (TextUtils.isEmpty(appLabel))
            {
                appLabel = "Application";
            }
        }
        // Control characters are stripped after the fallback, so even a looked-up label passes
        // through stripControlChars.
        appLabel = PackageUtils.stripControlChars(appLabel);
        // All whitespace is removed from the label before the cache suffix is appended, so "My
        // App" becomes "MyApp" followed by the localized cache text. selected picks 2 or 1 for the
        // fifth argument and also fills the sixth.
        JunkItem cleanResult = new JunkItem(2, null, 0, packageName, selected ? 2 : 1, selected, description, appLabel.replaceAll("\\s*", "") + this.context.getString(R.string.scanner_desc_cache),//
                dir.getAbsolutePath(), null);
        cleanResult.category = 0;
        // The size is measured before the posting decision. A directory is posted when it lists at
        // least one entry, even if its measured size is 0, while a plain file needs a positive
        // length.
        cleanResult.size = sizeOf(dir);
        if (dir.isDirectory())
        {
            try
            {
                // An OutOfMemoryError while listing a very large folder is swallowed below and the
                // item is not posted.
                File[] files2 = dir.listFiles();
                if (files2 != null && files2.length > 0)
                {
                    this.postResult(cleanResult);
                }
            }
            catch (OutOfMemoryError oot)
            {
            }
        }
        else if (cleanResult.size > 0)
        {
            this.postResult(cleanResult);
        }
    }

    /**
     * Posts the apk with its label in the package slot and again as the display name, its path as
     * the description and its file length as the size. No ignore check happens here; callers do
     * that first.
     */
    private void addApkResult(File file, boolean enabled)
    {
        JunkItem cleanResult = new JunkItem(1, null, file.length(), PackageUtils.getApkLabel(this.context, file.getAbsolutePath()), 2, enabled, file.getPath(), PackageUtils.getApkLabel(this.context, file.getAbsolutePath()),//
                file.getAbsolutePath(), null);
        this.postResult(cleanResult);
    }

    /** 递归扫描指定目录下的目标文件 */
    private void collectFiles(String currentPath, CustomFolder rule, boolean skipSubdirs)
    {
        // Recursive collector for custom rule folders. Subfolders and, depending on the rule,
        // files are added to pendingPaths, which the caller must have assigned beforehand.
        if (this.stopped) // 线程退出判断
        {
            return;
        }
        File current = new File(currentPath);
        // A missing path or a plain file adds nothing here; scanAppDataFolders adds plain-file
        // rule paths itself.
        if (!current.exists())
        {
            return;
        }
        if (!current.isDirectory())
        {
            return;
        }
        // Deep trees can throw OutOfMemoryError or StackOverflowError during listing or recursion.
        // Both are caught below, and the paths collected so far stay in pendingPaths.
        try
        {
            File[] entries = current.listFiles(); // 找出扫描路径下所有子文件夹或文件
            // A null listing from an unreadable folder, or an empty folder, ends this level
            // without adding the folder itself.
            if (entries == null || entries.length <= 0)
            {
                return;
            }
            File[] items = entries;
            int count = items.length;
            int index = 0;
            while (index < count)
            {
                File entry = items[index];
                if (this.stopped) // 线程退出判断
                {
                    break;
                }
                if (entry != null && entry.exists())
                {
                    if (entry.isDirectory())
                    {
                        // With skipSubdirs false, every subdirectory is added to pendingPaths
                        // before recursing, so the set holds folders as well as matching files.
                        // With it true, subfolders are neither added nor entered, and only files
                        // directly inside the rule path are considered.
                        if (!skipSubdirs) // 跳过子目录递归
                        {
                            this.pendingPaths.add(entry.getAbsolutePath()); // 将路径添加到扫描结果集
                            this.collectFiles(entry.getAbsolutePath(), rule, skipSubdirs); // 递归
                        }
                    }
                    else if (rule.allFiletypes == true)
                    {
                        this.pendingPaths.add(entry.getAbsolutePath());
                    }
                    else if (rule.types != null && rule.types.size() > 0)
                    {
                        String extension;
                        String file = entry.getName();
                        // The extension is the text after the last dot. A name with no dot, or
                        // with only a leading dot, gets "", so "a.tar.gz" gives "gz" and
                        // ".nomedia" gives "". rule.types.contains compares exact strings, so
                        // letter case must match.
                        if (file.lastIndexOf(".") == -1 || file.lastIndexOf(".") == 0)
                        {
                            extension = "";
                        }
                        else
                        {
                            extension = file.substring(file.lastIndexOf(".") + 1);
                        }
                        if (rule.types.contains(extension))
                        {
                            this.pendingPaths.add(entry.getAbsolutePath());
                        }
                    }
                }
                ++index;
            }
        }
        catch (OutOfMemoryError e)
        {
        }
        catch (StackOverflowError error)
        {
        }
    }

    /**
     * Posts the empty-folder summary with category 2, holding the whole set in ignoredPaths. The
     * size sums sizeOf over entries that still exist. The item is posted even when the sum is 0,
     * unlike reportPackageSet, which requires a positive size.
     */
    private void reportPaths(Set paths)
    {
        long size = 0;
        JunkItem cleanResult = new JunkItem(10, null, 0, null, 2, true, null, null, null, null);
        cleanResult.category = 2;
        cleanResult.ignoredPaths = paths;
        cleanResult.displayName = this.context.getResources().getString(R.string.scanner_desc_empty_folder);
        Iterator<String> iterator = paths.iterator();
        while (iterator.hasNext())
        {
            String item = iterator.next();
            File folder = new File(item);
            if (folder.exists())
            {
                size += sizeOf(folder);
            }
        }
        cleanResult.size = size;
        cleanResult.priority = 2;
        this.postResult(cleanResult);
    }

    /**
     * Posts one category 4 item for a collected path set. The size is that of appDir as a whole,
     * not a sum over pathSet; CacheGroup.external picks 2 or 1 for the fifth argument, and the
     * group's label becomes the display text.
     */
    private void addCacheGroup(Set pathSet, File appDir, CacheGroup item)
    {
        JunkItem group = new JunkItem(10, null, 0, null, item.external ? 2 : 1, true, null, item.label, appDir.getAbsolutePath(), null);
        group.category = 4;
        group.pathSet = pathSet;
        group.size = sizeOf(appDir);
        group.priority = 2;
        this.postResult(group);
    }

    /**
     * Turns the custom folder rules from CustomFolderLoader into a single category 41 item.
     * Existing rule paths add their full size to totalScanSize, folders are walked by
     * collectFiles, and plain files are added directly. The item is posted only if pendingPaths
     * ends up non-empty, and a stop during the loop returns without posting. An empty rule list
     * leaves pendingPaths untouched.
     */
    private void scanAppDataFolders()
    {
        totalScanSize = 0;
        ArrayList list = CustomFolderLoader.loadCustomFolders(context);
        if (list.size() > 0)
        {
            pendingPaths = new HashSet();
            Iterator<CustomFolder> iterator = list.iterator();
            while (iterator.hasNext())
            {
                CustomFolder rule = iterator.next();
                if (stopped) // 线程退出判断
                {
                    return;
                }
                if (rule != null && !TextUtils.isEmpty(rule.path))
                {
                    File folder = new File(rule.path);
                    if (folder.exists())
                    {
                        // totalScanSize counts the whole rule path, not only the entries that
                        // collectFiles selects from it.
                        totalScanSize += sizeOf(folder);
                        if (folder.isDirectory()) // 如果是目录递归扫描目录
                        {
                            // filesOnly is passed as skipSubdirs, so such a rule considers only
                            // the files directly inside its folder.
                            collectFiles(rule.path, rule, rule.filesOnly);
                            // filesAndSubsAll also adds the rule folder itself, after its contents
                            // have been collected.
                            if (rule.filesAndSubsAll) // 是否添加目录到扫描结果
                            {
                                pendingPaths.add(rule.path);
                            }
                        }
                        else // 添加到扫描结果
                        {
                            // A rule path that is a plain file is added as it is, without any type
                            // filtering.
                            pendingPaths.add(rule.path);
                        }
                    }
                }
            }
            if (pendingPaths.size() > 0)
            {
                JunkItem cleanResult = new JunkItem(2, null, 0, null, 2, true, null, "", "", null);
                cleanResult.category = 41;
                cleanResult.pathSet = pendingPaths;
                cleanResult.size = totalScanSize;
                cleanResult.priority = 2;
                postResult(cleanResult);
            }
        }
    }

    /**
     * Decides whether scanAndroidDataDir may treat a package's whole cache folder as junk. It
     * returns false, blocking that, only for one hard-coded package, or when a cache rule of the
     * package whose summary contains path, compared case-insensitively, points to an existing
     * folder on this volume larger than 4096 bytes. Example: with path "Android/data/p/cache" and
     * a rule "/Android/data/p/cache/img" whose folder holds 10000 bytes, the result is false. A
     * package without rules, or an empty cachesMap, gives true.
     */
    private boolean hasLargeCache(String pkg, String path, String volume)
    {
        if (this.cachesMap.size() == 0)
        {
            return true;
        }
        if (pkg.toLowerCase().equals("com.ea.game.simcitymobile_row"))
        {
            return false;
        }
        if (!this.cachesMap.containsKey(pkg))
        {
            return true;
        }
        Iterator<RecordInfo> iterator = this.cachesMap.get(pkg).iterator();
        while (iterator.hasNext())
        {
            RecordInfo cacheItem = iterator.next();
            String cachePath = cacheItem.summary;
            // path arrives without a leading separator, so the substring test still matches
            // summaries that start with "/".
            if (!cachePath.toLowerCase().contains(path.toLowerCase()))
            {
                continue;
            }
            // The rule summary is joined to this one volume only, so a large rule folder on
            // another volume does not block this one.
            File cacheDirFile = new File(volume + cachePath);
            if (!cacheDirFile.exists() || !cacheDirFile.isDirectory())
            {
                continue;
            }
            long size = DiskUsageHelper.getInstance().getFolderSize(cacheDirFile.getAbsolutePath());
            if (size > 4096)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles one Android/data folder name that matches regex. If the folder is a non-empty
     * directory that is not exactly whitelisted, it is reported and true is returned, which tells
     * scanAndroidDataDir to skip its other checks for that name. Any exception gives false.
     */
    private boolean scanInstalledDir(String entry, String rootDir, String regex, String category, String priority)
    {
        try
        {
            if (CleanUtils.matchesRegex(regex, entry))
            {
                File folder = new File(rootDir + File.separator + entry);
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()))
                {
                    if (!this.matchesIgnored(folder.getAbsolutePath(), null))
                    {
                        // The package name is the folder name without its last four characters, so
                        // "com.a.b-ext" gives "com.a.b". An installed package makes the folder a
                        // preselected cache item described by category; otherwise it becomes
                        // residue titled with the priority string.
                        String pkgName = entry.substring(0, entry.length() - 4);
                        if (this.installedApps.containsKey(pkgName))
                        {
                            // 普通缓存
                            this.addFolderResult(folder, "", pkgName, category, true);
                        }
                        else
                        {
                            // 隐蔽残留
                            this.notifyPath(folder.getAbsolutePath());
                            this.addFileResult(folder, priority, priority, CacheScanner.sizeOf(folder));
                        }
                        return true;
                    }
                }
            }
        }
        catch (Exception expt)
        {
            return false;
        }
        return false;
    }

    /**
     * Two modes. With rules null, the candidate counts as ignored only when ignoreSet holds
     * exactly that string. With rules given and a non-empty candidate, the candidate passes
     * through stripPrefix, and each rule whose summary carries "<<<" is compiled, marker removed,
     * as a regex. When that regex is found in the candidate and also in any ignoreSet entry, the
     * candidate counts as ignored. Example: "/a/<<<tmp.*" becomes "/a/tmp.*", which is found in
     * "/a/tmp1" and in an ignored "/storage/x/a/tmp1", giving true.
     */
    private boolean matchesIgnored(String candidate, List<RecordInfo> rules)
    {
        // 查找路径是否存在至当前正在使用的忽略集合中，存在即为忽略
        if (rules == null)
        {
            try
            {
                if (this.ignoreSet != null && this.ignoreSet.contains(candidate))
                {
                    return true;
                }
            }
            catch (Exception expt)
            {
                expt.printStackTrace();
            }
        }
        else if (!TextUtils.isEmpty(candidate))
        {
            candidate = this.pathHelper.stripPrefix(this.volumes, candidate);
            Iterator<RecordInfo> iterator = rules.iterator();
            // 应用于规则集合中的某条规则
            while (iterator.hasNext())
            {
                RecordInfo ruleInfo = iterator.next();
                // Rules without the marker are skipped here; the callers cover plain rule paths
                // with the exact-membership call they make first.
                if (!TextUtils.isEmpty(ruleInfo.summary) && ruleInfo.summary.indexOf("<<<") < 0)
                    continue;
                // After marker removal the summary is a regular expression, so "." matches any
                // character. Invalid syntax throws PatternSyntaxException out of this method,
                // because only the exact-match branch has a catch.
                Pattern rule = Pattern.compile(ruleInfo.summary.replace("<<<", ""));
                if (rule.matcher(candidate).find())
                {
                    // 遍历查看该规则是否存在于 忽略集合中
                    Iterator<String> iterator2 = this.ignoreSet.iterator();
                    while (iterator2.hasNext())
                    {
                        String cur_path = iterator2.next();
                        Matcher ignorematcher = rule.matcher(cur_path);
                        if (ignorematcher.find())
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reports vendor folders in the storage root whose owning apps are all gone. vendorMap maps a
     * relative folder to a small map from package pattern, or exact package name, to a display
     * label. For each folder that is a non-empty directory on a volume and not exactly
     * whitelisted, every installed package is tested against every rule of that folder, and only
     * when nothing matches is the folder posted as residue. Any exception ends the method
     * silently, so folders not yet reached are never reported.
     */
    static void scanVendorFolders(CacheScanner scanner)
    {
        try
        {
            // Each put of a key that is already present replaces that key's earlier rule map, so
            // every folder key ends with exactly the last map assigned to it.
            Map<String, Map<String, String>> vendorMap = new ArrayMap();
            String key1 = "/offlineDict";
            Map<String, String> value1 = new ArrayMap();
            value1.put("com.greenleaf.android.*", scanner.context.getResources().getString(R.string.junk_manager_greenleaf));
            vendorMap.put(key1, value1);

            String key2 = "/flashcards";
            Map<String, String> value2 = new ArrayMap();
            value2.put("com.greenleaf.android.*", scanner.context.getResources().getString(R.string.junk_manager_greenleaf));
            vendorMap.put(key2, value2);

            String key3 = "/.dena/mobage";
            Map<String, String> value3 = new ArrayMap();
            value3.put("jp.mbga.*", scanner.context.getResources().getString(R.string.junk_manager_dena));
            vendorMap.put(key3, value3);

            String key4 = "/herocraft";
            Map<String, String> value4 = new ArrayMap();
            value4.put("com.herocraft.*", scanner.context.getResources().getString(R.string.junk_manager_herocraft));
            vendorMap.put(key4, value4);

            String key5 = "/.mominis_playscape";
            Map<String, String> value5 = new ArrayMap();
            value5.put("mominis.Generic_Android.*", scanner.context.getResources().getString(R.string.junk_manager_mominis));
            vendorMap.put(key5, value5);

            String key6 = "/zoiper";
            Map<String, String> value6 = new ArrayMap();
            value6.put("com.zoiper.android.*", scanner.context.getResources().getString(R.string.junk_manager_zoiper));
            vendorMap.put(key6, value6);

            String key = "/AOP/acer";
            Map value = new ArrayMap();
            value.put("com.acer.*", scanner.context.getResources().getString(R.string.junk_manager_acer));
            vendorMap.put(key, value);

            key = "/CLOUDPLAY";
            value = new ArrayMap();
            value.put("com.xunlei.*", scanner.context.getResources().getString(R.string.junk_manager_xunlei));
            vendorMap.put(key, value);

            key = "/.thunder_backup";
            value = new ArrayMap();
            value.put("com.xunlei.*", scanner.context.getResources().getString(R.string.junk_manager_xunlei));
            vendorMap.put(key, value);

            key = "/netease/mpay/preference";
            value = new ArrayMap();
            value.put("com.netease.*", scanner.context.getResources().getString(R.string.junk_manager_netease));
            vendorMap.put(key, value);

            key = "/51PK";
            value = new ArrayMap();
            value.put("com.pk51.snk.*", scanner.context.getResources().getString(R.string.junk_manager_51pk));
            vendorMap.put(key, value);

            key = "/Android/data/com.cocospay";
            value = new ArrayMap();
            value.put("org.cocos2d.*", scanner.context.getResources().getString(R.string.junk_manager_cocos2d));
            vendorMap.put(key, value);

            key = "/ubisoft";
            value = new ArrayMap();
            value.put("com.ubisoft.*", scanner.context.getResources().getString(R.string.junk_manager_ubisoft));
            vendorMap.put(key, value);

            key = "/QinMoonMBI";
            value = new ArrayMap();
            value.put("com.KodGames.QinMoon.*", scanner.context.getResources().getString(R.string.junk_manager_qinMoon));
            vendorMap.put(key, value);

            key = "/com.dreambrother";
            value = new ArrayMap();
            value.put("com.dreambrother.*", scanner.context.getResources().getString(R.string.junk_manager_dreambrother));
            vendorMap.put(key, value);

            key = "/.kongregate";
            value = new ArrayMap();
            value.put("com.kongregate.mobile.*", scanner.context.getResources().getString(R.string.junk_manager_kongregate));
            vendorMap.put(key, value);

            key = "/pocketgems";
            value = new ArrayMap();
            value.put("com.pocketgems.android.secretpassages.*", scanner.context.getResources().getString(R.string.junk_manager_pocketgems));
            vendorMap.put(key, value);

            key = "/scoompa_backup_id";
            value = new ArrayMap();
            value.put("com.scoompa.*", scanner.context.getResources().getString(R.string.junk_manager_scoompa));
            vendorMap.put(key, value);

            key = "/netease/mcount/logs";
            value = new ArrayMap();
            value.put("com.netease.*", scanner.context.getResources().getString(R.string.junk_manager_netease));
            vendorMap.put(key, value);

            key = "/runtastic";
            value = new ArrayMap();
            value.put("com.runtastic.android.*", scanner.context.getResources().getString(R.string.junk_manager_runtastic));
            vendorMap.put(key, value);

            key = "/flashscore";
            value = new ArrayMap();
            value.put("eu.livesport.*", scanner.context.getResources().getString(R.string.junk_manager_flashscore));
            vendorMap.put(key, value);

            key = "/bianfeng";
            value = new ArrayMap();
            value.put("com.bf.*", scanner.context.getResources().getString(R.string.junk_manager_bianfeng));
            vendorMap.put(key, value);

            key = "/Colopl";
            value = new ArrayMap();
            value.put("jp.colopl.*", scanner.context.getResources().getString(R.string.junk_manager_colopl));
            vendorMap.put(key, value);

            key = "/Sunnykitty";
            value = new ArrayMap();
            value.put("com.YouXin.sunny.*", scanner.context.getResources().getString(R.string.junk_manager_sunnykitty));
            vendorMap.put(key, value);

            key = "/SunnyPuppies";
            value = new ArrayMap();
            value.put("com.YouXin.sunny.*", scanner.context.getResources().getString(R.string.junk_manager_sunnyPuppies));
            vendorMap.put(key, value);

            // When one folder lists several patterns or exact names, a single installed match
            // among them keeps the folder from being reported.
            key = "/games/com.mojang";
            value = new ArrayMap();
            value.put("com.mojang.*", scanner.context.getResources().getString(R.string.junk_manager_minecraftpe));
            value.put("D623com.mojang.minecraftpe", scanner.context.getResources().getString(R.string.junk_manager_minecraftpe));
            vendorMap.put(key, value);

            key = "/.Palmple";
            Map palmpleValue = new ArrayMap();
            palmpleValue.put("com.palmple.*", scanner.context.getResources().getString(R.string.junk_manager_palmple));
            palmpleValue.put("com.stove.gsptt.googlelive", scanner.context.getResources().getString(R.string.junk_manager_palmple));
            vendorMap.put(key, palmpleValue);

            key = "/ZeptoLab/Cut the Rope";
            value = new ArrayMap();
            value.put("com.zeptolab.*", scanner.context.getResources().getString(R.string.junk_manager_zeptoLab));
            value.put("com.tencent.tmgp.CTRO", scanner.context.getResources().getString(R.string.junk_manager_zeptoLab));
            value.put("com.yodo1.ctrexperiments.YODO1_01", scanner.context.getResources().getString(R.string.junk_manager_zeptoLab));
            value.put("com.yodo1.ctr_original.QIHU360_01", scanner.context.getResources().getString(R.string.junk_manager_zeptoLab));
            vendorMap.put(key, value);

            key = "/SnailGame";
            value = new ArrayMap();
            value.put("com.snailgame.*", scanner.context.getResources().getString(R.string.junk_manager_snailgame));
            value.put("com.tencent.tmgp.tjxm", scanner.context.getResources().getString(R.string.junk_manager_snailgame));
            value.put("com.snailgameusa.tp", scanner.context.getResources().getString(R.string.junk_manager_snailgame));
            value.put("com.kimi.linetw.tjxm", scanner.context.getResources().getString(R.string.junk_manager_snailgame));
            value.put("com.kimi.ggplay.tjxmtw", scanner.context.getResources().getString(R.string.junk_manager_snailgame));
            vendorMap.put(key, value);

            key = "/catstudio";
            value = new ArrayMap();
            value.put("com.catstudio.*", scanner.context.getResources().getString(R.string.junk_manager_catstudio));
            value.put("com.dreamstudio.epicdefense0", scanner.context.getResources().getString(R.string.junk_manager_catstudio));
            vendorMap.put(key, value);

            key = "/.adobe-digital-editions";
            value = new ArrayMap();
            value.put("com.mantano.reader.*", scanner.context.getResources().getString(R.string.junk_manager_mantano));
            value.put("com.digibooks4all.tradebit2", scanner.context.getResources().getString(R.string.junk_manager_mantano));
            value.put("com.android.aldiko", scanner.context.getResources().getString(R.string.junk_manager_mantano));
            value.put("com.txtr.android.lenovo", scanner.context.getResources().getString(R.string.junk_manager_mantano));
            value.put("com.aldiko.android", scanner.context.getResources().getString(R.string.junk_manager_mantano));
            value.put("com.txtr.android", scanner.context.getResources().getString(R.string.junk_manager_mantano));
            vendorMap.put(key, value);

            key = "/Android/data/com.catstudio.promo";
            value = new ArrayMap();
            value.put("com.catstudio.*", scanner.context.getResources().getString(R.string.junk_manager_catstudio));
            value.put("com.dreamstudio.epicdefense", scanner.context.getResources().getString(R.string.junk_manager_mantano));
            value.put("com.dreamstudio.epicdefense2", scanner.context.getResources().getString(R.string.junk_manager_mantano));
            value.put("com.dreamstudio.bubblebear", scanner.context.getResources().getString(R.string.junk_manager_mantano));
            value.put("com.dreamstudio.ageofwar", scanner.context.getResources().getString(R.string.junk_manager_mantano));
            value.put("com.dreamstudio.magicdefender1", scanner.context.getResources().getString(R.string.junk_manager_mantano));
            value.put("com.dreamstudio.epicdefense0", scanner.context.getResources().getString(R.string.junk_manager_mantano));
            vendorMap.put(key, value);

            key = "/.Palmple";
            value = new ArrayMap();
            value.put("com.jingdong.*", scanner.context.getResources().getString(R.string.junk_manager_palmple));
            value.put("com.jd.*", scanner.context.getResources().getString(R.string.junk_manager_palmple));
            vendorMap.put(key, palmpleValue);

            key = "/.zdworks";
            value = new ArrayMap();
            value.put("com.zdworks.*", scanner.context.getResources().getString(R.string.junk_manager_zdworks));
            vendorMap.put(key, value);

            key = "/.zdclock";
            value = new ArrayMap();
            value.put("com.zdworks.*", scanner.context.getResources().getString(R.string.junk_manager_zdworks));
            vendorMap.put(key, value);

            key = "/Android/data/com.ulmon.android";
            value = new ArrayMap();
            value.put("com.ulmon.android.*", scanner.context.getResources().getString(R.string.junk_manager_ulmon));
            vendorMap.put(key, value);

            key = "/.camelgames";
            value = new ArrayMap();
            value.put("com.camelgames.*", scanner.context.getResources().getString(R.string.junk_manager_camelgames));
            vendorMap.put(key, value);

            key = "/mfw/traveldiary";
            value = new ArrayMap();
            value.put("com.mfw.*", scanner.context.getResources().getString(R.string.junk_manager_mfw));
            vendorMap.put(key, value);

            key = "/mfo";
            value = new ArrayMap();
            value.put("com.mfw.*", scanner.context.getResources().getString(R.string.junk_manager_mfw));
            vendorMap.put(key, value);

            key = "/.mfw";
            value = new ArrayMap();
            value.put("com.mfw.*", scanner.context.getResources().getString(R.string.junk_manager_mfw));
            vendorMap.put(key, value);

            key = "/Telltale";
            value = new ArrayMap();
            value.put("com.telltalegames.*", scanner.context.getResources().getString(R.string.junk_manager_telltale));
            vendorMap.put(key, value);

            key = "/pokercity_bydrqp";
            value = new ArrayMap();
            value.put("com.pokercity.bydrqp.*", scanner.context.getResources().getString(R.string.junk_manager_bydrqp));
            vendorMap.put(key, value);

            key = "/fishingJoy2Backup";
            value = new ArrayMap();
            value.put("org.cocos2dx.FishingJoy2.*", scanner.context.getResources().getString(R.string.junk_manager_fishingjoy2));
            vendorMap.put(key, value);

            key = "/.boyaa_private";
            value = new ArrayMap();
            value.put("com.boyaa.*", scanner.context.getResources().getString(R.string.junk_manager_boyaa));
            vendorMap.put(key, value);

            key = "/happyGame";
            value = new ArrayMap();
            value.put("com.qqgame.*", scanner.context.getResources().getString(R.string.junk_manager_happygame));
            vendorMap.put(key, value);

            key = "/NuanNuanNew";
            value = new ArrayMap();
            value.put("com.pape.nuannew.*", scanner.context.getResources().getString(R.string.junk_manager_nuannew));
            vendorMap.put(key, value);

            key = "/douguo";
            value = new ArrayMap();
            value.put("com.douguo.*", scanner.context.getResources().getString(R.string.junk_manager_douguo));
            vendorMap.put(key, value);

            key = "/.moqikaka";
            value = new ArrayMap();
            value.put("com.moqikaka.*", scanner.context.getResources().getString(R.string.junk_manager_moqikaka));
            value.put("com.heitao.*", scanner.context.getResources().getString(R.string.junk_manager_moqikaka));
            vendorMap.put(key, value);

            key = "/com.vxinyou.mof";
            value = new ArrayMap();
            value.put("com.vxinyou.mof.*", scanner.context.getResources().getString(R.string.junk_manager_mof));
            vendorMap.put(key, value);

            key = "/360/sdk";
            value = new ArrayMap();
            value.put("com.qihoo.*", scanner.context.getResources().getString(R.string.junk_manager_qihu));
            vendorMap.put(key, value);

            key = "/lsh";
            value = new ArrayMap();
            value.put("lsh.*", scanner.context.getResources().getString(R.string.junk_manager_lsh));
            value.put("com.androidemu.*", scanner.context.getResources().getString(R.string.junk_manager_lsh));
            vendorMap.put(key, value);

            key = "/lshpsrom";
            value = new ArrayMap();
            value.put("com.androidemu.*", scanner.context.getResources().getString(R.string.junk_manager_lsh));
            vendorMap.put(key, value);

            key = "/JoyUCResource";
            value = new ArrayMap();
            value.put("com.locojoy.*", scanner.context.getResources().getString(R.string.junk_manager_locojoy));
            vendorMap.put(key, value);

            key = "/AvgOrange";
            value = new ArrayMap();
            value.put("main.org_alone*", scanner.context.getResources().getString(R.string.junk_manager_avgorange));
            vendorMap.put(key, value);

            key = "/KingII";
            value = new ArrayMap();
            value.put("com.king2.*", scanner.context.getResources().getString(R.string.junk_manager_kingII));
            vendorMap.put(key, value);

            key = "/cutt";
            value = new ArrayMap();
            value.put("com.cutt.*", scanner.context.getResources().getString(R.string.junk_manager_cutt));
            vendorMap.put(key, value);

            key = "/lwsgdata";
            value = new ArrayMap();
            value.put("com.hytc.*", scanner.context.getResources().getString(R.string.junk_manager_hytc));
            vendorMap.put(key, value);

            key = "/dianxin";
            value = new ArrayMap();
            value.put("com.dianxinos.*", scanner.context.getResources().getString(R.string.junk_manager_dianxin));
            value.put("cn.opda.a.phonoalbumshoushou", scanner.context.getResources().getString(R.string.junk_manager_dianxin));
            value.put("com.ljmobile.yjb.root.uninstall", scanner.context.getResources().getString(R.string.junk_manager_dianxin));
            vendorMap.put(key, value);

            key = "/Android/data/township_chukong";
            value = new ArrayMap();
            value.put("com.playrix.township.chukong.*", scanner.context.getResources().getString(R.string.junk_manager_township));
            vendorMap.put(key, value);

            key = "/shinian";
            value = new ArrayMap();
            value.put("com.shinian.wineleven.*", scanner.context.getResources().getString(R.string.junk_manager_wineleven));
            vendorMap.put(key, value);

            key = "/NiuPic";
            value = new ArrayMap();
            value.put("com.hjwl.newox.*", scanner.context.getResources().getString(R.string.junk_manager_niupic));
            vendorMap.put(key, value);

            key = "/MOGO_AUDIANCE";
            value = new ArrayMap();
            value.put("com.lop.*", scanner.context.getResources().getString(R.string.junk_manager_mogo));
            vendorMap.put(key, value);

            key = "/com.hsh.rxgx";
            value = new ArrayMap();
            value.put("com.hsh.rxgx.*", scanner.context.getResources().getString(R.string.scanner_w_rxgx));
            vendorMap.put(key, value);

            key = "/hilink";
            value = new ArrayMap();
            value.put("com.hilink.*", scanner.context.getResources().getString(R.string.scanner_hilink));
            value.put("cc.hilink.*", scanner.context.getResources().getString(R.string.scanner_hilink));
            vendorMap.put(key, value);

            key = "/.com.lechao.ball";
            value = new ArrayMap();
            value.put("com.lechao.ball.*", scanner.context.getResources().getString(R.string.scanner_w_rxgx));
            vendorMap.put(key, value);

            key = "/Youybs";
            value = new ArrayMap();
            value.put("com.yiyouworld.youybs.*", scanner.context.getResources().getString(R.string.scanner_w_rxgx));
            vendorMap.put(key, value);

            key = "/DB7Q";
            value = new ArrayMap();
            value.put("db.sevenq.*", scanner.context.getResources().getString(R.string.junk_manager_db7q));
            vendorMap.put(key, value);

            key = "/.com.playcrab.crius";
            value = new ArrayMap();
            value.put("com.playcrab.crius.*", scanner.context.getResources().getString(R.string.junk_manager_playcrab));
            vendorMap.put(key, value);

            key = "/mozu";
            value = new ArrayMap();
            value.put("com.lakoo.mozu.*", scanner.context.getResources().getString(R.string.junk_manager_mozu));
            vendorMap.put(key, value);

            key = "/joypiegame";
            value = new ArrayMap();
            value.put("com.joypiegame.msg*", scanner.context.getResources().getString(R.string.junk_manager_joypiegame));
            vendorMap.put(key, value);

            key = "/.com.sporemiracle.dmw";
            value = new ArrayMap();
            value.put("com.sporemiracle.dmw.*", scanner.context.getResources().getString(R.string.junk_manager_sporemiracle));
            vendorMap.put(key, value);

            key = "/com.iugame.g2";
            value = new ArrayMap();
            value.put("com.iugame.g2.ld.*", scanner.context.getResources().getString(R.string.junk_manager_iugame));
            vendorMap.put(key, value);

            key = "/com.weckj.myth217";
            value = new ArrayMap();
            value.put("com.weckj.shenhua.*", scanner.context.getResources().getString(R.string.junk_manager_myth));
            vendorMap.put(key, value);

            key = "/yandexmaps";
            value = new ArrayMap();
            value.put("ru.yandex.*", scanner.context.getResources().getString(R.string.junk_manager_yandex));
            vendorMap.put(key, value);

            key = "/spilgames";
            value = new ArrayMap();
            value.put("air.com.spilgames.*", scanner.context.getResources().getString(R.string.junk_manager_spilgames));
            vendorMap.put(key, value);

            key = "/MyTinyScan";
            value = new ArrayMap();
            value.put("com.appxy.*", scanner.context.getResources().getString(R.string.junk_manager_tinyscan));
            vendorMap.put(key, value);

            key = "/touchtao";
            value = new ArrayMap();
            value.put("com.touchtao.*", scanner.context.getResources().getString(R.string.junk_manager_touchtao));
            vendorMap.put(key, value);

            key = "/com.kick9.platform";
            value = new ArrayMap();
            value.put("us.kick9.*", scanner.context.getResources().getString(R.string.junk_manager_kick9));
            vendorMap.put(key, value);

            // Every folder key is tried on every volume, so the same relative folder can be
            // reported once per volume.
            Iterator<String> cacheIterator = vendorMap.keySet().iterator();
            while (cacheIterator.hasNext())
            {
                String subPath = cacheIterator.next();
                for (String volume : scanner.volumes)
                {
                    File folder = new File(volume + subPath);
                    // isDirectory already excludes missing paths; isEmptyDir then drops
                    // directories that list nothing or cannot be listed.
                    if (folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath()))
                    {
                        if (!scanner.matchesIgnored(folder.getAbsolutePath(), null))
                        {
                            // installedCount sums matches over all rules of this folder; only
                            // whether it stays 0 matters.
                            int installedCount = 0;
                            String priority = null;
                            Map rules = vendorMap.get(subPath);
                            Iterator<String> iterator = rules.keySet().iterator();
                            while (iterator.hasNext())
                            {
                                String rule = iterator.next();
                                // priority is overwritten for each rule, so the posted label is
                                // that of the last rule in the map's iteration order; with a
                                // single rule it is simply that rule's label.
                                priority = (String) rules.get(rule);
                                Iterator<String> iterator4 = scanner.installedApps.keySet().iterator();
                                while (iterator4.hasNext())
                                {
                                    String installedPackage = iterator4.next();
                                    if (CleanUtils.matchesRegex(rule, installedPackage))
                                    {
                                        installedCount++;
                                    }
                                }
                            }
                            // No installed package matched any rule for this folder, so it is
                            // posted with the label as both name and label and sized by sizeOf.
                            if (installedCount == 0)
                            {
                                scanner.notifyPath(folder.getAbsolutePath());
                                scanner.addFileResult(folder, priority, priority, CacheScanner.sizeOf(folder));
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Posts a NamedItem progress event carrying the path. Unlike postResult it has no instance
     * check, so a superseded scanner can still post progress. Some callers pass relative paths or
     * bare folder names, and these are posted unchanged.
     */
    private void notifyPath(String path)
    {
        if (!stopped)
        {
            EventBus.getDefault().post(new NamedItem(path));
        }
    }

    /** 扫描可疑文件夹 */
    private void scanPackageFolders(String prefix, String path, String title)
    {
        // Each subfolder name under volume + path is appended to prefix to form a package name:
        // prefix "a.b." and folder "game1" give "a.b.game1". A subfolder is reported as residue
        // titled title when that exact package is not installed, the subfolder is non-empty, and
        // it is not exactly whitelisted. An exception on one volume is swallowed and the next
        // volume is tried.
        for (String volume : this.volumes)
        {
            File folder = new File(volume + path);
            if (folder.exists() && folder.isDirectory())
            {
                try
                {
                    File[] vendorFolders = folder.listFiles();
                    if (vendorFolders != null)
                    {
                        for (File vendor : vendorFolders)
                        {
                            if (vendor != null && vendor.exists() && vendor.isDirectory() && !this.installedApps // 应用已经不存在
                                            .containsKey(prefix + vendor.getName()) && !CacheScanner.isEmptyDir(vendor.getAbsolutePath())
                                            && !this.matchesIgnored(vendor.getAbsolutePath(), null))
                            {
                                notifyPath(vendor.getAbsolutePath());
                                this.addFileResult(vendor, title, title, CacheScanner.sizeOf(vendor));
                            }
                        }
                    }
                }
                catch (Exception exp)
                {
                }
            }
        }
    }

    /**
     * Posts the category 5 summary that scanStorageRoots builds from logFiles, using the log label
     * text and keeping the set in linkedPaths. The size sums File.length over entries that still
     * exist, and the item is posted even when that sum is 0.
     */
    private void reportTempFiles(Set items)
    {
        long size = 0;
        JunkItem cleanResult = new JunkItem(10, null, 0, null, 2, true, null, null, null, null);
        cleanResult.category = 5;
        cleanResult.linkedPaths = items;
        cleanResult.displayName = this.context.getResources().getString(R.string.scanner_desc_log);
        Iterator<String> iterator = items.iterator();
        while (iterator.hasNext())
        {
            String item = iterator.next();
            File temp = new File(item);
            if (temp.exists())
            {
                size += temp.length();
            }
        }
        cleanResult.size = size;
        cleanResult.priority = 2;
        this.postResult(cleanResult);
    }

    /**
     * A null gives 0 and a plain file gives its length. Anything else, including a path that does
     * not exist, is passed to DiskUsageHelper's folder size.
     */
    private static long sizeOf(File f)
    {
        return f == null ? 0 : (f.isFile() ? f.length() : DiskUsageHelper.getInstance().getFolderSize(f.getPath()));
    }

    /**
     * Checks a single folder, the hidden thumbnails folder inside the public DCIM directory, and
     * posts it as a category 3 cache item when it lists at least one entry. The loop ends after
     * the first folder that is posted; an OutOfMemoryError while listing moves on to the next
     * entry.
     */
    static void scanThumbnails(CacheScanner scanner)
    {
        Set<String> folders = new HashSet();
        String thumbPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        String thumbDir = thumbPath + File.separator + ".thumbnails";
        folders.add(thumbDir);
        Iterator<String> iterator = folders.iterator();
        while (iterator.hasNext())
        {
            if (scanner.stopped) // 线程退出判断
            {
                break;
            }
            String item = iterator.next();
            File entry = new File(item);
            if (!entry.exists() || !entry.isDirectory())
            {
                continue;
            }
            try
            {
                File[] thumbnailFolders = entry.listFiles();
                if (thumbnailFolders == null || thumbnailFolders.length <= 0)
                {
                    continue;
                }
                scanner.notifyPath(item);
                // entry.length() of a directory is not its content size; the size field is
                // replaced just below with sizeOf.
                JunkItem junkItem = new JunkItem(10, null, entry.length(), scanner.cacheLabel, 2, true, entry.getPath(), scanner.cacheLabel, entry.getAbsolutePath(), null);
                junkItem.category = 3;
                junkItem.size = CacheScanner.sizeOf(entry);
                junkItem.priority = 2;
                scanner.postResult(junkItem);
            }
            catch (OutOfMemoryError e)
            {
                continue;
            }
            break;
        }
    }

    /**
     * Reports volume + path as residue titled label on each volume where it is a non-empty
     * directory that is not exactly whitelisted, but only when no installed package matches
     * pattern. installedCount serves only as a found flag, and the loop keeps testing after a
     * match. The empty branches below skip missing, empty and whitelisted folders.
     */
    private void scanOrphanFolder(String pattern, String path, String label)
    {
        Integer installedCount = null;
        Iterator<String> iterator = this.installedApps.keySet().iterator();
        while (iterator.hasNext())
        {
            String packageName = iterator.next();
            if (CleanUtils.matchesRegex(pattern, packageName))
            {
                installedCount = 1;
            }
        }
        if (installedCount == null)
        {
            for (String volume : this.volumes)
            {
                File folder = new File(volume + path);
                if (!folder.exists() || !folder.isDirectory())
                {

                }
                else
                {
                    try
                    {
                        if (CacheScanner.isEmptyDir(folder.getAbsolutePath()))
                        {

                        }
                        else if (this.matchesIgnored(folder.getAbsolutePath(), null))
                        {

                        }
                        else
                        {
                            notifyPath(folder.getAbsolutePath());
                            this.addFileResult(folder, label, label, CacheScanner.sizeOf(folder));
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
    }

    /**
     * Posts one category 7 item with the whole set in sourcePaths and the installer-file label
     * text. scanAndroidDataDir calls it with installed apps' cache folders, and it is posted even
     * when the total is 0.
     */
    private void reportFiles(Set items)
    {
        long size = 0;
        JunkItem cleanResult = new JunkItem(2, null, 0, null, 2, true, null, null, null, null);
        cleanResult.category = 7;
        cleanResult.sourcePaths = items;
        cleanResult.displayName = this.context.getResources().getString(R.string.scanner_desc_installer_file);
        Iterator<String> iterator = items.iterator();
        while (iterator.hasNext())
        {
            String item = iterator.next();
            File temp = new File(item);
            if (temp.exists())
            {
                // The items are cache folders, so their content is measured, not the folder entry.
                size += sizeOf(temp);
            }
        }
        cleanResult.size = size;
        cleanResult.priority = 2;
        this.postResult(cleanResult);
    }

    /**
     * Returns true when some residualMap key related to path by CleanUtils.startsWithPath lists an
     * ItemInfo whose package isInstalled accepts. scanUninstallResidue calls it as a last veto
     * before posting a residue. Any exception is printed and gives false.
     */
    private boolean isResidualPackage(String path)
    {
        try
        {
            Iterator<String> iterator = this.residualMap.keySet().iterator();
            while (iterator.hasNext())
            {
                String packageName = iterator.next();
                if (!CleanUtils.startsWithPath(path, packageName))
                {
                    continue;
                }
                List<ItemInfo> itemInfoList = (List) this.residualMap.get(packageName);
                for (ItemInfo item : itemInfoList)
                {
                    if (this.isInstalled(item.path))
                    {
                        return true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts ValueHolder(4) only from the newest scanner that is not stopped; cancelScan posts the
     * same value itself without these checks.
     */
    static void postSectionDone(CacheScanner scanner)
    {
        if (scanner.instanceId != CacheScanner.instanceCount)
        {
            return;
        }
        if (!scanner.stopped)
        {
            EventBus.getDefault().post(new ValueHolder(4));
        }
    }

    /**
     * Recursive collector for databasesOnly groups. Files whose absolute path ends in "db", and
     * directories that list nothing, are added to pendingPaths; non-empty directories are only
     * descended. The suffix test has no dot, so both "cache.db" and a file named "mydb" match. An
     * OutOfMemoryError while listing skips that directory.
     */
    private void collectDatabases(File target)
    {
        if (this.stopped) // 线程退出判断
        {
            return;
        }
        if (!target.exists())
        {

        }
        else
        {
            if (!target.isFile())
            {
                try
                {
                    File[] children = target.listFiles();
                    if (children != null && children.length > 0)
                    {
                        for (File child : children)
                        {
                            this.collectDatabases(child);
                        }
                    }
                    else
                    {
                        this.pendingPaths.add(target.getAbsolutePath());
                    }
                }
                catch (OutOfMemoryError e)
                {
                }
            }
            else if (!TextUtils.isEmpty(target.getAbsolutePath()) && target.getAbsolutePath().endsWith("db"))
            {
                this.pendingPaths.add(target.getAbsolutePath());
            }
        }
    }

    /**
     * Posts the category 6 summary built from tempFiles, keeping the set in relatedPaths. The size
     * sums File.length over entries that still exist, and the item is posted even at 0.
     */
    private void reportOtherFiles(Set items)
    {
        long size = 0;
        JunkItem cleanResult = new JunkItem(10, null, 0, null, 2, true, null, null, null, null);
        cleanResult.category = 6;
        cleanResult.relatedPaths = items;
        cleanResult.displayName = this.context.getResources().getString(R.string.scanner_desc_cpu_cooler_android);
        Iterator<String> iterator = items.iterator();
        while (iterator.hasNext())
        {
            String item = iterator.next();
            File temp = new File(item);
            if (temp.exists())
            {
                size += temp.length();
            }
        }
        cleanResult.size = size;
        cleanResult.priority = 2;
        this.postResult(cleanResult);
    }

    /**
     * Exact key lookups in installedApps. A value containing "+" is split into alternatives, each
     * one trimmed, and any installed alternative gives true, so "com.a + com.b" checks "com.a" and
     * "com.b". A value without "+" is looked up untrimmed. Null or empty gives false, and no
     * pattern matching happens here.
     */
    private boolean isInstalled(String packagePattern)
    {
        boolean matched = false;
        if (!TextUtils.isEmpty(packagePattern) && packagePattern.indexOf("+") != -1)
        {
            String[] packages = packagePattern.split("\\+");
            if (packages != null)
            {
                for (String item : packages)
                {
                    if (!TextUtils.isEmpty(item) && this.installedApps.containsKey(item.trim()))
                    {
                        matched = true;
                        break;
                    }
                }
            }
        }
        else if (!TextUtils.isEmpty(packagePattern) && this.installedApps.containsKey(packagePattern))
        {
            matched = true;
        }
        return matched;
    }

    /**
     * Resets the counters and start time, then requests a size for each installed package through
     * queryPackageSize. Requests are made only on API level 22 or lower, or when PowerBoostService
     * reports itself enabled; otherwise packageSizeFailed is set and nothing is queried. Results
     * arrive later through PackageSizeObserver callbacks, so sizes are not known when this method
     * returns. A stop returns midway with packageSizeFailed still false.
     */
    static void queryAllPackageSizes(CacheScanner scanner)
    {
        try
        {
            scanner.packageSizeFailed = false;
            scanner.sizeCounter = 0;
            scanner.packageCacheSizePlus = 0;
            scanner.finishQueryPkgSize = 0;
            scanner.scanStartMillis = System.currentTimeMillis();
            if (android.os.Build.VERSION.SDK_INT <= 22 || PowerBoostService.isServiceEnabled(scanner.context))
            {
                Iterator<String> iterator = scanner.installedApps.keySet().iterator();
                while (iterator.hasNext())
                {
                    String packageName = iterator.next();
                    if (scanner.stopped) // 线程退出判断
                    {
                        return;
                    }
                    scanner.queryPackageSize(packageName);
                }
            }
            else
            {
                scanner.packageSizeFailed = true;
                return;
            }
        }
        catch (Exception e)
        {
            scanner.packageSizeFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Post-order walk that adds every file and every directory, including the starting one, to
     * pendingPaths, children first and then the directory. An OutOfMemoryError while listing skips
     * both the children and the directory itself, because the add sits in the same try block.
     */
    private void collectFilePaths(File candidate)
    {
        if (this.stopped) // 线程退出判断
        {
            return;
        }
        if (!candidate.exists())
        {

        }
        else
        {
            if (!candidate.isFile())
            {
                try
                {
                    File[] children = candidate.listFiles();
                    if (children != null && children.length > 0)
                    {
                        for (File child : children)
                        {
                            this.collectFilePaths(child);
                        }
                    }
                    this.pendingPaths.add(candidate.getAbsolutePath());
                }
                catch (OutOfMemoryError e)
                {
                }
            }
            else
            {
                this.pendingPaths.add(candidate.getAbsolutePath());
            }
        }
    }

    /**
     * Posts the category 2 package-data item built from the leftover folders of apps that
     * scanAndroidDataDir found not installed. An empty set, or a total size of 0, posts nothing.
     */
    private void reportPackageSet(Set items)
    {
        if (items.size() == 0)
        {
            return;
        }
        JunkItem cleanResult = new JunkItem(10, null, 0, null, 2, true, null, null, null, null);
        cleanResult.category = 2;
        cleanResult.ignoredPaths = items;
        cleanResult.displayName = this.context.getResources().getString(R.string.scanner_desc_pkg_data);
        Iterator<String> iterator = items.iterator();
        long size = 0;
        while (iterator.hasNext())
        {
            String item = iterator.next();
            File folder = new File(item);
            if (folder.exists())
            {
                size += sizeOf(folder);
            }
        }
        cleanResult.size = size;
        cleanResult.priority = 2;
        if (size > 0)
        {
            this.postResult(cleanResult);
        }
    }

    /**
     * True for anything that lists no entries: empty folders, missing paths, plain files and
     * unreadable folders all qualify, which is why most callers also test isDirectory first. An
     * OutOfMemoryError while listing also gives true.
     */
    private static boolean isEmptyDir(String path)
    {
        boolean empty = true;
        try
        {
            File folder = new File(path);
            File[] subItems = folder.listFiles();
            if (subItems != null && subItems.length != 0)
            {
                empty = false;
            }
        }
        catch (OutOfMemoryError oome)
        {

        }
        return empty;
    }

    /**
     * Two passes over leftovers of removed apps. The first reads the JSON array stored under
     * "uninstall_residual_Cache", whose objects give packageName and appName; it skips packages in
     * CleanApplication's cache map and applies this scanner's cache rules to the rest. The second
     * walks residualMap, drops keys that are whitelisted or whose ItemInfo names an installed
     * package or label, then expands markers and posts each existing match. Malformed JSON or a
     * missing key throws JSONException to the caller.
     */
    static void scanUninstallResidue(CacheScanner scanner) throws JSONException
    {
        HashMap<String, String> appInfoMap = new HashMap();
        if (scanner.stopped) // 线程退出判断
        {
            return;
        }
        SharedPreferences sharedPreferences = CleanApplication.getInstance().loadPreferences();
        // "initial" is the default returned when the preference was never written; it skips the
        // first pass just as an empty string does.
        String str = sharedPreferences.getString("uninstall_residual_Cache", "initial");
        if (!TextUtils.isEmpty(str) && !str.equals("initial"))
        {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String packageName = jsonObject.getString("packageName");
                String appLabel = jsonObject.getString("appName");
                if (!CleanApplication.getInstance().getCacheMap().containsKey(packageName))
                {
                    appInfoMap.put(packageName, appLabel);
                }
            }
        }
        Iterator<String> iterator = appInfoMap.keySet().iterator();
        while (iterator.hasNext())
        {
            String pkg = iterator.next();
            if (scanner.stopped) // 线程退出判断
            {
                return;
            }
            if (!TextUtils.isEmpty(pkg))
            {
                pkg = pkg.trim();
                if (appInfoMap.get(pkg) != null)
                {
                    String label = appInfoMap.get(pkg);
                    if (scanner.cachesMap.containsKey(pkg))
                    {
                        for (RecordInfo item : scanner.cachesMap.get(pkg))
                        {
                            Integer usafe = null;
                            // A rule is skipped when volume + summary, on any volume, is an exact
                            // ignoreSet entry.
                            for (String volume : scanner.volumes)
                            {
                                if (scanner.matchesIgnored(volume + item.summary, null))
                                {
                                    usafe = 1;
                                    break;
                                }
                            }
                            if (usafe == null)
                            {
                                // Level 0 rules are plain relative paths. Progress shows the
                                // relative summary, and existence is tested per volume, so one
                                // rule can produce one residue item per volume.
                                if (item.level == 0)
                                {
                                    // rootPath中寻找该路径的常规残余文件记录
                                    scanner.notifyPath(item.summary);
                                    for (String rootPath : scanner.volumes)
                                    {
                                        File residue = new File(rootPath + item.summary);
                                        long size = CacheScanner.sizeOf(residue);
                                        if (residue.exists())
                                        {
                                            scanner.addFileResult(residue, pkg, label, size);
                                        }
                                    }
                                    // continue keeps plain rules away from the pattern expansion
                                    // below.
                                    continue;
                                }
                                // Second whitelist test in regex mode, using this package's own
                                // rule list.
                                for (String volume : scanner.volumes)
                                {
                                    if (scanner.matchesIgnored(volume + item.summary, scanner.cachesMap.get(pkg)))
                                    {
                                        usafe = 1;
                                        break;
                                    }
                                }
                                if (usafe == null)
                                {
                                    try
                                    {
                                        // Each matching expansion is posted as residue under the
                                        // stored package name and app name; any exception from one
                                        // rule is printed and the next rule is tried.
                                        scanner.scanPatternWithApp(item, pkg, label);
                                    }
                                    catch (Exception e)
                                    {
                                        try
                                        {
                                            e.printStackTrace();
                                        }
                                        catch (Exception localException)
                                        {
                                            localException.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Second pass over residualMap keys, with no per-package preference data involved.
        Iterator<String> residualIterator = scanner.residualMap.keySet().iterator();
        while (residualIterator.hasNext())
        {
            String pkg = residualIterator.next();
            Integer usafe = null;
            if (scanner.stopped) // 线程退出判断
            {
                return;
            }
            if (TextUtils.isEmpty(pkg))
            {
                continue;
            }
            String residualPath = pkg.trim();
            if (scanner.residualMap.get(residualPath) == null)
            {
                continue;
            }
            for (String volume : scanner.volumes)
            {
                // Exact whitelist test for the volume joined directly with the key on any volume.
                if (scanner.matchesIgnored(volume + residualPath, null))
                {
                    usafe = 1;
                    break;
                }
            }
            if (usafe != null)
            {
                continue;
            }
            for (ItemInfo item : (List<ItemInfo>) scanner.residualMap.get(residualPath))
            {
                // A key carrying two or more ">>>" markers leaves the installed checks to the
                // per-entry test further down, which treats the matched part of each entry name as
                // a package name.
                if (residualPath.indexOf(">>>") != -1 && residualPath.lastIndexOf(">>>") != residualPath.indexOf(">>>"))
                {
                    break;
                }
                // An installed package named by any ItemInfo, or an installed app whose label
                // equals the item's trimmed lowercase label, protects the whole key. The label
                // comparison is exact, so it matches only installedApps values stored in
                // lowercase.
                if (scanner.isInstalled(item.path))
                {
                    usafe = 1;
                    break;
                }
                if (TextUtils.isEmpty(item.label))
                {
                    continue;
                }
                String label = item.label.trim().toLowerCase();
                if (!TextUtils.isEmpty(label) && scanner.installedApps.containsValue(label))
                {
                    usafe = 1;
                }
                else
                {
                    usafe = null;
                }
                if (usafe != null)
                {
                    usafe = 1;
                    break;
                }
            }
            if (usafe != null)
            {
                continue;
            }
            for (String volume : scanner.volumes)
            {
                // name joins the volume and the key with File.separator.
                String name = volume + File.separator + residualPath;
                List<String> values = new ArrayList<String>();
                // ">>>" branch: the text before the first marker is a literal base, and the whole
                // name with markers removed is a regex tested against each entry of the base's
                // parent folder. The part of a matching entry's path after the base is taken as a
                // package name, and the entry is kept only when that package is not installed.
                // Example: volume "/sdcard" with key "Android/>>>com\.x\..*>>>" gives base
                // "/sdcard/Android/" and regex "/sdcard/Android/com\.x\..*"; entry
                // "/sdcard/Android/com.x.y" matches and yields "com.x.y".
                if (name.indexOf(">>>") != -1 && residualPath.lastIndexOf(">>>") != residualPath.indexOf(">>>"))
                {
                    String lastSegment = name.substring(name.indexOf(">>>")).replace(">>>", "");
                    String baseDir = name.substring(0, name.indexOf(">>>"));
                    String baseDir2 = name.replace(">>>", "");
                    if ((File.separator + residualPath).split("/") != null)
                    {
                        try
                        {
                            String rootDir = baseDir.substring(0, baseDir.lastIndexOf(File.separator) + 1);
                            File[] entries = new File(rootDir).listFiles();
                            if (entries != null && entries.length != 0)
                            {
                                for (File entry : entries)
                                {
                                    if (scanner.stopped) // 线程退出判断
                                    {
                                        return;
                                    }
                                    if (entry != null && entry.exists())
                                    {
                                        Pattern pattern = Pattern.compile(baseDir2);
                                        scanner.pathHelper.stripPrefix(scanner.volumes, entry.getAbsolutePath());
                                        if (pattern.matcher(entry.getAbsolutePath()).find())
                                        {
                                            lastSegment = entry.getAbsolutePath().substring(baseDir.length());
                                            if (!scanner.isInstalled(lastSegment))
                                            {
                                                values.add(entry.getAbsolutePath());
                                            }
                                        }
                                    }
                                }
                                try
                                {
                                    if (values.size() > 0)
                                    {
                                        for (String s : values)
                                        {
                                            File candidate = new File(s);
                                            if (candidate.exists())
                                            {
                                                scanner.notifyPath(name);
                                                // Each kept entry is posted with the extracted
                                                // package text as its name and the store-file label
                                                // text.
                                                scanner.addFileResult(candidate, s.substring(baseDir.length()), scanner.context.getResources().getString(R.string.scanner_desc_store_file), CacheScanner.sizeOf(candidate));
                                            }
                                        }
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        catch (OutOfMemoryError oome)
                        {
                        }
                    }
                }
                else
                {
                    if (name.indexOf("<<<") != -1)
                    {
                        String rootDir = name.substring(0, name.indexOf("/<<<"));
                        String[] value = (File.separator + residualPath).split("/");
                        if (value == null)
                        {
                            continue;
                        }
                        try
                        {
                            File[] entries = new File(rootDir).listFiles();
                            if (entries != null && entries.length != 0)
                            {
                                int length = entries.length;
                                int index = 0;
                                while (index < length)
                                {
                                    File entry = entries[index];
                                    if (scanner.stopped) // 线程退出判断
                                    {
                                        return;
                                    }
                                    if (entry != null && entry.exists())
                                    {
                                        String current_volume = scanner.pathHelper.stripPrefix(scanner.volumes, entry.getAbsolutePath());
                                        StringBuilder pathBuilder2 = new StringBuilder();
                                        for (int i = 0; i < value.length; ++i)
                                        {
                                            if (scanner.stopped) // 线程退出判断
                                            {
                                                return;
                                            }
                                            if (!TextUtils.isEmpty(value[i]))
                                            {
                                                pathBuilder2.append("/" + value[i]);
                                            }
                                            if (value[i].startsWith("<<<"))
                                            {
                                                break;
                                            }
                                        }
                                        if (!Pattern.compile(pathBuilder2.toString().replace("<<<", "")).matcher(current_volume).find())
                                        {
                                            continue;
                                        }
                                        StringBuilder pathBuilder3 = new StringBuilder();
                                        String[] segments = new String[value.length];
                                        for (int i = 0; i < value.length; ++i)
                                        {
                                            if (scanner.stopped) // 线程退出判断
                                            {
                                                return;
                                            }
                                            if (!TextUtils.isEmpty(value[i]) && value[i].startsWith("<<<"))
                                            {
                                                segments[i] = entry.getName();
                                            }
                                            else
                                            {
                                                segments[i] = value[i];
                                            }
                                        }
                                        for (String s : segments)
                                        {
                                            if (!TextUtils.isEmpty(s))
                                            {
                                                pathBuilder3.append("/" + s);
                                            }
                                        }
                                        values.add(volume + pathBuilder3.toString());
                                    }
                                    index++;
                                }
                            }
                        }
                        catch (OutOfMemoryError oome)
                        {
                        }
                    }
                    // Expanded candidates that exist are posted with the first non-null ItemInfo's
                    // package and label, unless isResidualPackage vetoes the key. When any
                    // expansion was produced, continue skips the literal-path test below.
                    if (values.size() > 0)
                    {
                        for (String s : values)
                        {
                            File candidate = new File(s);
                            if (candidate.exists())
                            {
                                scanner.notifyPath(name);
                                long size = CacheScanner.sizeOf(candidate);
                                // The empty loop body advances past null list entries until it
                                // reaches the first non-null ItemInfo.
                                ItemInfo firstItem = null;
                                Iterator<ItemInfo> itemIterator = ((List<ItemInfo>) scanner.residualMap.get(residualPath)).iterator();
                                while (itemIterator.hasNext() && (firstItem = itemIterator.next()) == null)
                                {
                                }
                                if (usafe == null && !scanner.isResidualPackage(residualPath))
                                {
                                    scanner.addFileResult(candidate, firstItem.path, firstItem.label, size);
                                }
                            }
                        }
                        continue;
                    }
                    // Without markers, or when the markers produced no expansion, the joined name
                    // itself is tested as a path.
                    File candidate = new File(name);
                    if (candidate.exists())
                    {
                        scanner.notifyPath(name);
                        long size = CacheScanner.sizeOf(candidate);
                        ItemInfo firstItem = null;
                        Iterator<ItemInfo> itemIterator = ((List<ItemInfo>) scanner.residualMap.get(residualPath)).iterator();
                        while (itemIterator.hasNext() && (firstItem = itemIterator.next()) == null)
                        {
                        }
                        if (usafe == null && !scanner.isResidualPackage(residualPath))
                        {
                            scanner.addFileResult(candidate, firstItem.path, firstItem.label, size);
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts ValueHolder(3) only from the newest scanner that is not stopped; cancelScan posts the
     * same value unconditionally.
     */
    static void postStage3(CacheScanner scanner)
    {
        if (scanner.instanceId != CacheScanner.instanceCount)
        {
            return;
        }
        if (!scanner.stopped)
        {
            EventBus.getDefault().post(new ValueHolder(3));
        }
    }

    /** 扫描Degoo可疑文件夹 */
    private void scanDegooFolders()
    {
        // Behaviour depends on whether any installed package matches the fixed pattern. If some
        // do, the fixed temporary subfolder on each volume is posted as a preselected cache item
        // once per matching package, and the method returns. If none do, the whole parent folder
        // is posted as residue on each volume. Both branches require a non-empty directory that is
        // not exactly whitelisted.
        List<String> degooPackages = new ArrayList<String>();
        Iterator<String> iterator = this.installedApps.keySet().iterator();
        while (iterator.hasNext())
        {
            String packageName = iterator.next();
            if (CleanUtils.matchesRegex("com.degoo.android(.*)", packageName))
            {
                degooPackages.add(packageName);
            }
        }
        if (degooPackages.size() > 0)
        {
            for (String volume : this.volumes)
            {
                File folder = new File(volume + File.separator + "DegooGame/.tmp");
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                {
                    for (String packageName : degooPackages)
                    {
                        this.addFolderResult(folder, "", packageName, this.context.getString(R.string.junk_manager_degoo_cache), true);
                    }
                }
            }
            return;
        }
        for (String volume : this.volumes)
        {
            File folder = new File(volume + File.separator + "DegooGame");
            if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
            {
                notifyPath(folder.getAbsolutePath());
                long size = CacheScanner.sizeOf(folder);
                this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_degoo), this.context.getResources().getString(R.string.junk_manager_degoo), size);
            }
        }
    }

    /** 扫描游戏可疑文件夹 */
    private void scanGameFolders()
    {
        // Five flags record whether any installed package matches one of the fixed patterns; the
        // first two patterns share a flag, so either one keeps the same folder. Each flag still
        // unset triggers a check of its fixed folder on every volume (two folders for the last
        // flag), which is posted as residue when non-empty and not exactly whitelisted. continue
        // moves to the next package after the first pattern that matches, so later patterns are
        // not tested for that package.
        Integer gameloft = null;
        Integer sinyee = null;
        boolean corporate = false;
        Integer vendors = null;
        Integer greenleaf = null;
        Iterator<String> iterator = this.installedApps.keySet().iterator();
        while (iterator.hasNext())
        {
            String packageName = iterator.next();
            if (CleanUtils.matchesRegex("com.g6677.android(.*)", packageName))
            {
                gameloft = 1;
                continue;
            }
            if (CleanUtils.matchesRegex("com.tp.android(.*)", packageName))
            {
                gameloft = 1;
                continue;
            }
            if (CleanUtils.matchesRegex("com.sinyee(.*)", packageName))
            {
                sinyee = 1;
                continue;
            }
            if (CleanUtils.matchesRegex("mominis.Generic_Android(.*)", packageName))
            {
                corporate = true;
                continue;
            }
            if (CleanUtils.matchesRegex("com.herocraft.game(.*)", packageName))
            {
                vendors = 1;
                continue;
            }
            // The ternary keeps an earlier match: once the flag is 1 it never returns to null.
            greenleaf = CleanUtils.matchesRegex("com.greenleaf.android.translator(.*)", packageName) ? Integer.valueOf(1) : greenleaf;
        }
        if (gameloft == null)
        {
            for (String volume : this.volumes)
            {
                File folder = new File(volume + File.separator + "6677Game");
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                {
                    notifyPath(folder.getAbsolutePath());
                    this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_6677), this.context.getResources().getString(R.string.junk_manager_6677), CacheScanner.sizeOf(folder));
                }
            }
        }
        if (sinyee == null)
        {
            for (String volume : this.volumes)
            {
                File folder = new File(volume + File.separator + "com.sinyee.babybus");
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                {
                    notifyPath(folder.getAbsolutePath());
                    this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_sinyee), this.context.getResources().getString(R.string.junk_manager_sinyee), CacheScanner.sizeOf(folder));
                }
            }
        }
        if (!corporate)
        {
            for (String volume : this.volumes)
            {
                File folder = new File(volume + File.separator + ".mominis_playscape");
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                {
                    notifyPath(folder.getAbsolutePath());
                    this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_playscape), this.context.getResources().getString(R.string.junk_manager_playscape), CacheScanner.sizeOf(folder));
                }
            }
        }
        if (vendors == null)
        {
            for (String volume : this.volumes)
            {
                File folder = new File(volume + File.separator + "herocraft");
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                {
                    notifyPath(folder.getAbsolutePath());
                    this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_herocraft_game), this.context.getResources().getString(R.string.junk_manager_herocraft_game), CacheScanner.sizeOf(folder));
                }
            }
        }
        if (greenleaf == null)
        {
            for (String volume : this.volumes)
            {
                File folder = new File(volume + File.separator + "offlineDict");
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                {
                    notifyPath(folder.getAbsolutePath());
                    this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_greenleaf_translator), this.context.getResources().getString(R.string.junk_manager_greenleaf_translator), CacheScanner.sizeOf(folder));
                }
                File flashcards = new File(volume + File.separator + "flashcards");
                if (flashcards.exists() && flashcards.isDirectory() && !CacheScanner.isEmptyDir(flashcards.getAbsolutePath()) && !this.matchesIgnored(flashcards.getAbsolutePath(), null))
                {
                    notifyPath(flashcards.getAbsolutePath());
                    this.addFileResult(flashcards, this.context.getResources().getString(R.string.junk_manager_greenleaf_translator), this.context.getResources().getString(R.string.junk_manager_greenleaf_translator), CacheScanner.sizeOf(flashcards));
                }
            }
        }
    }

    /** 扫描扑克城可疑文件夹 */
    private void scanPokercityFolders()
    {
        // Uses a case-insensitive prefix test rather than matchesRegex, and checks the fixed
        // folder on each volume only when no installed package name begins with that prefix.
        Integer pokercity = null;
        Iterator<String> iterator = this.installedApps.keySet().iterator();
        while (iterator.hasNext())
        {
            String packageName = iterator.next();
            pokercity = packageName != null && packageName.toLowerCase().startsWith("com.pokercity.") ? Integer.valueOf(1) : pokercity;
        }
        if (pokercity == null)
        {
            for (String volume : this.volumes)
            {
                File folder = new File(volume + File.separator + "pokercity");
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                {
                    notifyPath(folder.getAbsolutePath());
                    this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_pokercity), this.context.getResources().getString(R.string.junk_manager_pokercity), CacheScanner.sizeOf(folder));
                }
            }
        }
    }

    /** 扫描Yodawnla可疑文件夹 */
    private void scanYodawnlaFolders()
    {
        // Checks one folder under Android/data when no installed package matches the fixed
        // pattern. The path is built from File.separator followed by a leading "/", and
        // java.io.File collapses the doubled separator when it normalizes the path.
        Integer yodawnla = null;
        Iterator<String> iterator = this.installedApps.keySet().iterator();
        while (iterator.hasNext())
        {
            String packageName = iterator.next();
            yodawnla = CleanUtils.matchesRegex("com.yodawnla(.*)", packageName) ? Integer.valueOf(1) : yodawnla;
        }
        if (yodawnla == null)
        {
            for (String volume : this.volumes)
            {
                File folder = new File(volume + File.separator + "/Android/data/com.yodawnla");
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                {
                    notifyPath(folder.getAbsolutePath());
                    this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_yodawnla), this.context.getResources().getString(R.string.junk_manager_yodawnla), CacheScanner.sizeOf(folder));
                }
            }
        }
    }

    /** 扫描Gameloft可疑文件夹 */
    private void scanGameloftFolders()
    {
        // Checks one fixed folder on each volume and reports it as residue only when no installed
        // package matches the fixed pattern.
        Integer gameloft = null;
        Iterator<String> iterator = this.installedApps.keySet().iterator();
        while (iterator.hasNext())
        {
            String packageName = iterator.next();
            gameloft = CleanUtils.matchesRegex("com.gameloft(.*)", packageName) ? Integer.valueOf(1) : gameloft;
        }
        if (gameloft == null)
        {
            for (String volume : this.volumes)
            {
                File folder = new File(volume + File.separator + "gameloft/games");
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                {
                    notifyPath(folder.getAbsolutePath());
                    this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_gameloft), this.context.getResources().getString(R.string.junk_manager_gameloft), CacheScanner.sizeOf(folder));
                }
            }
        }
    }

    /** 是否安装libiitech应用 */
    private boolean hasLibiitechPackage()
    {
        // True when any installed package matches the fixed pattern. The loop does not stop at the
        // first match, so every package is visited. scanAllRoots skips one fixed folder check when
        // this is true.
        boolean exist = false;
        Iterator<String> iterator = this.installedApps.keySet().iterator();
        while (iterator.hasNext())
        {
            String packageName = iterator.next();
            exist = CleanUtils.matchesRegex("com.libiitech(.*)", packageName) ? true : exist;
        }
        return exist;
    }

    /** 扫描Sygic可疑文件夹 */
    private void scanSygicFolders()
    {
        // Three independent conditions. The third flag, set by either of two patterns, suppresses
        // one fixed folder. The first flag comes from one exact package key and the second from a
        // pattern: when neither is installed both fixed folders are checked, when only the exact
        // package is installed only the first folder is checked, and when the pattern matches
        // neither folder is checked.
        Integer aura = null;
        Integer sygic = null;
        Integer wedricter = null;
        Iterator<String> iterator;
        if (this.installedApps.containsKey("com.aideronrobotics.android.aura"))
        {
            aura = 1;
        }
        iterator = this.installedApps.keySet().iterator();
        while (iterator.hasNext())
        {
            String packageName = iterator.next();
            sygic = CleanUtils.matchesRegex("com.sygic.*", packageName) ? Integer.valueOf(1) : sygic;
            wedricter = CleanUtils.matchesRegex("com.tuomi(.*)", packageName) || CleanUtils.matchesRegex("com.tencent.tmgp(.*)", packageName) ? Integer.valueOf(1) : wedricter;
        }
        if (wedricter == null)
        {
            for (String volume : this.volumes)
            {
                // The volume and the relative folder are joined by concatenation with a literal
                // leading "/".
                File folder = new File(volume + "/tuo3");
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                {
                    notifyPath(folder.getAbsolutePath());
                    this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_weldricter), this.context.getResources().getString(R.string.junk_manager_weldricter), CacheScanner.sizeOf(folder));
                }
            }
        }
        if (aura == null && sygic == null)
        {
            for (String item : this.volumes)
            {
                String sygicCacheDir = item + "/Sygic";
                String auraCacheDir = item + "/Aura";
                File folder = new File(sygicCacheDir);
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                {
                    notifyPath(folder.getAbsolutePath());
                    this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_sygic), this.context.getResources().getString(R.string.junk_manager_sygic), CacheScanner.sizeOf(folder));
                }
                folder = new File(auraCacheDir);
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                {
                    notifyPath(folder.getAbsolutePath());
                    this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_sygic), this.context.getResources().getString(R.string.junk_manager_sygic), CacheScanner.sizeOf(folder));
                }
            }
        }
        else if (aura != null && sygic == null)
        {
            for (String volume : this.volumes)
            {
                File folder = new File(volume + "/Sygic");
                if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                {
                    notifyPath(folder.getAbsolutePath());
                    this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_sygic), this.context.getResources().getString(R.string.junk_manager_sygic), CacheScanner.sizeOf(folder));
                }
            }
        }
    }

    /** 扫描qq游戏可疑文件夹 */
    private void scanQQGameFolders()
    {
        // When no installed package matches the first two patterns, a hidden folder is checked
        // along with each subfolder of a nested folder; a subfolder counts as residue only if its
        // name, appended to a fixed package prefix, is not installed. When no package matches the
        // third pattern, subfolders of another hidden folder whose names match that same pattern
        // are posted with the store-file label. Any exception ends the method silently.
        try
        {
            Integer qqgame = 0;
            Integer mobile = 0;
            Iterator<String> iterator = this.installedApps.keySet().iterator();

            while (iterator.hasNext())
            {
                String packageName;
                packageName = iterator.next();

                if (CleanUtils.matchesRegex("com.tencent.qqgame(.*)", packageName) || CleanUtils.matchesRegex("com.qqgame(.*)", packageName))
                {
                    ++qqgame;
                }

                mobile = CleanUtils.matchesRegex("com.mobisystems(.*)", packageName) ? mobile + 1 : mobile;
            }

            if (qqgame == 0)
            {
                for (String volume : this.volumes)
                {
                    File folder = new File(volume + File.separator + ".QQGame");
                    if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                    {
                        notifyPath(folder.getAbsolutePath());
                        this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_qqgame), this.context.getResources().getString(R.string.junk_manager_qqgame), CacheScanner.sizeOf(folder));
                    }

                    File tencentFolder = new File(volume + File.separator + "/tencent/QQGame");
                    if (tencentFolder.exists() && tencentFolder.isDirectory())
                    {
                        for (File entry : tencentFolder.listFiles())
                        {
                            if (entry != null && entry.isDirectory() && //
                                            !this.installedApps.keySet().contains("com.qqgame." + entry.getName()) && //
                                            !CacheScanner.isEmptyDir(entry.getAbsolutePath()) && //
                                            !this.matchesIgnored(entry.getAbsolutePath(), null))
                            {
                                notifyPath(entry.getAbsolutePath());
                                this.addFileResult(entry, this.context.getResources().getString(R.string.junk_manager_qqgame), this.context.getResources().getString(R.string.junk_manager_qqgame), CacheScanner.sizeOf(entry));
                            }
                        }
                    }
                }
            }

            if (mobile == 0)
            {
                for (String volume : this.volumes)
                {
                    File folder = new File(volume + "/.Mobile Systems");
                    if (folder.exists() && folder.isDirectory() && !CacheScanner.isEmptyDir(folder.getAbsolutePath()) && !this.matchesIgnored(folder.getAbsolutePath(), null))
                    {
                        File[] subItems = folder.listFiles();
                        if (subItems != null && subItems.length > 0)
                        {
                            for (File item : subItems)
                            {
                                if (item != null && item.exists() && item.isDirectory() && //
                                                !CacheScanner.isEmptyDir(item.getAbsolutePath()) && //
                                                !this.matchesIgnored(item.getAbsolutePath(), null) && //
                                                CleanUtils.matchesRegex("com.mobisystems(.*)", item.getName()))
                                {
                                    notifyPath(item.getAbsolutePath());
                                    this.addFileResult(item, this.context.getResources().getString(R.string.scanner_desc_store_file), this.context.getResources().getString(R.string.scanner_desc_store_file), CacheScanner.sizeOf(item));
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /** 计算路径的深度 */
    protected final int countPathDepth(File file)
    {
        // The first volume whose path occurs in the file path is cut off by its length, and the
        // rest is split on File.separator; the leading empty piece is counted, and String.split
        // drops trailing empty pieces. For volume "/storage/emulated/0", ".../0/a/b" leaves
        // "/a/b", which splits into "", "a", "b", giving 3; the volume root itself gives "" and
        // depth 1. Missing files and exceptions give 0, and a path under no volume is counted in
        // full.
        String[] splits;
        try
        {
            if (file != null && file.exists())
            {
                String filepath = file.getAbsolutePath();
                if (volumes != null)
                {
                    // 取出关键路径名 eg：内置存储卡/xxx 去掉内置存储卡得到 /xxx
                    for (String volume_path : volumes)
                    {
                        if (filepath.indexOf(volume_path) != -1)
                        {
                            filepath = filepath.substring(volume_path.length());
                            break;
                        }
                    }
                }
                splits = filepath.split(File.separator);
                return splits != null ? splits.length : 0;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Posts ValueHolder(2) only from the newest scanner that is not stopped; cancelScan posts the
     * same value unconditionally.
     */
    public final void postStage2()
    {
        if (this.instanceId != CacheScanner.instanceCount)
        {
            return;
        }
        if (!this.stopped)
        {
            EventBus.getDefault().post(new ValueHolder(2));
        }
    }

    /**
     * Expands one marker rule for an installed app. The folder before "/<<<" is listed on each
     * volume. For each entry, the rule's segments up to the first "<<<" segment, with the marker
     * removed, form a regex tested against the entry path from stripPrefix; on a match, every
     * "<<<" segment is replaced by the entry name to build the candidate. For summary
     * "/Download/<<<tmp\d+/parts", entry "tmp12" yields "/Download/tmp12/parts" under the volume.
     */
    protected final void scanPatternPath(RecordInfo cacheInfo)
    {
        if (stopped) // 线程退出判断
        {
            return;
        }
        if (cacheInfo.summary.indexOf("/<<<") == -1)
        {
            return;
        }
        // The summary was confirmed above to contain "/<<<", so this prefix is a plain relative
        // folder whose entries are the expansion candidates.
        String subPath = cacheInfo.summary.substring(0, cacheInfo.summary.indexOf("/<<<"));
        String[] segments;
        segments = cacheInfo.summary.split("/");
        if (segments == null)
        {
            return;
        }
        for (String rootDir : volumes)
        {
            if (stopped) // 线程退出判断
            {
                return;
            }
            String match_path = rootDir + subPath;
            File match_dir = new File(match_path);
            if (!match_dir.exists())
            {
                continue;
            }
            File[] matchFiles = match_dir.listFiles();
            if (matchFiles == null || matchFiles.length == 0)
            {
                continue;
            }

            String path_ignore;
            StringBuilder pathBuilder;
            StringBuilder pathBuilder2;
            String[] parts2;
            String current_root;
            int length = matchFiles.length;
            int i = 0;
            while (i < length)
            {
                File file = matchFiles[i];
                if (stopped)
                { // 线程退出判断
                    return;
                }
                if (file == null || !file.exists())
                {
                }
                else
                {
                    current_root = pathHelper.stripPrefix(volumes, file.getAbsolutePath());
                    pathBuilder = new StringBuilder();
                    for (int i_inter = 0; i_inter < segments.length; ++i_inter)
                    {
                        if (stopped) // 线程退出判断
                        {
                            return;
                        }
                        if (!TextUtils.isEmpty(segments[i_inter]))
                        {
                            pathBuilder.append("/" + segments[i_inter]);
                        }
                        // The prefix regex includes the marker segment itself, so it tests the
                        // entry's own name and not only its parent path.
                        if (segments[i_inter].startsWith("<<<"))
                        {
                            break;
                        }
                    }
                    path_ignore = pathBuilder.toString().replace("<<<", "");
                    Pattern pattern = Pattern.compile(path_ignore);
                    Matcher matcher = pattern.matcher(current_root);
                    if (matcher.find())
                    {
                        pathBuilder2 = new StringBuilder();
                        parts2 = new String[segments.length];
                        for (int i_inter = 0; i_inter < segments.length; ++i_inter)
                        {
                            if (stopped) // 线程退出判断
                            {
                                return;
                            }
                            if (!TextUtils.isEmpty(segments[i_inter]) && segments[i_inter].startsWith("<<<"))
                            {
                                parts2[i_inter] = file.getName();
                            }
                            else
                            {
                                parts2[i_inter] = segments[i_inter];
                            }
                        }
                        String[] s = parts2;
                        int length2 = parts2.length;
                        int i2 = 0;
                        while (i2 < length2)
                        {
                            String temp = s[i2];
                            if (!TextUtils.isEmpty(temp))
                            {
                                pathBuilder2.append("/" + temp);
                            }
                            ++i2;
                        }
                        // Segments after the marker are kept verbatim, so the candidate may point
                        // deeper than the listed entry and is used only if that deeper path
                        // exists.
                        File candidate = new File(rootDir + pathBuilder2.toString());
                        if (!candidate.exists())
                        {
                        }
                        else
                        {
                            String title = cacheInfo.title;
                            String label_package = cacheInfo.path;
                            String label_desc = cacheInfo.subtitle;
                            String label_dir = cacheInfo.summary;
                            // sizeKind 1 marks the rule as preselected: it picks 2 instead of 1
                            // for the fifth argument and sets the sixth to true.
                            Integer selected = cacheInfo.sizeKind == 1 ? Integer.valueOf(1) : null;
                            // Same label fallback as addFolderResult: the rule title, then the
                            // installed app label of the rule's package, then "Application".
                            if (TextUtils.isEmpty(title))
                            {
                                title = PackageUtils.getInstalledAppLabel(this.context, label_package);
                                if (TextUtils.isEmpty(title))
                                {
                                    title = "Application";
                                }
                            }
                            title = PackageUtils.stripControlChars(title);
                            JunkItem cleanResult = new JunkItem(2, null, 0, label_package, selected != null ? 2 : 1, //
                                            selected != null, label_desc, title.replaceAll("\\s*", "") + this.context.getString(R.string.scanner_desc_cache), candidate.getAbsolutePath(), null);
                            cleanResult.category = 0;
                            // Unlike addFolderResult, the item also keeps the rule summary as its
                            // subtitle and is marked enabled.
                            cleanResult.subtitle = label_dir;
                            cleanResult.enabled = true;
                            cleanResult.size = sizeOf(candidate);
                            // Same posting test as addFolderResult: a directory needs at least one
                            // entry and a file needs a positive size.
                            if (candidate.isDirectory())
                            {
                                try
                                {
                                    File[] subitems = candidate.listFiles();
                                    if (subitems != null && subitems.length > 0)
                                    {
                                        this.postResult(cleanResult);
                                    }
                                }
                                catch (OutOfMemoryError oome)
                                {

                                }
                            }
                            else if (cleanResult.size > 0)
                            {
                                this.postResult(cleanResult);
                            }
                        }
                    }
                }
                ++i;
            }
        }
    }

    /** 按模式扫描残留目录 */
    protected final void scanPatternWithApp(RecordInfo cacheInfo, String packagename, String appname)
    {
        // Performs the same expansion as scanPatternPath, but each existing candidate goes out
        // through addFileResult with the given package and app name, as residue of an app that is
        // gone rather than as a cache item. An OutOfMemoryError while listing one volume is caught
        // and the next volume is tried.
        if (stopped) // 线程退出判断
        {
            return;
        }
        if (cacheInfo.summary.indexOf("/<<<") == -1)
        {
            return;
        }
        String subPath = cacheInfo.summary.substring(0, cacheInfo.summary.indexOf("/<<<"));
        String[] segments;
        segments = cacheInfo.summary.split("/");
        if (segments == null)
        {
            return;
        }
        for (String rootDir : volumes)
        {
            if (stopped) // 线程退出判断
            {
                return;
            }
            String match_path = rootDir + subPath;
            File match_dir = new File(match_path);
            if (!match_dir.exists())
            {
                continue;
            }
            try
            {
                File[] matchFiles = match_dir.listFiles();
                if (matchFiles == null || matchFiles.length == 0)
                {
                    continue;
                }

                String path_ignore;
                StringBuilder pathBuilder;
                StringBuilder pathBuilder2;
                String[] parts2;
                String current_root;
                int length = matchFiles.length;
                int i = 0;
                while (i < length)
                {
                    File file = matchFiles[i];
                    if (stopped)
                    {
                        return;
                    }
                    if (file == null || !file.exists())
                    {
                    }
                    else
                    {
                        current_root = pathHelper.stripPrefix(volumes, file.getAbsolutePath());
                        pathBuilder = new StringBuilder();
                        for (int i_inter = 0; i_inter < segments.length; ++i_inter)
                        {
                            if (stopped) // 线程退出判断
                            {
                                return;
                            }
                            if (!TextUtils.isEmpty(segments[i_inter]))
                            {
                                pathBuilder.append("/" + segments[i_inter]);
                            }
                            if (segments[i_inter].startsWith("<<<"))
                            {
                                break;
                            }
                        }

                        path_ignore = pathBuilder.toString().replace("<<<", "");
                        Pattern pattern = Pattern.compile(path_ignore);
                        Matcher matcher = pattern.matcher(current_root);
                        if (matcher.find())
                        {
                            pathBuilder2 = new StringBuilder();

                            parts2 = new String[segments.length];
                            for (int i_inter = 0; i_inter < segments.length; ++i_inter)
                            {
                                if (stopped) // 线程退出判断
                                {
                                    return;
                                }
                                if (!TextUtils.isEmpty(segments[i_inter]) && segments[i_inter].startsWith("<<<"))
                                {
                                    parts2[i_inter] = file.getName();
                                }
                                else
                                {
                                    parts2[i_inter] = segments[i_inter];
                                }
                            }
                            String[] s = parts2;
                            int length2 = parts2.length;
                            int i2 = 0;
                            while (i2 < length2)
                            {
                                String temp = s[i2];
                                if (!TextUtils.isEmpty(temp))
                                {
                                    pathBuilder2.append("/" + temp);
                                }
                                ++i2;
                            }
                            File candidate = new File(rootDir + pathBuilder2.toString());
                            if (candidate.exists())
                            {
                                addFileResult(candidate, packagename, appname, sizeOf(candidate));
                            }
                        }
                    }
                    ++i;
                }
            }
            catch (OutOfMemoryError oome)
            {
                subPath = match_path;
            }
        }
    }

    /**
     * Calls the hidden PackageManager method getPackageSizeInfo by reflection. Before API level 17
     * it takes a String and an IPackageStatsObserver; from 17 on it also takes a user id, computed
     * as the process uid divided by 100000, so uid 1010123 gives user 10. getDeclaredMethod
     * searches only the runtime class of the manager, not its superclasses. Results arrive
     * asynchronously at a new PackageSizeObserver per package, and any reflection failure sets
     * packageSizeFailed. A null package does nothing.
     */
    protected final void queryPackageSize(String pkg)
    {
        if (pkg == null)
        {
            return;
        }
        try
        {
            String methodName = "getPackageSizeInfo";
            if (android.os.Build.VERSION.SDK_INT < 17)
            {
                Method getPackageSizeInfo = this.packageManager.getClass().getDeclaredMethod(methodName, String.class, IPackageStatsObserver.class);
                getPackageSizeInfo.invoke(this.packageManager, pkg, //
                                new PackageSizeObserver(this, pkg, this.apkCacheData));
            }
            else
            {
                // 4.2及以上版本
                Method getPackageSizeInfo = this.packageManager.getClass().getDeclaredMethod(methodName, String.class, int.class, IPackageStatsObserver.class);
                getPackageSizeInfo.invoke(this.packageManager, pkg, android.os.Process.myUid() / 100000, new PackageSizeObserver(this, pkg, this.apkCacheData));
            }

        }
        catch (Exception e)
        {
            this.packageSizeFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Walks volume/Android/data on every volume and checks each app folder against fixed cache
     * subfolders. Findings for installed apps are posted at once through addFolderResult.
     * Subfolders of apps that are not installed collect in directories and go out as one
     * reportPackageSet item at the end, while whole cache folders of installed apps on API levels
     * above 22 collect in files for reportFiles. A stop returns before either summary is posted,
     * dropping what was collected.
     */
    protected final void scanAndroidDataDir()
    {
        HashSet directories = new HashSet();
        HashSet files = new HashSet();
        for (String root : this.volumes)
        {
            int length;
            int i;
            String current_root = root + File.separator + "Android/data";
            File androidDataRoot = new File(current_root);
            if (!androidDataRoot.exists())
            {
            }
            else
            {
                try
                {
                    File[] androidDataFolders = androidDataRoot.listFiles();
                    if (androidDataFolders != null && androidDataFolders.length != 0)
                    {
                        File[] folders = androidDataFolders;
                        length = folders.length;
                        i = 0;
                        // The explicit break at the end of the array replaces a bounded loop; i is
                        // advanced at the bottom of each iteration.
                        while (true)
                        {
                            if (i >= length)
                            {
                                break;
                            }

                            File folder = folders[i];
                            if (this.stopped) // 线程退出判断
                            {
                                return;
                            }
                            if (folder == null)
                            {
                            }
                            else if (!folder.exists())
                            {
                            }
                            else
                            {
                                String folderName = folder.getName();
                                // An empty name is skipped. After that, if either scanInstalledDir
                                // call reports the folder, the empty branches skip every further
                                // check for this name.
                                if (TextUtils.isEmpty(folderName))
                                {
                                }
                                else if (scanInstalledDir(folderName, current_root, "^com.tencent(.*)-ext", this.context.getString(R.string.scanner_desc_garbage_file), this.context.getString(R.string.scanner_desc_android_data_original)))
                                {
                                }
                                else if (scanInstalledDir(folderName, current_root, "com.qqgame(.*)-ext", this.context.getString(R.string.scanner_desc_garbage_file), this.context.getString(R.string.junk_manager_qqgame)))
                                {
                                }
                                else
                                {
                                    String firstDirPath;
                                    // A name matching the hashed-name pattern that is not an
                                    // installed package has its whole tree collected with
                                    // collectFilePaths and posted as one app-data cache group; the
                                    // fixed subfolder checks below still run for the same name.
                                    if (CleanUtils.matchesRegex("com.[0-9a-f]{32}", folderName) && !this.isInstalled(folderName))
                                    {
                                        firstDirPath = current_root + File.separator + folderName;
                                        File hashDir = new File(firstDirPath);
                                        if (!hashDir.exists())
                                        {
                                        }
                                        else if (this.matchesIgnored(hashDir.getAbsolutePath(), null))
                                        {
                                        }
                                        else if (CacheScanner.isEmptyDir(hashDir.getAbsolutePath()))
                                        {
                                        }
                                        else
                                        {
                                            // A fresh set is assigned so the group posted below
                                            // owns its own paths.
                                            this.pendingPaths = new HashSet();
                                            notifyPath(folderName);
                                            this.collectFilePaths(hashDir);
                                            this.addCacheGroup(this.pendingPaths, hashDir, new CacheGroup(hashDir.getAbsolutePath(), this.context.getString(R.string.junk_manager_app_data)));
                                        }
                                    }
                                    // emptyFlag stays true only while none of the fixed cache
                                    // subfolders below lists anything; a missing or whitelisted
                                    // subfolder leaves it unchanged. Only when it is still true is
                                    // the whole cache folder considered.
                                    boolean emptyFlag = true;

                                    firstDirPath = current_root + File.separator + folderName + "/cache/UnityShaderCache";
                                    File unityCacheDir = new File(firstDirPath);
                                    if (!unityCacheDir.exists())
                                    {
                                    }
                                    else if (this.matchesIgnored(unityCacheDir.getAbsolutePath(), null))
                                    {
                                    }
                                    else
                                    {
                                        if (!CacheScanner.isEmptyDir(unityCacheDir.getAbsolutePath()))
                                        {
                                            emptyFlag = false;
                                        }
                                        // An installed owner yields an immediate preselected cache
                                        // item; otherwise the path goes into directories for the
                                        // combined item. Every fixed subfolder below follows this
                                        // same pattern.
                                        if (this.isInstalled(folderName))
                                        {
                                            this.addFolderResult(unityCacheDir, "", folderName, this.context.getString(R.string.scanner_d_misc), true);
                                        }
                                        else
                                        {
                                            directories.add(unityCacheDir.getAbsolutePath());
                                        }
                                    }
                                    firstDirPath = current_root + File.separator + folderName + "/cache/__chartboost/CBImagesDirectory";
                                    File cbImagesDir = new File(firstDirPath);
                                    if (!cbImagesDir.exists())
                                    {
                                    }
                                    else if (this.matchesIgnored(cbImagesDir.getAbsolutePath(), null))
                                    {
                                    }
                                    else
                                    {
                                        if (!CacheScanner.isEmptyDir(cbImagesDir.getAbsolutePath()))
                                        {
                                            emptyFlag = false;
                                        }
                                        if (this.isInstalled(folderName))
                                        {
                                            this.addFolderResult(cbImagesDir, "", folderName, this.context.getString(R.string.scanner_d_chartboost), true);
                                        }
                                        else
                                        {
                                            directories.add(cbImagesDir.getAbsolutePath());
                                        }
                                    }
                                    firstDirPath = current_root + File.separator + folderName + "/cache/__chartboost/CBVideoDirectory";
                                    File cbVideoDir = new File(firstDirPath);
                                    if (!cbVideoDir.exists())
                                    {
                                    }
                                    else if (this.matchesIgnored(cbVideoDir.getAbsolutePath(), null))
                                    {
                                    }
                                    else
                                    {
                                        if (!CacheScanner.isEmptyDir(cbVideoDir.getAbsolutePath()))
                                        {
                                            emptyFlag = false;
                                        }
                                        if (this.isInstalled(folderName))
                                        {
                                            this.addFolderResult(cbVideoDir, "", folderName, this.context.getString(R.string.junk_manager_chartoost_video), true);
                                        }
                                        else
                                        {
                                            directories.add(cbVideoDir.getAbsolutePath());
                                        }
                                    }
                                    firstDirPath = current_root + File.separator + folderName + "/cache/uil-images";
                                    File uilImagesDir = new File(firstDirPath);
                                    if (!uilImagesDir.exists())
                                    {
                                    }
                                    else if (this.matchesIgnored(uilImagesDir.getAbsolutePath(), null))
                                    {
                                    }
                                    else
                                    {
                                        if (!CacheScanner.isEmptyDir(uilImagesDir.getAbsolutePath()))
                                        {
                                            emptyFlag = false;
                                        }
                                        if (this.isInstalled(folderName))
                                        {
                                            this.addFolderResult(uilImagesDir, "", folderName, this.context.getString(R.string.scanner_d_chartboost), true);
                                        }
                                        else
                                        {
                                            directories.add(uilImagesDir.getAbsolutePath());
                                        }
                                    }
                                    firstDirPath = current_root + File.separator + folderName + "/cache/qmi-plugins";
                                    File qmiPluginsDir = new File(firstDirPath);
                                    if (!qmiPluginsDir.exists())
                                    {
                                    }
                                    else if (this.matchesIgnored(qmiPluginsDir.getAbsolutePath(), null))
                                    {
                                    }
                                    else
                                    {
                                        if (!CacheScanner.isEmptyDir(qmiPluginsDir.getAbsolutePath()))
                                        {
                                            emptyFlag = false;
                                        }
                                        if (this.isInstalled(folderName))
                                        {
                                            this.addFolderResult(qmiPluginsDir, "", folderName, this.context.getString(R.string.scanner_d_misc), true);
                                        }
                                        else
                                        {
                                            directories.add(qmiPluginsDir.getAbsolutePath());
                                        }
                                    }
                                    firstDirPath = current_root + File.separator + folderName + "/cache/.vungle";
                                    File vungleCacheDir = new File(firstDirPath);
                                    if (!vungleCacheDir.exists())
                                    {
                                    }
                                    else if (this.matchesIgnored(vungleCacheDir.getAbsolutePath(), null))
                                    {
                                    }
                                    else
                                    {
                                        if (!CacheScanner.isEmptyDir(vungleCacheDir.getAbsolutePath()))
                                        {
                                            emptyFlag = false;
                                        }
                                        if (this.isInstalled(folderName))
                                        {
                                            this.addFolderResult(vungleCacheDir, "", folderName, this.context.getString(R.string.scanner_d_misc), true);
                                        }
                                        else
                                        {
                                            directories.add(vungleCacheDir.getAbsolutePath());
                                        }
                                    }
                                    firstDirPath = current_root + File.separator + folderName + "/cache/.VungleCacheDir";
                                    File vungleCacheDir2 = new File(firstDirPath);
                                    if (!vungleCacheDir2.exists())
                                    {
                                    }
                                    else if (this.matchesIgnored(vungleCacheDir2.getAbsolutePath(), null))
                                    {
                                    }
                                    else
                                    {
                                        if (!CacheScanner.isEmptyDir(vungleCacheDir2.getAbsolutePath()))
                                        {
                                            emptyFlag = false;
                                        }
                                        if (this.isInstalled(folderName))
                                        {
                                            this.addFolderResult(vungleCacheDir2, "", folderName, this.context.getString(R.string.scanner_d_misc), true);
                                        }
                                        else
                                        {
                                            directories.add(vungleCacheDir2.getAbsolutePath());
                                        }
                                    }
                                    // The whole cache folder is considered only if every fixed
                                    // subfolder above was empty or absent and hasLargeCache allows
                                    // it. hasLargeCache receives the path without a volume prefix
                                    // or leading separator, and the volume separately.
                                    if (emptyFlag && this.hasLargeCache(folderName, "Android/data" + File.separator + folderName + "/cache", root))
                                    {
                                        firstDirPath = current_root + File.separator + folderName + "/cache";
                                        File cacheDir = new File(firstDirPath);
                                        if (!cacheDir.exists())
                                        {
                                        }
                                        else if (this.matchesIgnored(cacheDir.getAbsolutePath(), null))
                                        {
                                        }
                                        else if (Build.VERSION.SDK_INT > 22)
                                        {
                                            // On API levels above 22, an installed app's cache
                                            // folder goes to files unless
                                            // CleanUtils.mapsPackageNames lists the package; on
                                            // older levels only cache folders of apps that are not
                                            // installed are collected.
                                            if (!this.isInstalled(folderName))
                                            {
                                                directories.add(cacheDir.getAbsolutePath());
                                            }
                                            else if (!CleanUtils.mapsPackageNames().contains(folderName))
                                            {
                                                files.add(cacheDir.getAbsolutePath());
                                            }
                                        }
                                        else
                                        {
                                            if (!this.isInstalled(folderName))
                                            {
                                                directories.add(cacheDir.getAbsolutePath());
                                            }
                                        }
                                    }

                                    // hasFiles becomes true when the files folder, checked only
                                    // for names CleanUtils.matchesIgnoredPattern accepts, lists
                                    // anything; it then suppresses every files subfolder check in
                                    // the block below.
                                    boolean hasFiles = false;
                                    if (CleanUtils.matchesIgnoredPattern(folderName))
                                    {
                                        firstDirPath = current_root + File.separator + folderName + "/files";
                                        File filesDir = new File(firstDirPath);
                                        if (!filesDir.exists())
                                        {
                                        }
                                        else if (this.matchesIgnored(filesDir.getAbsolutePath(), null))
                                        {
                                        }
                                        else
                                        {
                                            if (!CacheScanner.isEmptyDir(filesDir.getAbsolutePath()))
                                            {
                                                hasFiles = true;
                                            }
                                            if (this.isInstalled(folderName))
                                            {
                                                this.addFolderResult(filesDir, "", folderName, this.context.getString(R.string.scanner_d_misc), true);
                                            }
                                            else
                                            {
                                                directories.add(filesDir.getAbsolutePath());
                                            }
                                        }
                                    }

                                    if (!hasFiles)
                                    {
                                        // Names matching this pattern also get their repository
                                        // and bundle subfolders checked.
                                        if (CleanUtils.matchesRegex("com.tabtale(.*)", folderName))
                                        {
                                            firstDirPath = current_root + File.separator + folderName + "/files/repository";
                                            File repositoryDir = new File(firstDirPath);
                                            if (!repositoryDir.exists())
                                            {
                                            }
                                            else if (this.matchesIgnored(repositoryDir.getAbsolutePath(), null))
                                            {
                                            }
                                            else
                                            {
                                                if (this.isInstalled(folderName))
                                                {
                                                    this.addFolderResult(repositoryDir, "", folderName, this.context.getString(R.string.scanner_d_misc), true);
                                                }
                                                else
                                                {
                                                    directories.add(repositoryDir.getAbsolutePath());
                                                }
                                            }
                                            firstDirPath = current_root + File.separator + folderName + "/files/bundle";
                                            File bundleDir = new File(firstDirPath);
                                            if (!bundleDir.exists())
                                            {
                                            }
                                            else if (this.matchesIgnored(bundleDir.getAbsolutePath(), null))
                                            {
                                            }
                                            else
                                            {
                                                if (this.isInstalled(folderName))
                                                {
                                                    this.addFolderResult(bundleDir, "", folderName, this.context.getString(R.string.scanner_d_misc), true);
                                                }
                                                else
                                                {
                                                    directories.add(bundleDir.getAbsolutePath());
                                                }
                                            }
                                        }
                                        firstDirPath = current_root + File.separator + folderName + "/files/shader";
                                        File shaderDir = new File(firstDirPath);
                                        if (!shaderDir.exists())
                                        {
                                        }
                                        else if (this.matchesIgnored(shaderDir.getAbsolutePath(), null))
                                        {
                                        }
                                        else
                                        {
                                            if (this.isInstalled(folderName))
                                            {
                                                this.addFolderResult(shaderDir, "", folderName, this.context.getString(R.string.junk_manager_shader_suffix), true);
                                            }
                                            else
                                            {
                                                directories.add(shaderDir.getAbsolutePath());
                                            }
                                        }
                                        firstDirPath = current_root + File.separator + folderName + "/files/yume_android_sdk";
                                        File yumeDir = new File(firstDirPath);
                                        if (!yumeDir.exists())
                                        {
                                        }
                                        else if (this.matchesIgnored(yumeDir.getAbsolutePath(), null))
                                        {
                                        }
                                        else
                                        {
                                            if (this.isInstalled(folderName))
                                            {
                                                this.addFolderResult(yumeDir, "", folderName, this.context.getString(R.string.scanner_d_misc), true);
                                            }
                                            else
                                            {
                                                directories.add(yumeDir.getAbsolutePath());
                                            }
                                        }
                                        firstDirPath = current_root + File.separator + folderName + "/files/.vungle";
                                        File vungleFilesDir = new File(firstDirPath);
                                        if (!vungleFilesDir.exists())
                                        {
                                        }
                                        else if (this.matchesIgnored(vungleFilesDir.getAbsolutePath(), null))
                                        {
                                        }
                                        else
                                        {
                                            if (this.isInstalled(folderName))
                                            {
                                                this.addFolderResult(vungleFilesDir, "", folderName, this.context.getString(R.string.scanner_d_misc), true);
                                            }
                                            else
                                            {
                                                directories.add(vungleFilesDir.getAbsolutePath());
                                            }
                                        }
                                        firstDirPath = current_root + File.separator + folderName + "/files/unitycache/temp";
                                        File unityTempDir = new File(firstDirPath);
                                        if (!unityTempDir.exists())
                                        {
                                        }
                                        else if (this.matchesIgnored(unityTempDir.getAbsolutePath(), null))
                                        {
                                        }
                                        else
                                        {
                                            if (this.isInstalled(folderName))
                                            {
                                                this.addFolderResult(unityTempDir, "", folderName, this.context.getString(R.string.scanner_d_misc), true);
                                            }
                                            else
                                            {
                                                directories.add(unityTempDir.getAbsolutePath());
                                            }
                                        }
                                        firstDirPath = current_root + File.separator + folderName + "/files/al";
                                        File alDir = new File(firstDirPath);
                                        if (alDir.exists())
                                        {
                                            if (folderName != null)
                                            {
                                                try
                                                {
                                                    folderName.equalsIgnoreCase(this.context.getPackageName());
                                                }
                                                catch (Exception e)
                                                {

                                                }
                                            }
                                            if (!this.matchesIgnored(alDir.getAbsolutePath(), null))
                                            {
                                                if (this.isInstalled(folderName))
                                                {
                                                    this.addFolderResult(alDir, "", folderName, this.context.getString(R.string.scanner_d_chartboost), true);
                                                }
                                                else
                                                {
                                                    directories.add(alDir.getAbsolutePath());
                                                }
                                            }
                                        }
                                        firstDirPath = current_root + File.separator + folderName + "/files/MiPushLog";
                                        File miPushLogDir = new File(firstDirPath);
                                        if (!miPushLogDir.exists())
                                        {
                                        }
                                        else if (this.matchesIgnored(miPushLogDir.getAbsolutePath(), null))
                                        {
                                        }
                                        else
                                        {
                                            if (this.isInstalled(folderName))
                                            {
                                                this.addFolderResult(miPushLogDir, "", folderName, this.context.getString(R.string.junk_manager_mipush), true);
                                            }
                                            else
                                            {
                                                directories.add(miPushLogDir.getAbsolutePath());
                                            }
                                        }
                                        // For names isKnownVendorPackage accepts, a non-empty
                                        // files/cache folder sets hasFiles, which suppresses the
                                        // two checks under files/cache that follow.
                                        if (CleanUtils.isKnownVendorPackage(folderName))
                                        {
                                            firstDirPath = current_root + File.separator + folderName + "/files/cache";
                                            File filesCacheDir = new File(firstDirPath);
                                            if (!filesCacheDir.exists())
                                            {
                                            }
                                            else if (this.matchesIgnored(filesCacheDir.getAbsolutePath(), null))
                                            {
                                            }
                                            else
                                            {
                                                if (!CacheScanner.isEmptyDir(filesCacheDir.getAbsolutePath()))
                                                {
                                                    hasFiles = true;
                                                }
                                                if (this.isInstalled(folderName))
                                                {
                                                    this.addFolderResult(filesCacheDir, "", folderName, this.context.getString(R.string.scanner_d_misc), true);
                                                }
                                                else
                                                {
                                                    directories.add(filesCacheDir.getAbsolutePath());
                                                }
                                            }
                                        }
                                        firstDirPath = current_root + File.separator + folderName + "/files/cache/.fcaches";
                                        File fcachesDir = new File(firstDirPath);
                                        if (!fcachesDir.exists())
                                        {
                                        }
                                        else if (hasFiles)
                                        {
                                        }
                                        else if (this.matchesIgnored(fcachesDir.getAbsolutePath(), null))
                                        {
                                        }
                                        else
                                        {
                                            if (this.isInstalled(folderName))
                                            {
                                                this.addFolderResult(fcachesDir, "", folderName, this.context.getString(R.string.scanner_d_misc), true);
                                            }
                                            else
                                            {
                                                directories.add(fcachesDir.getAbsolutePath());
                                            }
                                        }
                                        firstDirPath = current_root + File.separator + folderName + "/files/cache/__chartboost/images";
                                        File cbFilesImagesDir = new File(firstDirPath);
                                        if (!cbFilesImagesDir.exists())
                                        {
                                        }
                                        else if (hasFiles)
                                        {
                                        }
                                        else if (this.matchesIgnored(cbFilesImagesDir.getAbsolutePath(), null))
                                        {
                                        }
                                        else
                                        {
                                            if (this.isInstalled(folderName))
                                            {
                                                this.addFolderResult(cbFilesImagesDir, "", folderName, this.context.getString(R.string.scanner_d_chartboost), true);
                                            }
                                            else
                                            {
                                                directories.add(cbFilesImagesDir.getAbsolutePath());
                                            }
                                        }
                                    }
                                    // The testdata and debug subfolders are checked for every
                                    // name, whatever the flags above.
                                    firstDirPath = current_root + File.separator + folderName + "/testdata";
                                    File testdataDir = new File(firstDirPath);
                                    if (!testdataDir.exists())
                                    {
                                    }
                                    else if (this.matchesIgnored(testdataDir.getAbsolutePath(), null))
                                    {
                                    }
                                    else
                                    {
                                        if (this.isInstalled(folderName))
                                        {
                                            this.addFolderResult(testdataDir, "", folderName, this.context.getString(R.string.scanner_d_user), true);
                                        }
                                        else
                                        {
                                            directories.add(testdataDir.getAbsolutePath());
                                        }
                                    }
                                    firstDirPath = current_root + File.separator + folderName + "/debug";
                                    File debugDir = new File(firstDirPath);
                                    if (!debugDir.exists())
                                    {
                                    }
                                    else if (this.matchesIgnored(debugDir.getAbsolutePath(), null))
                                    {
                                    }
                                    else
                                    {
                                        if (this.isInstalled(folderName))
                                        {
                                            this.addFolderResult(debugDir, "", folderName, this.context.getString(R.string.scanner_d_debug), true);
                                        }
                                        else
                                        {
                                            directories.add(debugDir.getAbsolutePath());
                                        }
                                    }
                                }
                            }

                            ++i;
                        }
                    }
                }
                catch (OutOfMemoryError oome)
                {
                }
            }
        }

        // Both summaries are posted only after every volume has been walked.
        if (directories.size() > 0)
        {
            this.reportPackageSet(directories);
        }

        // files is reported only when PowerBoostService reports itself not enabled.
        if (files.size() > 0 && !PowerBoostService.isServiceEnabled(this.context))
        {
            this.reportFiles(files);
        }
    }

    /**
     * Depth-first walk used by scanStorageRoots. Non-empty directories are only descended. Empty
     * or unreadable directories are recorded in emptyDirs, files ending in ".log" in logFiles, and
     * files ending in ".temp" or ".tmp" in tempFiles. The walk stops when stopped is set or more
     * than 30000 ms have passed since timeoutStart, tested on entry and before each child, so a
     * timeout leaves the sets partly filled but still reported.
     */
    protected final void scanFileTree(File entry)
    {
        // stop starts non-null and becomes null when an empty directory lies under a protected
        // cache path, which keeps it out of emptyDirs.
        Integer stop = Integer.valueOf(1);
        if (this.stopped) // 线程退出判断
        {
            return;
        }
        // 超时停止扫描
        if (System.currentTimeMillis() - this.timeoutStart > 30000)
        {
            return;
        }
        if (entry == null)
        {
            return;
        }
        if (!entry.exists())
        {

        }
        else
        {
            if (entry.isDirectory())
            {
                // Directory paths containing this fixed substring are neither descended nor
                // recorded.
                if (entry.getPath().contains("cougarbackup"))
                {
                    return;
                }
                // countPathDepth gives 0 only for missing files or on error. Above 6 the directory
                // is neither descended nor recorded, which limits the walk to five levels below a
                // volume root: "/a/b/c/d/e" has depth 6 and is still entered.
                if (this.countPathDepth(entry) == 0)
                {
                    return;
                }
                if (this.countPathDepth(entry) > 6)
                {
                    return;
                }

                // A listing that throws OutOfMemoryError leaves subItems null, so the directory is
                // then handled as an empty one.
                File[] subItems = null;
                try
                {
                    subItems = entry.listFiles();
                }
                catch (OutOfMemoryError oome)
                {

                }

                try
                {
                    if (subItems != null && subItems.length != 0)
                    {
                        for (File sub : subItems)
                        {
                            if (this.stopped) // 线程退出判断
                            {
                                return;
                            }
                            if (System.currentTimeMillis() - this.timeoutStart > 30000)
                            {
                                return;
                            }
                            // An exception from one child is printed and ends the walk of this
                            // whole directory, skipping its remaining children.
                            try
                            {
                                if (sub != null && sub.exists())
                                {
                                    if (sub.getName().equals("."))
                                    {

                                    }
                                    else if (sub.getName().equals(".."))
                                    {

                                    }
                                    else
                                    {
                                        this.scanFileTree(sub);
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // A non-empty directory returns here after its children, so it is never
                        // recorded itself.
                        return;
                    }
                }
                catch (OutOfMemoryError oome)
                {
                    return;
                }
                // 空目录
                Iterator<String> iterator = CachePathRules.qqCachePaths().iterator();
                // An empty directory whose lowercased path contains any
                // CachePathRules.qqCachePaths entry, compared in lowercase, is kept out of
                // emptyDirs.
                while (iterator.hasNext())
                {
                    String item = iterator.next();
                    if (!entry.getAbsolutePath().toLowerCase().contains(item.toLowerCase()))
                    {
                        continue;
                    }
                    stop = null;
                    break;
                }
                if (stop != null)
                {
                    // Whitelisted empty directories, and any whose lowercased path contains
                    // "android/data", are not recorded.
                    if (!this.matchesIgnored(entry.getAbsolutePath(), null) && entry.getAbsolutePath().toLowerCase().indexOf("android/data") == -1)
                    {
                        this.notifyPath(entry.getAbsolutePath());
                        this.emptyDirs.add(entry.getAbsolutePath());
                    }
                }
            }
            else if (entry.getAbsolutePath().endsWith(".log"))
            {
                String rule;
                boolean isBlock;
                Iterator<String> iterator;
                String current = entry.getAbsolutePath();
                isBlock = false;
                // Log files whose path contains a fragment in rule_blocks are left out of
                // logFiles; adding fragments to this list protects further log files.
                ArrayList<String> rule_blocks = new ArrayList<String>();
                rule_blocks.add("games/com.mojang/minecraftWorlds/");
                iterator = rule_blocks.iterator();
                while (iterator.hasNext())
                {
                    rule = iterator.next();
                    if (current.contains(rule))
                    {
                        isBlock = true;
                        break;
                    }
                }
                if (!isBlock)
                {
                    this.logFiles.add(entry.getAbsolutePath());
                }
            }
            else if (entry.getAbsolutePath().endsWith(".temp") || entry.getAbsolutePath().endsWith(".tmp"))
            {
                // Both suffixes are matched case-sensitively; files with any other name are
                // ignored by this walk.
                this.tempFiles.add(entry.getAbsolutePath());
            }
        }
    }

    /**
     * Runs a fixed sequence: custom folder groups from customFolders on every volume, the custom
     * rules of scanAppDataFolders, one fixed folder tied to hasLibiitechPackage, the
     * vendor-specific scan methods, and finally hashed-name folders under data/build and
     * system/data. Stops return early from the first and last parts only.
     */
    protected final void scanAllRoots()
    {
        Iterator<String> cacheIterator = this.customFolders.keySet().iterator();
        while (cacheIterator.hasNext())
        {
            String folder = cacheIterator.next();
            if (this.stopped) // 线程退出判断
            {
                return;
            }
            for (String volume : this.volumes)
            {
                File rootDir = new File(volume + folder);
                String current_root = volume + folder;
                // Whitelisting is an exact match on the volume joined directly with the relative
                // folder.
                if (this.matchesIgnored(current_root, null))
                {
                }
                else if (!rootDir.exists())
                {
                }
                else
                {
                    // A fresh pendingPaths for each folder and volume keeps the groups apart;
                    // databasesOnly picks collectDatabases over collectFilePaths.
                    this.pendingPaths = new HashSet();
                    this.notifyPath(current_root);
                    if (this.customFolders.get(folder).databasesOnly)
                    {
                        this.collectDatabases(rootDir);
                    }
                    else
                    {
                        this.collectFilePaths(rootDir);
                    }

                    // The group is posted even when nothing was collected, sized by the whole
                    // folder.
                    this.addCacheGroup(this.pendingPaths, rootDir, this.customFolders.get(folder));
                }
            }
        }

        // Exceptions from scanAppDataFolders are swallowed so that the later parts still run.
        try
        {
            this.scanAppDataFolders();
        }
        catch (Exception e)
        {
        }
        if (!this.hasLibiitechPackage())
        {
            for (String volume : this.volumes)
            {
                File folder = new File(volume + File.separator + "icloudzone");
                if (!folder.exists())
                {

                }
                else
                {
                    if (CacheScanner.isEmptyDir(folder.getAbsolutePath()))
                    {

                    }
                    else if (this.matchesIgnored(folder.getAbsolutePath(), null))
                    {

                    }
                    else
                    {
                        notifyPath(folder.getAbsolutePath());
                        long size = CacheScanner.sizeOf(folder);
                        this.addFileResult(folder, this.context.getResources().getString(R.string.junk_manager_libiitech_icloudzone), this.context.getResources().getString(R.string.junk_manager_libiitech_icloudzone), size);
                    }
                }
            }
        }

        // The vendor scans share one try block, so an exception in one of them skips every scan
        // after it in this list.
        try
        {
            this.scanDegooFolders();
            this.scanGameFolders();
            this.scanPokercityFolders();
            this.scanGameloftFolders();
            this.scanYodawnlaFolders();
            this.scanPackageFolders("vn.weplay.", "/WePlay", this.context.getResources().getString(R.string.junk_manager_weplay));
            this.scanSygicFolders();
            this.scanOrphanFolder("com.glu.*", "/Android/data/com.glu.android.gwallet", this.context.getResources().getString(R.string.junk_manager_glu));
            this.scanOrphanFolder("com.tuyoo.*", "/data/data/com.tuyoo.game", this.context.getResources().getString(R.string.junk_manager_tuyoo));
            this.scanQQGameFolders();
        }
        catch (Exception localException1)
        {

        }

        for (String volume : this.volumes)
        {
            String currentDir = volume + File.separator + "data/build";
            File rootDir = new File(currentDir);
            if (!rootDir.exists())
            {
                continue;
            }

            // Hashed-name folders that do not belong to an installed package become app-data cache
            // groups, handled the same way as in scanAndroidDataDir.
            File[] vendorDirs = rootDir.listFiles();
            if (vendorDirs != null && vendorDirs.length != 0)
            {
                String entry;
                String cache_path;

                for (int index = 0; index < vendorDirs.length; ++index)
                {
                    File folder = vendorDirs[index];
                    if (this.stopped) // 线程退出判断
                    {
                        return;
                    }
                    if (folder == null)
                    {
                    }
                    else if (!folder.exists())
                    {
                    }
                    else
                    {
                        entry = folder.getName();
                        if (TextUtils.isEmpty(entry) || !CleanUtils.matchesRegex("com.[0-9a-f]{32}", entry))
                        {
                        }
                        else if (this.isInstalled(entry))
                        {
                        }
                        else
                        {
                            cache_path = currentDir + File.separator + entry;
                            File buildDir = new File(cache_path);
                            if (!buildDir.exists())
                            {
                            }
                            else if (this.matchesIgnored(buildDir.getAbsolutePath(), null))
                            {
                            }
                            else if (CacheScanner.isEmptyDir(buildDir.getAbsolutePath()))
                            {
                            }
                            else
                            {
                                this.pendingPaths = new HashSet();
                                notifyPath(entry);
                                this.collectFilePaths(buildDir);
                                this.addCacheGroup(this.pendingPaths, buildDir, new CacheGroup(buildDir.getAbsolutePath(), this.context.getString(R.string.junk_manager_app_data)));
                            }
                        }
                    }
                }

                currentDir = volume + File.separator + "system/data";
                File systemDataDir = new File(currentDir);
                if (!systemDataDir.exists())
                {
                    continue;
                }

                vendorDirs = systemDataDir.listFiles();
                if (vendorDirs != null && vendorDirs.length != 0)
                {
                    for (int index = 0; index < vendorDirs.length; ++index)
                    {
                        File folder = vendorDirs[index];
                        if (this.stopped) // 线程退出判断
                        {
                            return;
                        }
                        if (folder == null)
                        {
                        }
                        else if (!folder.exists())
                        {
                        }
                        else
                        {
                            entry = folder.getName();
                            if (TextUtils.isEmpty(entry) || !CleanUtils.matchesRegex("com.[0-9a-f]{32}", entry))
                            {
                            }
                            else if (this.isInstalled(entry))
                            {
                            }
                            else
                            {
                                cache_path = currentDir + File.separator + entry;
                                File dataDir = new File(cache_path);
                                if (!dataDir.exists())
                                {
                                }
                                else if (this.matchesIgnored(dataDir.getAbsolutePath(), null))
                                {
                                }
                                else if (CacheScanner.isEmptyDir(dataDir.getAbsolutePath()))
                                {
                                }
                                else
                                {
                                    this.pendingPaths = new HashSet();
                                    notifyPath(entry);
                                    this.collectFilePaths(dataDir);
                                    this.addCacheGroup(this.pendingPaths, dataDir, new CacheGroup(dataDir.getAbsolutePath(), this.context.getString(R.string.junk_manager_app_data)));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For each installed package that has cache rules, posts its cache folders as cache items.
     * Plain level 0 rules are joined to every volume and posted through addFolderResult when they
     * exist, preselected when sizeKind is 1. Marker rules go to scanPatternPath after a second,
     * regex-based whitelist test. Empty keys and packages with a null label are skipped.
     */
    protected final void scanWhitelistedApps()
    {
        for (String packageName : (Set<String>) this.installedApps.keySet())
        {
            if (this.stopped) // 线程退出判断
            {
                return;
            }
            if (TextUtils.isEmpty(packageName))
            {
                continue;
            }

            packageName = packageName.trim();
            if (this.installedApps.get(packageName) == null)
            {
                continue;
            }
            if (this.cachesMap.containsKey(packageName))
            {
                Integer safe;
                Iterator<RecordInfo> itemIterator = this.cachesMap.get(packageName).iterator();
                while (itemIterator.hasNext())
                {
                    RecordInfo item = itemIterator.next();
                    Iterator<String> volumeIterator = this.volumes.iterator();
                    safe = null;
                    while (volumeIterator.hasNext())
                    {
                        String current_root = volumeIterator.next();
                        // First test: an exact ignoreSet match on any volume drops the whole rule.
                        if (this.matchesIgnored(current_root + item.summary, null))
                        {
                            safe = 1;
                            break;
                        }
                    }
                    if (safe == null)
                    {
                        if (item.level == 0)
                        {
                            // rootPath中寻找该路径的常规残余文件记录
                            this.notifyPath(item.summary);
                            Iterator<String> rootIterator = this.volumes.iterator();
                            while (rootIterator.hasNext())
                            {
                                String rootPath = rootIterator.next();
                                // The one-element array only wraps this volume's path; each
                                // volume's copy is tested and posted separately.
                                for (File residue : new File[] { new File(rootPath + item.summary) })
                                {
                                    if (residue.exists())
                                    {
                                        // item.path is passed as the package name and also used to
                                        // look up the label, and item.subtitle becomes the
                                        // description.
                                        this.addFolderResult(residue, PackageUtils.getInstalledAppLabel(this.context, item.path), item.path, item.subtitle, 1 == item.sizeKind);
                                    }
                                }
                            }
                        }
                        else
                        {
                            Iterator<String> ruleVolumeIterator = this.volumes.iterator();
                            while (ruleVolumeIterator.hasNext())
                            {
                                String cur_volumes = ruleVolumeIterator.next();
                                // Second test in regex mode, using this package's own rule list.
                                if (this.matchesIgnored(cur_volumes + item.summary, this.cachesMap.get(packageName)))
                                {
                                    safe = 1;
                                    break;
                                }
                            }
                            if (safe == null)
                            {
                                try
                                {
                                    this.scanPatternPath(item);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks each storage root with scanFileTree, then posts up to three summaries for empty
     * folders, log files and temp files, each only when its set is non-empty. The timer and the
     * three sets are reset first, so a repeated call starts a fresh walk with a fresh 30000 ms
     * budget.
     */
    protected final void scanStorageRoots()
    {
        this.timeoutStart = System.currentTimeMillis();

        this.emptyDirs.clear();
        this.logFiles.clear();
        this.tempFiles.clear();
        // The primary external storage path is always included, and the volumes are added to the
        // same HashSet, so a root listed twice is walked once.
        Set roots = new HashSet();
        roots.add(Environment.getExternalStorageDirectory().getPath());
        if (this.volumes != null)
        {
            String volume;
            // The update clause runs after the body, so each volume read in the body is added
            // before the next one is read.
            for (Iterator<String> volumeIterator = this.volumes.iterator(); volumeIterator.hasNext(); roots.add(volume))
            {
                volume = volumeIterator.next();
            }
        }
        Iterator<String> iterator = roots.iterator();
        while (iterator.hasNext())
        {
            if (this.stopped) // 线程退出判断
            {
                return;
            }
            String current = iterator.next();
            // Empty strings, whitelisted roots and roots whose lowercased path contains
            // "android/data" are skipped, and so are missing roots, plain files and paths with the
            // fixed excluded substring.
            if (TextUtils.isEmpty(current))
            {

            }
            else if (this.matchesIgnored(current, null))
            {

            }
            else if (current.toLowerCase().indexOf("android/data") != -1)
            {

            }
            else
            {
                File rootDir = new File(current);
                if (!rootDir.exists())
                {

                }
                else if (!rootDir.isDirectory())
                {

                }
                else if (rootDir.getPath().contains("cougarbackup"))
                {

                }
                else
                {
                    try
                    {
                        // A root that lists entries is walked. An existing root directory that
                        // lists nothing, including an unreadable one, is recorded as empty itself.
                        if (rootDir.listFiles() != null && rootDir.listFiles().length != 0)
                        {
                            this.scanFileTree(rootDir);
                            continue;
                        }
                        this.notifyPath(current);
                        this.emptyDirs.add(current);
                    }
                    catch (OutOfMemoryError oome)
                    {

                    }
                }
            }
        }
        // The three summaries are posted only after every root has been walked or the walk was cut
        // off by stop or timeout.
        if (this.emptyDirs.size() > 0)
        {
            this.reportPaths(this.emptyDirs);
        }
        if (this.logFiles.size() > 0)
        {
            this.reportTempFiles(this.logFiles);
        }
        if (this.tempFiles.size() > 0)
        {
            this.reportOtherFiles(this.tempFiles);
        }
    }

    /** 启动扫描 */
    public final void startScan()
    {
        // Clears the stop and finish flags, then starts the four threads. Because the threads are
        // created once per instance, calling this a second time throws
        // IllegalThreadStateException.
        Log.i(TAG, "GCCore START SCAN");
        this.stopped = false;
        this.scanFinished = false;
        // The start order is fixed, but the threads run concurrently, so nothing decides which of
        // them posts first.
        this.packageSizeThread.start();
        this.systemScanThread.start();
        this.appScanThread.start();
        this.fileScanThread.start();
    }

    /**
     * Sets stopped, so every scan loop exits at its next check, and marks package sizes as failed.
     * It then posts the stage values 5, 3, 4 and 2, an EmptyStub and CodeHolder(2) unconditionally
     * and without the instance check, so subscribers receive these events while the workers post
     * no further results. The threads are neither interrupted nor joined.
     */
    public final void cancelScan()
    {
        this.stopped = true;
        this.packageSizeFailed = true;
        EventBus.getDefault().post(new ValueHolder(5));
        EventBus.getDefault().post(new ValueHolder(3));
        EventBus.getDefault().post(new ValueHolder(4));
        EventBus.getDefault().post(new ValueHolder(2));
        EventBus.getDefault().post(new EmptyStub());
        EventBus.getDefault().post(new CodeHolder(2));
    }

    /**
     * Called from the constructor's log line after every field it reads has been set, except
     * apkCacheData, which string concatenation prints as "null" until it is assigned; the other
     * collections are shown only by their sizes.
     */
    @Override
    public String toString()
    {
        return "GCCore [apkCacheData=" + this.apkCacheData + ", cachesMap=" + this.cachesMap.size() + //
                        ", residualMap=" + this.residualMap.size() + ", ignoreSet=" + this.ignoreSet.size() + //
                        ", volumeList=" + this.volumes.size() + ", installedApp=" + this.installedApps.size() + //
                        ", packageCacheSizePlus=" + this.packageCacheSizePlus + ", finishQueryPkgSizeSize=" + //
                        this.finishQueryPkgSize + ", observerApkList=" + this.apkFiles.size() + //
                        ", initCustomFolder=" + this.customFolders.size() + "]";
    }
}
