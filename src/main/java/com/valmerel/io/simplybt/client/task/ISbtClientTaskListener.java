/*
 * Three callbacks: one at start, progress reported as counts of work, and one at finish.
 */
package com.valmerel.io.simplybt.client.task;

/**
 * Told about the course of an {@link ISbtClientTask}. The methods run in the task's thread.
 */
public interface ISbtClientTaskListener {

    void onTaskStarted();

    /**
     * @param current the work done so far
     * @param total the whole work, as far as known now
     */
    void onTaskProgress(int current, int total);

    void onTaskFinished();
}
