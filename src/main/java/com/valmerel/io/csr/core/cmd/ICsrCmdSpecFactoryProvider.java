/*
 * Offers two ways to reach the spec factory of a class. getCmdSpecFactory looks it up by class id,
 * for code that only knows the id at run time; the typed getters give the class-specific create
 * methods without a cast. The provider also exposes a model codec factory.
 */
package com.valmerel.io.csr.core.cmd;

import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.apdu.ICsrApduClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.ICsrFwUpdateClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.hermes.ICsrHermesClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.ICsrRfRptClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rtc.ICsrRtcClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.system.ICsrSystemClassCmdSpecFactory;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;

/**
 * Gives the command specification factory of each known CSR class.
 */
public interface ICsrCmdSpecFactoryProvider {

    ICsrModelCodecFactory getModelCodecFactory();

    /**
     * @throws IllegalArgumentException if the class is unknown
     */
    ICsrCmdSpecFactory getCmdSpecFactory(CsrClassId classId) throws IllegalArgumentException;

    /**
     * The typed getters cover the system, firmware update, clock, RF repeater, APDU, Hermes and
     * mobile credential classes, one method each.
     */
    ICsrSystemClassCmdSpecFactory getSystemClassCmdSpecFactory();

    ICsrFwUpdateClassCmdSpecFactory getFwUpdateClassCmdSpecFactory();

    ICsrRtcClassCmdSpecFactory getRtcClassCmdSpecFactory();

    ICsrRfRptClassCmdSpecFactory getRfRptClassCmdSpecFactory();

    ICsrApduClassCmdSpecFactory getApduClassCmdSpecFactory();

    ICsrHermesClassCmdSpecFactory getHermesClassCmdSpecFactory();

    ICsrMobileCredClassCmdSpecFactory getMobileCredClassCmdSpecFactory();
}
