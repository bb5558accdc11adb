/*
 * A single shared instance marks an absent payload, and the private constructor of this final
 * class keeps INSTANCE the only one.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Stands for the payload of a command direction that carries no data.
 */
public final class SbtEmpty extends AbstractSimplePojo {

    public static final SbtEmpty INSTANCE = new SbtEmpty();

    private SbtEmpty() {
        super();
    }

    @Override
    public String toString() {
        return "[empty]";
    }
}
