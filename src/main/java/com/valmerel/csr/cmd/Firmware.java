/*
 * Holds two value types for CSR firmware handling: an encoded firmware id kept as bytes and a
 * firmware string kept as text. Both reject null at construction through ArgUtils and have no
 * setters, so a value is fixed once built.
 */
package com.valmerel.csr.cmd;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Firmware values as the V364 SDK passes them on: ids in their CSR encoding and firmware strings
 * as the device reports them.
 */
public final class Firmware {

    private Firmware() {
        // holder of the value classes below
    }

    /**
     * A CSR firmware id in its encoded form (device id and type code, see
     * {@link com.valmerel.io.csr.core.model.device.codec.DefaultCsrFirmwareIdCodec}).
     */
    public static class CsrFirmwareId extends AbstractComplexPojo {

        private final byte[] id;

        public CsrFirmwareId(final byte[] id) throws IllegalArgumentException {
            ArgUtils.assertNotNull(id);
            // The array is copied on the way in, and getId copies it on the way out, so neither
            // the caller's array nor a returned one can change the stored id.
            this.id = id.clone();
        }

        public byte[] getId() {
            return id.clone();
        }
    }

    /**
     * The firmware string a device reports for one of its firmware ids:
     * "#&lt;HEXID&gt; &lt;name&gt; &lt;major&gt;.&lt;minor&gt;.&lt;build&gt;[ &lt;build date&gt;]".
     */
    public static class CsrFirmwareInfo extends AbstractSimplePojo {

        private static final String SEPARATOR = " ";

        private final String csrFirmwareString;

        public CsrFirmwareInfo(final String csrFirmwareString) throws IllegalArgumentException {
            ArgUtils.assertNotNull(csrFirmwareString);
            this.csrFirmwareString = csrFirmwareString;
        }

        public String getCsrFirmwareString() {
            return csrFirmwareString;
        }

        /**
         * @return the firmware name, the second field of the string; empty if the string has none
         */
        public String getFwInfo() {
            final String[] parts = csrFirmwareString.split(SEPARATOR);
            // split keeps empty fields between separators, so spacing matters. For example, "#12
            // lock 1.2.3" gives three parts and returns "lock", "#12  lock" with two spaces
            // returns an empty string, and "#12" alone also returns an empty string.
            return (parts.length > 1) ? parts[1] : "";
        }
    }
}
