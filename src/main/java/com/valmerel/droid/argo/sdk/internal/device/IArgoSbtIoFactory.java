/*
 * Declares the factory for the pieces of a device's SimplyBT i/o stack: an advertising parser, a
 * command handler factory and a client connection.
 */
package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.exception.SbtClientCreationException;
import com.valmerel.io.simplybt.core.adv.ISbtBtAdvertisingParser;

import java.util.Queue;

/**
 * Creates the SimplyBT i/o stack of a device.
 */
public interface IArgoSbtIoFactory {

    ISbtBtAdvertisingParser createBtAdvertisingParser();

    ISbtClientCmdHandlerFactory createSbtClientCmdHandlerFactory();

    /**
     * The caller supplies the queue meant to receive out-of-band notification packets for this
     * connection. Creation can fail with IllegalArgumentException or SbtClientCreationException.
     */
    ISbtClientConnection createSbtClientConnection(ArgoDeviceAddress deviceAddress, ArgoDeviceConnectionSettings connectionSettings, Queue<IRawPacket> oobNotificationQueue) throws IllegalArgumentException, SbtClientCreationException;
}
