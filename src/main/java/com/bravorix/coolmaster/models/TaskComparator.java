package com.bravorix.coolmaster.models;

import java.util.Comparator;

/**
 * Orders the detect list by memory, largest first.
 */
public class TaskComparator implements Comparator<TaskInfo> {

    @Override
    public int compare(TaskInfo first, TaskInfo second) {
        return Long.compare(second.getMemory(), first.getMemory());
    }
}
