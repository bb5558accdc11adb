package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Configuration read response for compact tlv read response messages.
 */
public class SbtCfgReadTlvResponse extends AbstractComplexPojo {

    private final int remaining;
    private final SbtTlv[] tlvEntries;

    public SbtCfgReadTlvResponse( final SbtTlv[] entries, final int remaining )
        throws IllegalArgumentException {
        // A remaining value above 0 means another read request can fetch more entries. It must fit
        // in uint16.
        ArgUtils.assertUInt16( remaining );
        ArgUtils.assertArrayNotNull( entries );
        this.remaining = remaining;
        // This is a copy of the array only. The SbtTlv elements are shared with the caller.
        this.tlvEntries = entries.clone();
    }

    // ///////////////////////////////////////////////////////////////////////

    /** @return our remaining tlv entries, if > 0 you can make another read request */
    public int getRemaining() {
        return remaining;
    }

    /** @return how many tlv entries */
    public int getTlvEntriesCount() {
        return tlvEntries.length;
    }

    /** @return the tlv entries */
    public SbtTlv[] getTlvEntries() {
        // A copy is returned so callers cannot change the stored entries.
        return tlvEntries.clone();
    }

}
