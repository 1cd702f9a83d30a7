/*
 * Keeps one shared OrmLite SQLite helper for the deep_clean database, which holds the single Ggcl
 * table, and counts its users. getHelper creates the instance on first use and adds one use per
 * call. release and close remove one use each, and only the call that brings the count to zero
 * closes the database and drops both the static instance and the cached DAO. forceRelease closes
 * at once whatever the count. onCreate builds the Ggcl table, and onUpgrade drops and rebuilds it
 * for any version change.
 */
package com.ralvanix.clean.gg.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralvanix.clean.R;
import com.ralvanix.clean.main.CleanApplication;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper {

    private static final String AUTHORITY = "com.ralvanix.clean";

    private static final int DATABASE_VERSION = 2;

    private static final String DATABASE_NAME = "deep_clean.db";

    private static final String TAG = "loaddb";

    /**
     * Number of getHelper calls not yet matched by release or close; every change to it happens
     * while the class lock is held.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);

    /**
     * Null until the first getHelper call, and null again once the count reaches zero, so the next
     * getHelper builds a new instance.
     */
    static private OrmDBHelper helper = null;
    /**
     * Filled on the first getGgclDao call and set back to null when the database is actually
     * closed.
     */
    private DaoGgcl daoGgcl = null;

    private OrmDBHelper(Context context) {
        // The raw ormlite_config resource hands OrmLite a precomputed table configuration instead
        // of having it read annotations at runtime.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    /**
     * Closes even while other users remain: setting the count to 1 makes the following close
     * decrement it to 0. The database is closed and the instance dropped, and holders of the old
     * reference are left with a closed helper.
     */
    public synchronized static void forceRelease() {
        if (helper != null) {
            usageCounter.set(1);
            helper.close();
        }
    }

    public static OrmDBHelper getHelper() {
        return getHelper(CleanApplication.appContext);
    }

    /**
     * Synchronized on the class, so concurrent first calls still build only one instance. Each
     * call must be matched by one release or close; for example, two getHelper calls followed by
     * one release leave the count at 1 and the database open.
     */
    public synchronized static OrmDBHelper getHelper(Context context) {
        if (helper == null) {
            helper = new OrmDBHelper(context);
        }

        usageCounter.incrementAndGet();
        return helper;
    }

    /**
     * Releases one use; close clears the static reference once no user holds the helper, so the
     * next getHelper builds a new instance.
     */
    public synchronized static void release() {
        if (helper != null) {
            helper.close();
        }
    }

    // Only really closes once the last user has released the helper. Locked like getHelper, so a
    // helper just handed out is not closed under its new user.
    @Override
    public void close() {
        synchronized (OrmDBHelper.class) {
            if (usageCounter.decrementAndGet() == 0) {
                super.close();
                daoGgcl = null;
                helper = null;
            }
        }
    }

    /**
     * Not synchronized. On SQLException the trace is printed, null is returned, and the next call
     * tries again.
     */
    public DaoGgcl getGgclDao() {
        if (daoGgcl == null) {
            try {
                daoGgcl = getDao(Ggcl.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoGgcl;
    }

    /**
     * Runs only when the database file is first created.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Ggcl.class);
        } catch (SQLException e) {
        }
    }

    /**
     * Any version change drops the Ggcl table, which deletes its rows, and then recreates it empty
     * through onCreate. The true flag makes the drop ignore errors.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVer, int newVer) {
        try {
            TableUtils.dropTable(connectionSource, Ggcl.class, true);
            onCreate(database, source);
        } catch (Exception e) {
        }
    }
}
