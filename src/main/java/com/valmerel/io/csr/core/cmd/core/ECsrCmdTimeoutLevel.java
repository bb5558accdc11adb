/*
 * Levels are ordered from shortest to longest; each command spec names one level.
 */
package com.valmerel.io.csr.core.cmd.core;

/**
 * How long a command may take to be answered; the client's command i/o settings give each level
 * its timeout.
 */
public enum ECsrCmdTimeoutLevel {
    SHORT,
    NORMAL,
    LONG,
    VERY_LONG
}
