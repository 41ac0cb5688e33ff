package com.torderel.health.entity.hongbao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A task. taskStatus 0/1 to do, 2 reward to claim, 3 done; taskType 3 is a quiz (taskGoal is its
 * id), 5 the daily sign-in. itemType is 0 for rows from the server, 1 for the row the page adds.
 */
public class HongBaoTask implements MultiItemEntity {

    private int itemType;
    private String taskCode;
    private int taskType;
    private int taskStatus;
    private String taskDesc;
    private String taskRewardDesc;
    private String taskUrl;
    private String taskGoal;

    public HongBaoTask(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTaskRewardDesc() {
        return taskRewardDesc;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public String getTaskGoal() {
        return taskGoal;
    }

}
