/*
 * Drives CSR client i/o for one device: it connects, hands out the command handler provider, turns
 * a firmware file into a raw CSR firmware image and disconnects.
 */
package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFile;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProvider;
import com.valmerel.io.csr.client.exception.CsrClientConnectFailedException;
import com.valmerel.io.csr.client.exception.CsrClientCreationException;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuIfbRawFirmware;

/**
 * CSR i/o of a device, used by the firmware update of first generation devices.
 */
public interface IArgoCsrDeviceIoHandler {

    ICsrClientCmdHandlerProvider getCmdHandlerProvider() throws CsrClientCreationException;

    void connect() throws CsrClientCreationException, CsrClientConnectFailedException;

    void disconnect();

    boolean isConnected();

    /**
     * Decoding failures while preparing the image surface as CodecException, and an unusable
     * argument surfaces as IllegalArgumentException.
     */
    CsrFuIfbRawFirmware prepareFirmware(IArgoFwFile fwFile) throws IllegalArgumentException, CodecException;
}
