/*
 * Holds one scanned entry, either a process or a service. The scans fill in the pid, label,
 * package name, memory value and persistent flag, and set selected when the entry should start
 * preselected. The class is Serializable.
 */
package com.ralvanix.clean.common.process;

import java.io.Serializable;

public class ProcessInfo implements Serializable {
    public long cpuTime;
    public long lastUsed;
    float cpuUsage = 0.0f;
    boolean hidden =false;
    String appName;
    long memory =0;
    String packageName;
    boolean persistent =false;
    boolean selected =false;
    /**
     * Stays -1 until setPid is called, so an entry whose pid was never set matches no real process
     * id in killProcessesByPid.
     */
    int pid=-1;

    public ProcessInfo() {
        appName = "";
        packageName= "";
        lastUsed =0;
        cpuTime=0;
    }

    public void setPid(int processId){
        pid=processId;
    }

    public void setMemory(long memSize){
        memory =memSize;
    }

    public void setAppName(String appLabel){
        appName=appLabel;
    }

    public void setPersistent(boolean isPersistent){
        persistent =isPersistent;
    }

    public boolean isPersistent() {
        return this.persistent;
    }

    public void setPackageName(String name){
        packageName=name;
    }

    public void setSelected(boolean selected){
        this.selected =selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public long getMemory(){
        return this.memory;
    }

    public String getAppName(){
        return appName;
    }

    public String getPackageName(){
        return this.packageName;
    }

    public int getPid(){
        return this.pid;
    }

    /**
     * Reports only the package name and the CPU usage, which nothing in this class sets, so it
     * prints 0.0 unless code elsewhere in the package assigns it.
     */
    public String toString() {
        return "packagename:" + this.packageName+"\nCpu:" + this.cpuUsage;
    }
}
