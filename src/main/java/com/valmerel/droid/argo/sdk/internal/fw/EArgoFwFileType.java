package com.valmerel.droid.argo.sdk.internal.fw;

/**
 * Firmware file types, by file name extension.
 */
public enum EArgoFwFileType {

    /** Plain binary image (<code>.bic</code>). */
    BIC,
    /** Plain binary image (<code>.bin</code>). */
    BIN,
    /** Firmware bundle with comments (<code>.ifb</code>). */
    IFB,
    /** Nordic DFU package (<code>.zip</code>). */
    NRF_DFU
}
