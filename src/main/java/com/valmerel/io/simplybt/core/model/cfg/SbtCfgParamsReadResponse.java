package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Compact configuration parameter(s) read response.<br>
 * Don't mix this up with the response of performing a non-compact all-config read (use {@link
 * SbtCfgParamsRawReadResponse} for this).<br>
 * Use {@link #getRemaining()} for initiating another read message.
 *
 */
public class SbtCfgParamsReadResponse extends AbstractComplexPojo {

    private final int remaining;
    private final int unsupported;
    private final SbtCfgParamInfo[] paramInfos;

    public SbtCfgParamsReadResponse( final SbtCfgParamInfo[] paramInfos, final int remaining )
        throws IllegalArgumentException {
        // This form records zero unsupported parameters, so getTransferred equals the info count.
        this( paramInfos, 0, remaining );
    }

    public SbtCfgParamsReadResponse( final SbtCfgParamInfo[] paramInfos, final int unsupported,
        final int remaining ) throws IllegalArgumentException {
        // remaining must fit in uint16. unsupported only needs to be a non-negative int.
        ArgUtils.assertUInt16( remaining );
        ArgUtils.assertUInt( unsupported );
        ArgUtils.assertArrayNotNull( paramInfos );
        this.remaining = remaining;
        this.unsupported = unsupported;
        // This copy keeps later changes to the caller's array out of this response. The
        // SbtCfgParamInfo elements themselves are shared.
        this.paramInfos = paramInfos.clone();
    }

    // ///////////////////////////////////////////////////////////////////////

    /** @return how many parameters were unsupported */
    public int getUnsupported() {
        return unsupported;
    }

    /** @return the remaining parameters from the device */
    public int getRemaining() {
        return remaining;
    }

    /** @return how many records were transferred = #info + #unsupported */
    public int getTransferred() {
        // For example, 3 info records plus 2 unsupported give 5 transferred records.
        return unsupported + paramInfos.length;
    }

    /** @return the number of parameter info records */
    public int getParamInfosCount() {
        return paramInfos.length;
    }

    /** @return the parameter info at specified index */
    public SbtCfgParamInfo getParamInfo( final int index ) throws IndexOutOfBoundsException {
        // The stored array is indexed directly. Indices outside 0..getParamInfosCount()-1 throw
        // ArrayIndexOutOfBoundsException.
        return paramInfos[index];
    }

    /** @return all parameter info records */
    public SbtCfgParamInfo[] getParamInfos() {
        // A copy is returned so callers cannot change this response's array.
        return paramInfos.clone();
    }

}
