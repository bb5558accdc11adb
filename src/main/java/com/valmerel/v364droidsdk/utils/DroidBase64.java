/*
 * Adapts the Android Base64 utility to the IBase64 interface used by the CSR code.
 */
package com.valmerel.v364droidsdk.utils;

import android.util.Base64;

import com.valmerel.csr.model.ifb.IBase64;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Base64 decoder of the Android platform, used for firmware files.
 */
public class DroidBase64 implements IBase64 {

    /**
     * @param data Base64 text, line breaks allowed
     * @return the decoded bytes
     * @throws IllegalArgumentException if data is null or not valid Base64
     */
    @Override
    public byte[] decode(final String data) {
        ArgUtils.assertNotNull(data);
        // Base64.DEFAULT selects the standard alphabet, not the URL-safe one; Android reports
        // malformed input as IllegalArgumentException.
        return Base64.decode(data, Base64.DEFAULT);
    }
}
