/*
 * Queries what the device reports about itself and sends ping and reset. Results come back as
 * typed values (firmware ids, class ids, sizes), except for ping, whose payload and result are
 * both raw UBytes.
 */
package com.valmerel.io.csr.client.cmd;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;

/**
 * Runs the commands of the CSR system class: device information, ping and reset.
 */
public interface ICsrClientSystemCmdHandler {

    ICsrClientCmdExecutionStrategy getCmdExecutionStrategy();

    CsrFirmwareId[] getFirmwareIds()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Takes a CsrFirmwareId, such as one from getFirmwareIds, and returns its description as a
     * String.
     */
    String getFirmwareInfo(CsrFirmwareId firmwareId)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    CsrClassId[] getSupportedClasses()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    int getSupportedMtuSize()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    int getMaxPayloadSize() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes ping(UBytes payload)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * reset has no result, so a call that returns without throwing is the only sign the command
     * went through.
     */
    void reset() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;
}
