/*
 * Hands out one factory per feature level. Level 1 has none, and each higher factory type extends
 * the one below it.
 */
package com.valmerel.io.simplybt.core.cmd;

/**
 * Gives the command spec factory of each feature level.
 */
public interface ISbtCmdSpecFactoryProvider {

    ISbtFl0CmdSpecFactory getFl0CmdSpecFactory();

    ISbtFl2CmdSpecFactory getFl2CmdSpecFactory();

    ISbtFl3CmdSpecFactory getFl3CmdSpecFactory();

    ISbtFl4CmdSpecFactory getFl4CmdSpecFactory();

    ISbtFl5CmdSpecFactory getFl5CmdSpecFactory();

    ISbtFl6CmdSpecFactory getFl6CmdSpecFactory();
}
