/*
 * A CSR command channel to a legacy device. Every command method throws V364SdkException on
 * failure, while the address, state and disconnect calls do not. The commands fall into families
 * by prefix: APDU exchange, firmware upload (Fu), system queries (Sys), ping, and lock and Hermes
 * commands.
 */
package com.valmerel.v364sdk.services.legacyservice.model;

import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.ArrayList;

/**
 * A connected legacy device that speaks the CSR command protocol.
 */
public interface IBtCsrLegacyDevice {

    String getAddress();

    void disconnect();

    boolean isConnected();

    /**
     * APDU family: start the protocol, exchange bytes, acknowledge.
     */
    void csrApduStartProtocol() throws V364SdkException;

    void csrApduExchange(byte[] bytes) throws V364SdkException;

    void csrApduACK() throws V364SdkException;

    /**
     * Firmware-upload family, from supported modes and types through upload to apply.
     */
    void csrFuApply() throws V364SdkException;

    void csrFuEnterMode(int mode) throws V364SdkException;

    int[] csrFuGetSupportedFileTypes() throws V364SdkException;

    ArrayList<byte[]> csrFuGetSupportedFirmwareIds() throws V364SdkException;

    int[] csrFuGetSupportedMode() throws V364SdkException;

    void csrFuInitUpload(int fileType, long size) throws V364SdkException;

    void csrFuSetSwampData(boolean flag, long value) throws V364SdkException;

    void csrFuUploadBlock(long blockNumber, byte[] bytes) throws V364SdkException;

    byte[] csrPing(byte[] bytes) throws V364SdkException;

    /**
     * System family: supported classes, firmware info, maximum payload size and reset.
     */
    byte[] csrSysCmdSupportedClasses() throws V364SdkException;

    ArrayList<String> csrSysFirmwareInfo() throws V364SdkException;

    int csrSysGetMaxPayloadSize() throws V364SdkException;

    void csrSysReset() throws V364SdkException;

    /**
     * Lock and Hermes commands each take a command byte and a payload, and return the device's
     * answer bytes.
     */
    byte[] csrLockCommand(byte command, byte[] bytes) throws V364SdkException;

    byte[] csrHermesCommand(byte command, byte[] bytes) throws V364SdkException;
}
