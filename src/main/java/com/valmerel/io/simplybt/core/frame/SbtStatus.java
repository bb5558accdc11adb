/*
 * Wraps the one-byte status of a response frame. It tells success from error by comparing the raw
 * value, and it takes its text from the mnemonic provider.
 */
package com.valmerel.io.simplybt.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Status code of a response frame, one unsigned byte. {@link #OK} is the only success code; every
 * other value reports an error. Mnemonics come from {@link SbtStatusMnemonicProvider}.
 */
public class SbtStatus extends AbstractSimplePojo {

    public static final SbtStatus OK = new SbtStatus(0x00);

    public static final SbtStatus ERROR_INDEX = new SbtStatus(0x07);

    public static final SbtStatus ERROR_UUID_NOT_ENABLED = new SbtStatus(0x40);

    public static final SbtStatus ERROR_USER_INDEX = new SbtStatus(0x45);

    public static final SbtStatus ERROR_UUID_OP_NOT_ALLOWED = new SbtStatus(0x68);

    private final int value;

    /**
     * Any unsigned byte is accepted, so codes without a named constant can still be decoded and
     * shown.
     */
    public SbtStatus(final int value) throws IllegalArgumentException {
        super();

        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return <code>true</code> for any code other than {@link #OK}
     */
    public boolean isError() {
        // Compares raw values, not references, so a status decoded as new SbtStatus(0x00) counts
        // as success just like OK.
        return value != OK.value;
    }

    @Override
    public String toString() {
        // Delegates to the mnemonic provider's shared instance, so toString depends on that
        // provider being available.
        return SbtStatusMnemonicProvider.getInstance().getMnemonic(this);
    }
}
