/*
 * Three timeout levels, ordered from the shortest to the longest wait.
 */
package com.valmerel.io.simplybt.core.cmd;

/**
 * How long a command may take. The client context turns each level into milliseconds.
 */
public enum ESbtCmdTimeoutLevel {

    SHORT,

    NORMAL,

    LONG
}
