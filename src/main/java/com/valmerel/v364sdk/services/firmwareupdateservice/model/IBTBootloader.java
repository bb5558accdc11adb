/*
 * Its methods are the steps of a bootloader upload; most report success as a boolean rather than
 * by throwing.
 */
package com.valmerel.v364sdk.services.firmwareupdateservice.model;

import com.valmerel.csr.cmd.Firmware.CsrFirmwareInfo;

import java.util.ArrayList;

/**
 * A key or lock running its bootloader, ready for a firmware upload.
 */
public interface IBTBootloader {

    /**
     * Returns a boxed Boolean, unlike the other steps.
     */
    Boolean connect();

    ArrayList<CsrFirmwareInfo> getFirmwareInfos();

    int getMaxPayload();

    byte[] ping(byte[] data);

    boolean initUpload(int id);

    boolean uploadBlock(int index, byte[] block);

    boolean applyFirmware();
}
