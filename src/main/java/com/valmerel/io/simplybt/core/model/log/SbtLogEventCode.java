/*
 * Holds a log event code as one checked unsigned byte; unlike the other single-byte model types,
 * toString asks the shared SbtLogEventCodeStdMnemonicProvider instance for a name instead of
 * printing hex.
 */
package com.valmerel.io.simplybt.core.model.log;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Event code of a log entry, one unsigned byte. Names come from
 * {@link SbtLogEventCodeStdMnemonicProvider}.
 */
public class SbtLogEventCode extends AbstractSimplePojo {

    private final int value;

    public SbtLogEventCode(final int value) throws IllegalArgumentException {
        super();

        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return SbtLogEventCodeStdMnemonicProvider.getInstance().getMnemonic(this);
    }
}
