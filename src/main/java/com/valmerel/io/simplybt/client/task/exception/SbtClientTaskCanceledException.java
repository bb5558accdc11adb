/*
 * Task failure with the fixed message "task canceled", made without arguments.
 */
package com.valmerel.io.simplybt.client.task.exception;

/**
 * The task was canceled.
 */
public class SbtClientTaskCanceledException extends SbtClientTaskException {

    private static final long serialVersionUID = 1L;

    public SbtClientTaskCanceledException() {
        super("task canceled");
    }
}
