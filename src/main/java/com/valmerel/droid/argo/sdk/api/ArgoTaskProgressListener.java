package com.valmerel.droid.argo.sdk.api;

/**
 * Receives the progress of a long running device task, such as reading or storing
 * a user list or updating the firmware.
 *
 * <p>All callbacks are delivered on the main thread.
 */
public interface ArgoTaskProgressListener {

    /**
     * The task started.
     */
    void onTaskStarted();

    /**
     * The task progressed.
     *
     * @param currProgress current progress value, from 0 to <code>maxProgress</code>.
     * @param maxProgress progress value at completion.
     */
    void onTaskProgress(int currProgress, int maxProgress);

    /**
     * The task finished, successfully or not.
     */
    void onTaskFinished();
}
