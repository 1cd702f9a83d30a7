/*
 * Scans running app processes and then running services, filters them against several package
 * sets, and posts each kept entry as a RecordHolder over EventBus, with ProgressEvent updates
 * along the way. One instance per service does this, and it only receives events after register is
 * called. A SecondServiceReadyEvent starts a scan and sets the shared scanning flag. A
 * JunkStopEvent clears that flag, which ends the loops early. ScanResult events carry stop
 * requests, which are sent by mode either to pid-based stopping or to package-based stopping.
 * scanProcesses must run before scanServices, because the service scan reuses the labels, pids and
 * entries the process scan recorded.
 */
package com.ralvanix.clean.common.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.jc.model.JunkStopEvent;
import com.ralvanix.clean.common.model.CodeHolder;
import com.ralvanix.clean.common.model.ProgressEvent;
import com.ralvanix.clean.common.model.RecordHolder;
import com.ralvanix.clean.common.model.ScanResult;
import com.ralvanix.clean.common.model.ValueHolder;
import com.ralvanix.clean.common.util.AppWhitelist;
import com.ralvanix.clean.common.util.CleanConstants;
import com.ralvanix.clean.common.util.ProcessMemory;
import com.ralvanix.clean.common.util.StorageStats;
import com.ralvanix.clean.cache.JunkWhitelistManager;
import com.ralvanix.clean.jc.model.SecondServiceCheckEvent;
import com.ralvanix.clean.jc.model.SecondServiceAnswerEvent;
import com.ralvanix.clean.jc.model.SecondServiceReadyEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProcessCleaner{
    /**
     * Shared instance. unregister resets it to null, so the next getInstance call builds a new one
     * bound to the service it is given.
     */
    private static ProcessCleaner instance=null;
    private CleanLocalService service;
    /**
     * Static and filled lazily by each method that needs it, so the static helpers work even
     * before any instance exists.
     */
    private static ActivityManager activityManager=null;
    private Set systemPackages;
    /**
     * Starts as the default package set from AppWhitelist, and the constructor adds the launcher
     * package when one resolves.
     */
    private Set<String> protectedPackages=new HashSet<String>();
    /**
     * Replaced by the service's known packages at the start of each scan. A package in this set is
     * scanned even when it is in the safe set, and it is never preselected.
     */
    private Set<String> userWhitelist=new HashSet<String>();
    private Set pendingPackages =new HashSet();
    /**
     * Packages whose entries get the persistent flag in both scans.
     */
    private Set persistentPackages =new HashSet();
    /**
     * Labels of the entries reported in the current scan. scanServices checks this together with
     * recentPids to tell whether a service belongs to an entry already reported.
     */
    private Set<String> appLabels=new HashSet<String>();
    /**
     * Pids of reported entries, stored as strings. They are added as entries are reported, so
     * later services in the same pid are treated as known.
     */
    private Set<String> recentPids=new HashSet<String>();
    /**
     * Maps a package to the time markCleaned ran, stored as a boxed Double. This is why the scans
     * cast the stored value to Double.
     */
    private HashMap cleanTimes=new HashMap();
    private long lastCacheTime;
    /**
     * True only while onEventAsync(SecondServiceReadyEvent) is running a scan. It blocks
     * overlapping scans, and both scan loops check it on each step as a stop signal.
     */
    private boolean scanning=false;
    /**
     * Entries reported by either scan. killProcessesByPid looks up pids here.
     */
    private ArrayList<ProcessInfo> processInfos=new ArrayList<ProcessInfo>();
    private PackageManager packageManager;
    private List processes;
    private List runningServices;
    private int totalCount=0;
    private int scannedCount=0;
    /**
     * Service entries that were not reported because their label and pid were already known. They
     * are kept so that pid-based stopping can reach them.
     */
    private ArrayList<ProcessInfo> serviceInfos=new ArrayList<ProcessInfo>();

    /**
     * Builds the package sets once per instance. Later scans read persistentPackages but fetch
     * their protected and safe sets again on each run.
     */
    private ProcessCleaner(CleanLocalService service){
        this.service=service;
        activityManager = (ActivityManager) service.getSystemService(
                Context.ACTIVITY_SERVICE);
        systemPackages = AppWhitelist.getSystemPackages();
        protectedPackages = AppWhitelist.getDefaultPackages();
        String launcherPackage = getLauncherPackage(service);
        // getLauncherPackage returns null when no specific home app resolves, so nothing is added
        // in that case.
        if (launcherPackage != null) protectedPackages.add(launcherPackage);
        persistentPackages = AppWhitelist.getPersistentPackages(service);
    }

    /**
     * The service argument is used only when no instance exists yet. Otherwise the existing
     * instance comes back unchanged, bound to its original service.
     */
    public static ProcessCleaner getInstance(CleanLocalService service){
        if (instance != null) {
            return instance;
        }
        instance = new ProcessCleaner(service);

        return instance;
    }

    public  static List getRunningServices(Context context) {
        if(activityManager==null){
            activityManager = (ActivityManager)context.getSystemService(
                    Context.ACTIVITY_SERVICE);
        }
        // Integer.MAX_VALUE asks for every running service, with no cap on the count.
        return activityManager.getRunningServices(Integer.MAX_VALUE);
    }

    /**
     * Stops the first process entry whose pid equals the argument, then every service entry with
     * its app name or with that pid. The service entries are also recorded through markCleaned
     * before they are stopped.
     */
    private void killProcessesByPid(int pid) {
        if (activityManager == null) {
            activityManager = (ActivityManager)service.getSystemService(
                    Context.ACTIVITY_SERVICE);
        }

        // appName stays empty when no process entry has this pid, which skips the label-matching
        // pass below.
        String appName = "";
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).getPid() == pid) {
                String pkgName = processInfos.get(i).getPackageName();
                if (pkgName != null && pkgName.length() != 0) {
                    // restartPackage runs first, then the hidden forceStopPackage through
                    // reflection. Any failure in either is swallowed, so the kill signal and
                    // killBackgroundProcesses below still run.
                    try {
                        activityManager.restartPackage(pkgName);
                        Method method = activityManager.getClass().getDeclaredMethod(
                                "forceStopPackage", String.class);
                        method.setAccessible(true);
                        method.invoke(activityManager, pkgName);
                    } catch (Exception e) {
                    }

                    killProcessByName(pkgName);
                    activityManager.killBackgroundProcesses(pkgName);
                    appName = processInfos.get(i).getAppName();
                    // Only the first process entry with this pid is handled.
                    break;
                }
            }
        }

        if (!appName.isEmpty()) {
            // Matches service entries by label, so services of the same app running under other
            // pids are stopped too.
            for (int i = 0; i < serviceInfos.size(); i++) {
                if (serviceInfos.get(i).getAppName().equals(appName)) {
                    String pkgName = serviceInfos.get(i).getPackageName();
                    if (pkgName != null && pkgName.length() != 0) {
                        try {
                            markCleaned(pkgName);
                            activityManager.restartPackage(pkgName);
                            Method method = activityManager.getClass().getDeclaredMethod(
                                    "forceStopPackage", String.class);
                            method.setAccessible(true);
                            method.invoke(activityManager, pkgName);
                        } catch (Exception e) {
                        }

                        killProcessByName(pkgName);
                        activityManager.killBackgroundProcesses(pkgName);
                    }
                }
            }
        }

        // This pass catches services that share the pid even when their label differs, so a
        // package may be stopped more than once.
        for (int i = 0; i < serviceInfos.size(); i++) {
            if (serviceInfos.get(i).getPid() == pid) {
                String pkgName = serviceInfos.get(i).getPackageName();
                if (pkgName != null && pkgName.length() != 0) {
                    try {
                        markCleaned(pkgName);
                        activityManager.restartPackage(pkgName);
                        Method method = activityManager.getClass().getDeclaredMethod(
                                "forceStopPackage", String.class);
                        method.setAccessible(true);
                        method.invoke(activityManager, pkgName);
                    } catch (Exception e) {
                    }

                    killProcessByName(pkgName);
                    activityManager.killBackgroundProcesses(pkgName);
                }
            }
        }
    }

    /**
     * Nothing happens for selected results. getMode selects the mode: 0 and 10 stop by pid from
     * getPid, 1 stops each ProcessRecord in getItems, 2 stops the single package in getPackageName,
     * and 3 stops every name in getNames. Other values are ignored, and any exception ends the
     * batch quietly.
     */
    private void handleKillRequest(ScanResult result) {
        if (!result.isSelected()) {
            try {
                List<String> pkgNames = null;
                int cleanType = result.getMode();
                switch (cleanType) {
                    case 0:
                        killProcessesByPid(result.getPid());
                        break;

                    case 1: {
                        pkgNames = new ArrayList<String>();
                        // The cast assumes getItems holds ProcessRecord objects. A wrong element
                        // type throws, and the outer catch ends the batch silently.
                        ArrayList<ProcessRecord> processes =
                                (ArrayList<ProcessRecord>) result.getItems();
                        for (ProcessRecord proc : processes) {
                            // A 5 ms pause between packages. An interrupt during the sleep ends
                            // the rest of the batch through the outer catch.
                            Thread.sleep(5L);
                            forceStop(proc.packageName);
                        }
                    }
                    break;

                    case 2:
                        forceStop(result.getPackageName());
                        break;

                    case 3: {
                        ArrayList<String> names =
                                new ArrayList<String>(result.getNames());
                        for (String name : names) {
                            Thread.sleep(5L);
                            forceStop(name);
                        }
                    }
                    break;

                    case 10: {
                        killProcessesByPid(result.getPid());
                    }
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resolves the default activity for ACTION_MAIN with CATEGORY_HOME. It returns null when the
     * context is null, when nothing resolves, or when the resolved activity comes from the system
     * "android" package, which resolves there when no default home is chosen.
     */
    public static String getLauncherPackage(Context context) {
        String pkgName = null;
        if (context != null) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            PackageManager pm = context.getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(home, 0);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                if (!resolveInfo.activityInfo.packageName.equals("android"))
                    pkgName = resolveInfo.activityInfo.packageName;
            }
        }
        return pkgName;
    }

    public static Set<String> getProtectedPackages(Context context) {
        JunkWhitelistManager manager = JunkWhitelistManager.getInstance(context);
        // Copies the manager's whitelisted packages into a new HashSet, so a caller that changes
        // the result does not alter the manager's set.
        Set<String> packages = new HashSet(manager.getWhitelistedPackages());
        return packages;
    }

    /**
     * Runs the same stop sequence as killProcessesByPid for one package, but without recording the
     * time through markCleaned.
     */
    private void forceStop(String packageName) {
        if (activityManager == null) {
            activityManager = (ActivityManager)service.getSystemService(
                    Context.ACTIVITY_SERVICE);
        }

        try {
            activityManager.restartPackage(packageName);
            Method method = activityManager.getClass().getDeclaredMethod(
                    "forceStopPackage", String.class);
            method.setAccessible(true);
            method.invoke(activityManager, packageName);
        } catch (Exception e) {
        }

        killProcessByName(packageName);
        activityManager.killBackgroundProcesses(packageName);
    }

    /**
     * Builds the safe set as the union of the AppWhitelist default and system packages, the
     * CleanConstants list, the launcher, and the package of every installed input method. Entries
     * in this set are skipped by both scans unless the user whitelist also holds them.
     */
    public static Set<String> getWhitelistPackages(Context context) {
        Set<String> packages = new HashSet<String>();
        packages.addAll(AppWhitelist.getDefaultPackages());
        packages.addAll(AppWhitelist.getSystemPackages());
        packages.addAll(CleanConstants.getWhitelistPackages());

        String launcher = getLauncherPackage(context);
        if (launcher != null)
            packages.add(launcher);

        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> imeList = imm.getInputMethodList();
        if (imeList != null) {
            for (int i = 0; i < imeList.size(); i++) {
                InputMethodInfo ime = imeList.get(i);
                packages.add(ime.getPackageName());
            }
        }

        return packages;
    }

    public void postScanState() {
        // Posted after both scans finish, right before CodeHolder(2).
        EventBus.getDefault().post(new ValueHolder(1));
    }

    /**
     * Sends SIGKILL to the first running process whose process name equals the package name
     * exactly. A secondary process with a name such as "pkg:remote" does not match.
     */
    public void killProcessByName(String pkgName) {
        if (activityManager == null) {
            activityManager = (ActivityManager)service.getSystemService(
                    Context.ACTIVITY_SERVICE);
        }

        List<ActivityManager.RunningAppProcessInfo> allProcesses =
                activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo proc : allProcesses) {
            if (proc.processName.equals(pkgName)) {
                int pid = proc.pid;
                android.os.Process.sendSignal(pid, android.os.Process.SIGNAL_KILL);
                break;
            }
        }
    }

    public void scanProcesses(Set<String> protectedApps,Set<String> safeApps){
            // These resets start each scan from empty lists, so entries from an earlier scan
            // cannot reach the label and pid checks in scanServices.
            recentPids.clear();
            processInfos.clear();
            processes = getRunningProcesses(service);
            scannedCount=0;
            totalCount = processes.size();

            // The first progress event reports 0 of the total. Each loop step then reports one
            // more.
            EventBus.getDefault().post(new ProgressEvent(scannedCount, totalCount));


            if (!appLabels.isEmpty())
                appLabels.clear();

            packageManager = service.getPackageManager();
            for(int i=0;i<processes.size();i++){
                // Returns as soon as a JunkStopEvent clears the flag, leaving the entries reported
                // so far in processInfos.
                if(!scanning) return;
                scannedCount++;
                EventBus.getDefault().post(new ProgressEvent(scannedCount, totalCount));
                ActivityManager.RunningAppProcessInfo process=(ActivityManager.RunningAppProcessInfo)processes.get(i);
                int pid=process.pid;
                ApplicationInfo applicationInfo;
                try {
                    // The process name is looked up as a package name, so processes whose names
                    // don't resolve to an installed package, such as secondary ones, are skipped.
                    applicationInfo = packageManager.getApplicationInfo(
                            ((ActivityManager.RunningAppProcessInfo) processes.get(i)).processName, 0);
                }catch (PackageManager.NameNotFoundException e){
                    continue;
                }
                ProcessInfo processInfo=new ProcessInfo();
                String pkgName=((ActivityManager.RunningAppProcessInfo) processes.get(i)).processName;
                  // A package is kept when it is outside the safe set, or when it is in the user
                  // whitelist. For example, a launcher package is skipped unless the known
                  // packages include it.
                  if((!safeApps.contains(pkgName))||userWhitelist.contains(pkgName)) {
                      processInfo.setPackageName(pkgName);
                      long memSize = 0L;

                      memSize = ProcessMemory.getMemory(service, pid);
                      // Entries whose ProcessMemory value is below 1024 are not reported.
                      if (memSize < 1024L)
                          continue;
                      String appLabel= applicationInfo.loadLabel(packageManager).toString();
                      processInfo.setAppName(appLabel);
                      processInfo.setPid(pid);
                      processInfo.setMemory(memSize);
                      processInfo.setPersistent(persistentPackages.contains(pkgName));
                      // Preselects packages from the junk whitelist unless the user whitelist also
                      // contains them.
                      if ((protectedApps.contains(pkgName))&&
                              (!userWhitelist.contains(pkgName))) {
                          processInfo.setSelected(true);
                      }
                      appLabels.add(appLabel);

                      if (System.currentTimeMillis() - lastCacheTime < 25000L){
                          //noinspection EmptyCatchBlock
                          try {
                              double lastCleanTime =
                                      ((Double) cleanTimes.get(pkgName)).doubleValue();
                          }
                          catch (Exception e) {
                          }
                          System.currentTimeMillis();
                      }
                      recentPids.add(String.valueOf(pid));
                      EventBus.getDefault().post(new RecordHolder(processInfo));
                      EventBus.getDefault().post(new ProgressEvent(totalCount, totalCount));
                      processInfos.add(processInfo);
                  }
            }
    }

    public void register(){
        // EventBus throws when the same subscriber registers twice, so the check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    public void markCleaned(String pkg){
        if (cleanTimes.containsKey(pkg))
            cleanTimes.remove(pkg);
        // currentTimeMillis is widened to double here, which makes the map value a Double.
        // lastCacheTime records the same moment as a long.
        double now = System.currentTimeMillis();
        cleanTimes.put(pkg, now);
        lastCacheTime = System.currentTimeMillis();
    }

    /**
     * Scans running services with the same filters as scanProcesses. A service is reported as new
     * only when its label or pid was not already recorded. Otherwise it is kept in serviceInfos
     * for pid-based stopping. An unknown package skips just that entry.
     */
    public void scanServices(Set<String> protectedApps,Set<String> safeApps){
        serviceInfos.clear();
        runningServices = getRunningServices(service);
        for(int i=0;i<runningServices.size();i++){
            ActivityManager.RunningServiceInfo processService = (ActivityManager.RunningServiceInfo)runningServices.get(i);
            // Stops at the next service once the scanning flag is cleared.
            if (!this.scanning) {
                break;
            }
            int pid=processService.pid;
            String pkgName=processService.service.getPackageName();
            // Skips services with no package name. Otherwise it applies the same rule as
            // scanProcesses: safe packages are skipped unless they are user-whitelisted.
            if (pkgName == null || (pkgName.length() == 0) ||
                    (safeApps.contains(pkgName) &&
                            (!userWhitelist.contains(pkgName)))){
                continue;
            }
            // Set here as well, so this method still works when scanProcesses returned before
            // assigning it.
            if (packageManager == null){
                packageManager = service.getPackageManager();
            }
            ApplicationInfo applicationInfo;
            try {
                applicationInfo= packageManager.getApplicationInfo(pkgName, 0);
            }catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
                continue;
            }
            ProcessInfo processInfo = new ProcessInfo();
            // The label stays "" if loadLabel throws. All label-less services then share the ""
            // label in the check below.
            String appLabel="";
            try {
                appLabel = applicationInfo.loadLabel(packageManager).toString();
            }catch (Exception e) {
            }

            processInfo.setPid(pid);
            processInfo.setAppName(appLabel);
            processInfo.setPackageName(pkgName);
            // A service is new when its label or its pid is unseen. Example: "Mail" was reported
            // for pid 1234, so a Mail service in pid 1234 goes to serviceInfos, while a Mail
            // service in pid 5678 is reported as a new record.
            if (!appLabels.contains(appLabel) ||
                    !recentPids.contains(String.valueOf(pid))) {
                long memSize = ProcessMemory.
                        getMemory(service, pid);
                if (memSize < 1024L)
                    continue;
                processInfo.setMemory(memSize);
                // The pid is recorded, so further services in the same process are treated as
                // known.
                recentPids.add(String.valueOf(pid));
                processInfo.setPersistent(persistentPackages.contains(pkgName));
                if ((protectedApps.contains(pkgName)) &&
                        (!userWhitelist.contains(pkgName))) {
                    processInfo.setSelected(true);
                }
                appLabels.add(appLabel);
                processInfos.add(processInfo);
                if (System.currentTimeMillis() - lastCacheTime < 25000L)
                {
                    try
                    {
                        double lastCleanTime = ((Double)cleanTimes.get(pkgName)).doubleValue();
                        System.currentTimeMillis();
                    }
                    catch (Exception e)
                    {
                    }
                }
                EventBus.getDefault().post(new RecordHolder(processInfo));
            } else{
                serviceInfos.add(processInfo);
            }
        }
    }

    public void unregister(){
            // The singleton is cleared first, so a later getInstance call creates a new object
            // even while this one is still unregistering.
            instance = null;
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
    }

    public List getRunningProcesses(Context context){
        if(activityManager==null){
            activityManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return activityManager.getRunningAppProcesses();
    }

    /**
     * Clearing the flag makes the scan loops stop within one step. The ready handler still posts
     * its final events after the scans return.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(JunkStopEvent event)
    {
        if (this.scanning)
        {
            this.scanning = false;
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ScanResult result){
        // Waits 1.5 seconds on the async thread before acting. Mode 3 then goes straight to
        // handleKillRequest, and other modes run between StorageStats reads followed by a 50 ms
        // pause.
        SystemClock.sleep(1500L);
        if (result.getMode() != 3) {
            long oldTime = System.currentTimeMillis();
            StorageStats stats =
                    new StorageStats(service);
            String oldPkg = stats.getLauncherPackage();
            try {
                handleKillRequest(result);
                String foregroundPkg = stats.getForegroundPackage();
                if ((!foregroundPkg.equals(oldPkg)) && (foregroundPkg.equals("com.cougarmobi.clean"))) {

                }
                SystemClock.sleep(50L);
            } catch (Exception e) {
            }
            return;
        }
        handleKillRequest(result);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(SecondServiceCheckEvent event)
    {
        // Answers each check event with a SecondServiceAnswerEvent.
        EventBus.getDefault().post(new SecondServiceAnswerEvent());
    }

    /**
     * Runs one full scan and ignores the event while a scan is already in progress. The steps are:
     * fetch the protected and safe sets, replace the user whitelist, scan processes and then
     * services, post the scan state and CodeHolder(2), and finally clear the flag.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(SecondServiceReadyEvent event){
        if(!scanning){
            scanning=true;
            Set<String> protectedApps = getProtectedPackages(service);
            Set<String> safeApps = getWhitelistPackages(service);
            userWhitelist.clear();
            userWhitelist = service.getKnownPackages();
            scanProcesses(protectedApps, safeApps);
            scanServices(protectedApps, safeApps);
            postScanState();
            EventBus.getDefault().post(new CodeHolder(2));
            scanning=false;
        }
    }

}
