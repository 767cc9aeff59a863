/*
 * Carries one running app through the detect and cooling screens, and can be packed into a Parcel
 * so that a list of them can travel in fragment arguments. The Parcel constructor reads the fields
 * in the same order writeToParcel writes them: app info, pid, the checked flag as a byte, then
 * memory as a long.
 */
package com.bravorix.coolmaster.models;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running app listed on the detect screen: its app info, pid, checked state and memory in bytes.
 */
public class TaskInfo implements Parcelable {

    private ApplicationInfo appInfo;
    private int pid;
    private boolean checked;
    public long memory;

    public TaskInfo() {
    }

    protected TaskInfo(Parcel in) {
        appInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        pid = in.readInt();
        // A boolean travels as one byte, 1 for checked and 0 otherwise, and any non-zero byte
        // reads back as true.
        checked = in.readByte() != 0;
        memory = in.readLong();
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR to rebuild objects. newArray only
     * allocates, so each slot starts null.
     */
    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel in) {
            return new TaskInfo(in);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getMemory() {
        return memory;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, because changing it on one side only would
        // shift every later field to the wrong value.
        dest.writeParcelable(appInfo, flags);
        dest.writeInt(pid);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeLong(memory);
    }
}
