/*
 * Keeps the package lists fed into junk scans and hands them out over EventBus. The shared
 * instance opens two databases, then fills in-memory sets from SafePackages, AppWhitelist, the
 * launcher lookup and the userigorelist table. Async handlers write rows into junkwhitelist and
 * move packages between the ignored and restored sets, changing the table and the sets together. A
 * Counter event is answered with a ScanConfig built from those lists, so register must run before
 * any event arrives.
 */
package com.ralvanix.clean.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvanix.clean.common.model.Counter;
import com.ralvanix.clean.common.model.NameHolder;
import com.ralvanix.clean.common.model.SafePackages;
import com.ralvanix.clean.common.model.ScanConfig;
import com.ralvanix.clean.common.model.TextHolder;
import com.ralvanix.clean.common.model.WhitelistEvent;
import com.ralvanix.clean.common.process.ProcessCleaner;
import com.ralvanix.clean.common.util.AppWhitelist;
import com.ralvanix.clean.common.util.InternalDbManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkWhitelistManager {
  private static JunkWhitelistManager instance = null;
  /**
   * Set by getInstance just before construction, because the constructor reads this field instead
   * of taking a parameter; a Context passed on later calls is not stored.
   */
  private static Context context = null;

  private SQLiteDatabase ignoreDb = null;
  /**
   * Holds the userigorelist and junkwhitelist tables; every method that touches them returns
   * early, or returns empty, while it is null.
   */
  private SQLiteDatabase whitelistDb = null;
  /**
   * Shared by getPatchWhitelist and getPackageWhitelist; both are synchronized, so one cannot
   * replace it mid-loop.
   */
  private Cursor queryCursor = null;
  private WhitelistDbHelper dbHelper = null;

  private Set<String> systemWhitelist = new HashSet<>();
  private Set<String> defaultWhitelist = new HashSet<>();
  private Set<String> userWhitelist = new HashSet<>();
  /**
   * Memory copy of the state-1 rows; markIgnored adds names and markRestored removes them.
   */
  private Set<String> ignoredPackages = new HashSet<>();
  /**
   * Memory copy of the state-2 rows; removed last in getWhitelistedPackages, so a restored name
   * wins over every source list.
   */
  private Set<String> excludedPackages = new HashSet<>();

  /**
   * Builds the instance lazily under the class lock; later calls return the existing instance and
   * ignore their Context.
   */
  public static synchronized JunkWhitelistManager getInstance(Context context) {
    synchronized (JunkWhitelistManager.class) {
      if (instance == null) {
        JunkWhitelistManager.context = context;
        instance = new JunkWhitelistManager();
      }
      return instance;
    }
  }

  /**
   * Opens both databases before loading, because loadIgnoredPackages and loadRestoredPackages
   * return empty sets while whitelistDb is still null.
   */
  public JunkWhitelistManager() {
    dbHelper = new WhitelistDbHelper(context);
    ignoreDb = dbHelper.openDatabase("ignorecougardefdb");
    whitelistDb = InternalDbManager.getInstance(context).getDatabase("cougarigoredb");

    userWhitelist = AppWhitelist.getUserWhitelist();

    String launcherPkg = ProcessCleaner.getLauncherPackage(context);
    if (launcherPkg != null) userWhitelist.add(launcherPkg);

    systemWhitelist = SafePackages.getSafePackageNames();
    defaultWhitelist = AppWhitelist.getDefaultWhitelist(context);
    // These two sets are read from the table only here; afterward markIgnored and markRestored
    // keep them in step.
    ignoredPackages = loadIgnoredPackages();
    excludedPackages = loadRestoredPackages();
  }

  // state 1 in userigorelist marks a package as ignored
  private synchronized void markIgnored(String pkg) {
    // Writes the state-1 row, then moves the name from the restored set to the ignored one; the
    // sets change only if the SQL does not throw.
    if (whitelistDb == null || pkg == null) return;

    try {
      whitelistDb.execSQL("insert or replace into userigorelist(pkgname,state) values(?,1);commit;",
          new Object[]{pkg});

      ignoredPackages.add(pkg);
      excludedPackages.remove(pkg);
    } catch (Exception e) {

    }
  }

  /**
   * Delete-then-insert replaces any type-2 row for this patch and package, so repeated events
   * leave one row with the latest description.
   */
  private synchronized void addPackageWhitelist(String patch, String packageName, String descript) {
    try {
      if (whitelistDb == null) return;
      final String checkPkg = "delete from  junkwhitelist where patch=? and package=? and type=2;";
      final String query = "insert into junkwhitelist(patch,package,descript,type) values(?,?,?,2);commit;";
      whitelistDb.execSQL(checkPkg, new Object[]{patch, packageName});
      whitelistDb.execSQL(query, new Object[]{patch, packageName, descript});
    } catch (Exception e) {

    }
  }

  /**
   * Same delete-then-insert pattern for type-1 rows, keyed on patch alone.
   */
  private synchronized void addPatchWhitelist(String patch) {
    try {
      if (whitelistDb == null) return;
      String checkPatch = "delete from  junkwhitelist where patch=? and type=1;";
      String query = "insert into junkwhitelist(patch,type) values(?,1);commit;";
      whitelistDb.execSQL(checkPatch, new Object[]{patch});
      whitelistDb.execSQL(query, new Object[]{patch});
    } catch (Exception e) {

    }
  }

  /**
   * Like addPackageWhitelist but for type 3; the delete touches only type 3, so one pair can hold
   * a type-2 and a type-3 row together.
   */
  private synchronized void addPackageDescWhitelist(String patch, String packageName, String descript) {
    try {
      if (whitelistDb == null) return;
      String checkPkg = "delete from  junkwhitelist where patch=? and package=? and type=3;";
      String query = "insert into junkwhitelist(patch,package,descript,type) values(?,?,?,3);commit;";
      whitelistDb.execSQL(checkPkg, new Object[]{patch, packageName});
      whitelistDb.execSQL(query, new Object[]{patch, packageName, descript});
    } catch (Exception e) {

    }
  }

  // state 2 in userigorelist marks a package as restored
  private synchronized void markRestored(String pkg) {
    // Reverse of markIgnored: writes state 2, then moves the name into the restored set.
    if (whitelistDb == null || pkg == null) return;

    try {
      whitelistDb.execSQL("insert or replace into userigorelist(pkgname,state) values(?,2);commit;",
          new Object[]{pkg});

      ignoredPackages.remove(pkg);
      excludedPackages.add(pkg);
    } catch (Exception e) {

    }
  }

  /**
   * The isRegistered check allows repeated calls, since EventBus throws when a subscriber
   * registers twice.
   */
  public void register() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Joins ignored, system and default names into a new list, then deletes every restored name;
   * duplicates among sources stay, and removeAll strips all copies. Example: ignored {a}, system
   * {a, b}, default {c}, restored {b} leaves a, a and c.
   */
  public final synchronized List<String> getWhitelistedPackages() {
    List<String> list = new ArrayList<>();
    try {
      list.addAll(ignoredPackages);
      list.addAll(systemWhitelist);
      list.addAll(defaultWhitelist);
      list.removeAll(excludedPackages);
    } catch (Exception e) {

    }

    return list;
  }

  /**
   * Queries the table, highest id first, rather than copying ignoredPackages, so the result keeps
   * that order.
   */
  public final synchronized List<String> getIgnoredPackages() {
    List<String> list = new ArrayList<>();
    try {
      if (whitelistDb == null) return list;
      Cursor cursor = whitelistDb.rawQuery("select pkgname from userigorelist where state=? order by id desc", new String[]{"1"});
      while (cursor.moveToNext()) {
        list.add(cursor.getString(0));
      }
      cursor.close();
    } catch (Exception e) {

    }
    return list;
  }

  /**
   * Same query gathered into a HashSet, which loses the order; seeds ignoredPackages.
   */
  public final synchronized Set<String> loadIgnoredPackages() {
    Set<String> set = new HashSet<>();
    try {
      if (whitelistDb == null) return set;
      Cursor cursor = whitelistDb.rawQuery("select pkgname from userigorelist where state=? order by id desc", new String[]{"1"});
      while (cursor.moveToNext()) {
        set.add(cursor.getString(0));
      }
      cursor.close();
    } catch (Exception e) {

    }
    return set;
  }

  /**
   * Returns the patch of each type-1 row in whatever order SQLite yields, since none is requested.
   */
  public final synchronized List<String> getPatchWhitelist() {
    List<String> list = new ArrayList<>();
    try {
      if (whitelistDb == null) return list;
      queryCursor = whitelistDb.query(
          "junkwhitelist",
          new String[]{"patch"},
          "type=?",
          new String[]{"1"},
          null,
          null,
          null,
          null);
      while (queryCursor.moveToNext()) {
        String patch = queryCursor.getString(queryCursor.getColumnIndex("patch"));
        list.add(patch);
      }
      queryCursor.close();
    } catch (Exception e) {

    }
    return list;
  }

  /**
   * Reads type-2 and type-3 rows sorted by package but keeps only each row's patch value, so a
   * patch appears once per row.
   */
  public final synchronized List<String> getPackageWhitelist() {
    List<String> list = new ArrayList<>();
    try {
      if (whitelistDb == null) return list;
      String query = "select  package,patch,descript from  junkwhitelist where type in(2,3)  order by package";
      queryCursor = whitelistDb.rawQuery(query, null);
      while (queryCursor.moveToNext()) {
        String patch = queryCursor.getString(queryCursor.getColumnIndex("patch"));
        list.add(patch);
      }
      queryCursor.close();
    } catch (Exception e) {

    }
    return list;
  }

  /**
   * State-2 version of getIgnoredPackages.
   */
  public final synchronized List<String> getRestoredPackages() {
    List<String> list = new ArrayList<>();
    try {
      if (whitelistDb == null) return list;
      Cursor cursor = whitelistDb.rawQuery("select pkgname from userigorelist where state=? order by id desc", new String[]{"2"});

      while (cursor.moveToNext()) {
        list.add(cursor.getString(0));
      }

      cursor.close();
    } catch (Exception e) {

    }
    return list;
  }

  /**
   * State-2 version of loadIgnoredPackages; seeds excludedPackages.
   */
  public final synchronized Set<String> loadRestoredPackages() {
    Set<String> set = new HashSet<>();
    try {
      if (whitelistDb == null) return set;
      Cursor cursor = whitelistDb.rawQuery("select pkgname from userigorelist where state=? order by id desc", new String[]{"2"});

      while (cursor.moveToNext()) {
        set.add(cursor.getString(0));
      }

      cursor.close();
    } catch (Exception e) {

    }
    return set;
  }

  /**
   * Clears the shared instance before leaving EventBus, so the next getInstance creates a fresh
   * manager that reloads every list.
   */
  public void unregister() {
    instance = null;
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Runs on an EventBus background thread; each add method takes the instance lock, so overlapping
   * deliveries write one at a time.
   */
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void onEventAsync(WhitelistEvent event) {
    // The patch insert writes to whitelistDb.
    if (WhitelistEvent.TYPE_PATCH == event.getType() && whitelistDb != null) {
      addPatchWhitelist(event.getPatch());
    }

    if (WhitelistEvent.TYPE_PACKAGE == event.getType()) {
      addPackageWhitelist(event.getPatch(), event.getPackageName(), event.getDescription());
    }

    if (WhitelistEvent.TYPE_PACKAGE_DESC == event.getType()) {
      addPackageDescWhitelist(event.getPatch(), event.getPackageName(), event.getDescription());
    }
  }

  /**
   * Treats the event's name as a package to ignore; a null name stops at markIgnored's null check.
   */
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void onEventAsync(NameHolder event) {
    String pkg;
    try {
      pkg = event.getName();
      markIgnored(pkg);
    } catch (Exception e) {

    }
  }

  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void onEventAsync(TextHolder event) {
    String pkg;
    try {
      pkg = event.getText();
      markRestored(pkg);
    } catch (Exception e) {

    }
  }

  /**
   * Chooses by the static Counter.getCount, not the event object: a file scan gets the restored
   * list as third ScanConfig argument, a directory scan the ignored list, any other count nothing.
   */
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void onEventAsync(Counter event) {
    if (Counter.getCount() == Counter.TYPE_FILE) {
      EventBus.getDefault().post(
          new ScanConfig(
              getWhitelistedPackages(),
              defaultWhitelist,
              getRestoredPackages(),
              ScanConfig.TYPE_FILE));
    }

    if (Counter.getCount() == Counter.TYPE_DIR) {
      EventBus.getDefault().post(
          new ScanConfig(
              getWhitelistedPackages(),
              defaultWhitelist,
              getIgnoredPackages(),
              ScanConfig.TYPE_DIR));
    }
  }
}
