/*
 * Holds one app record with display fields, flags and many byte-size counters. handleKillRequest
 * reads packageName from each record when stopping in mode 1. The class is Serializable and
 * Cloneable. copy and clone make shallow copies through Object.clone, so reference fields such as
 * extras are shared between an original and its copy.
 */
package com.ralvanix.clean.common.process;

import java.io.Serializable;
import java.util.Map;

public class ProcessRecord implements Serializable, Cloneable{
    String cpuRate = "0";
    public String displayName ="";
    boolean exported =false;
    public boolean flagged =false;
    boolean foreground =false;
    public boolean hiddenApp =false;
    public String iconPath =null;
    boolean junkFlag =false;
    String memRate = "0";
    public boolean locked = false;
    public String packageName ="";
    public int priority =0;
    boolean running =false;
    public String tag="";
    public String versionName;
    boolean visible =false;
    /**
     * Shared by a record and its copies, because cloning copies the reference rather than the map.
     */
    public Map extras =null;
    boolean systemApp =false;
    boolean hasIcon =false;
    boolean enabled =false;

    public int level = 0;
    long size;
    public boolean checked = false;
    String diskRate = "0";
    long createdTime=0;
    long updatedTime=0;

    int errorCode=0;
    long totalBytes=0;
    long cacheBytes =0;
    long dataBytes=0;
    public long codeBytes =0;
    public long appBytes=0;
    public long extBytes=0;
    public long trashBytes=0;
    public long apkBytes=0;
    public long obbBytes=0;
    public long thumbBytes=0;
    public long logBytes=0;
    public long tempBytes=0;
    public int count=0;
    public int weight=0;


    public final ProcessRecord copy(){
        ProcessRecord processRecord = null;
        try {
            // The class implements Cloneable, so this exception is not thrown for ProcessRecord,
            // and copy returns a new object.
            processRecord = (ProcessRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return processRecord;
    }

    public final void setSize(long size){
        this.size = size;
    }

    public final void setPackageName(String packageName){
        this.packageName = packageName;
    }

    public final long getSize() {
        return this.size;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    /**
     * A public clone that delegates to copy, so both give the same shallow copy.
     */
    public Object clone(){
        return copy();
    }
}
