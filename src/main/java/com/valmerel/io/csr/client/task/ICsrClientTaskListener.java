/*
 * The callbacks follow a task's course from its start, through progress reports, to its finish.
 */
package com.valmerel.io.csr.client.task;

/**
 * Told about the course of an {@link ICsrClientTask}. The methods run in the task's thread.
 */
public interface ICsrClientTaskListener {

    void onTaskStarted();

    /**
     * @param currProgress the work done so far
     * @param maxProgress the whole work
     */
    void onTaskProgress(int currProgress, int maxProgress);

    void onTaskFinished();
}
