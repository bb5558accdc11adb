/*
 * Builds the CSR stack in layers: first a client connection for a device address and its
 * connection settings, then a command handler provider on top of that connection. It also creates
 * a decoder from IFB raw files to raw CSR firmware.
 */
package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProvider;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.exception.CsrClientCreationException;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuIfbRawFirmware;

/**
 * Creates the CSR i/o stack of a device.
 */
public interface IArgoCsrIoFactory {

    ICsrClientConnection createCsrClientConnection(ArgoDeviceAddress deviceAddress, ArgoDeviceConnectionSettings connSettings) throws IllegalArgumentException, CsrClientCreationException;

    /**
     * Takes the connection that createCsrClientConnection produced, so that call must come first.
     */
    ICsrClientCmdHandlerProvider createCsrClientCmdHandlerProvider(ICsrClientConnection connection) throws IllegalArgumentException;

    ISimpleDecoder<CsrFuIfbRawFirmware, IfbRawFile> createFuIfbRawFirmwareDecoder();
}
