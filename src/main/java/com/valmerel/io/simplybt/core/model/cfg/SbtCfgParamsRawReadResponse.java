package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Result which we get when performing a raw read of configuration parameters.
 */
public class SbtCfgParamsRawReadResponse extends AbstractSimplePojo {

    private final int sent;
    private final int remaining;
    private final UBytes infoData;

    public SbtCfgParamsRawReadResponse( final int sent, final int remaining, final UBytes infoData )
        throws IllegalArgumentException {
        // Both counters must fit in uint16 (0..65535).
        ArgUtils.assertUInt16( sent );
        ArgUtils.assertUInt16( remaining );
        ArgUtils.assertNotNull( infoData );
        this.sent = sent;
        this.remaining = remaining;
        this.infoData = infoData;
    }

    // ///////////////////////////////////////////////////////////////////////

    /** @return how many parameters were transferred/sent */
    public int getSent() {
        return sent;
    }

    /** @return how many parameters did not fit into this response */
    public int getRemaining() {
        return remaining;
    }

    // ///////////////////////////////////////////////////////////////////////

    /** @return the raw info data of configuration parameters */
    public UBytes getInfoData() {
        return infoData;
    }

}
