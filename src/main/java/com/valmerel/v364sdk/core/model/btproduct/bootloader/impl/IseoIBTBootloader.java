/*
 * Presents a CSR-based Bluetooth device as a firmware-update bootloader by forwarding each
 * IBTBootloader call to the matching csr* method inherited from BTCsrProduct. connect opens the
 * link with fixed connection and receive timeouts. The info, payload, ping and upload calls then
 * run over that link. The upload calls keep no state here, so the caller decides their order.
 */
package com.valmerel.v364sdk.core.model.btproduct.bootloader.impl;

import com.valmerel.csr.cmd.Firmware.CsrFirmwareId;
import com.valmerel.csr.cmd.Firmware.CsrFirmwareInfo;
import com.valmerel.v364sdk.core.bluethooth.IBtleV364Device;
import com.valmerel.v364sdk.core.model.btproduct.BTCsrProduct;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IBTBootloader;

import java.util.ArrayList;

public class IseoIBTBootloader extends BTCsrProduct implements IBTBootloader {

    private static final String TAG = "IseoBTBootloader";

    /**
     * Connection timeout and receive timeout in milliseconds, both passed to super.connect by
     * connect().
     */
    private static final int TIMEOUT_MILLI_CONN = 11000;
    private static final int RECEIVE_MILLI_TIMEOUT = 10000;

    public IseoIBTBootloader(String btleV364DeviceName, IBtleV364Device btleV364Device) {
        super(btleV364DeviceName, btleV364Device);
    }

    @Override
    public Boolean connect() {
        return super.connect(TIMEOUT_MILLI_CONN, RECEIVE_MILLI_TIMEOUT);
    }

    @Override
    public ArrayList<CsrFirmwareInfo> getFirmwareInfos() {
        // Asks once for the firmware ids, then makes one info request per id; if the id query
        // returns null, an empty list is returned instead of null.
        ArrayList<CsrFirmwareInfo> infos = new ArrayList<>();
        ArrayList<CsrFirmwareId> ids = getIseoCsrBTLEDevice().csrSysGetFirmwareIds();
        if (ids != null){
            for (CsrFirmwareId id : ids) {
                infos.add(getIseoCsrBTLEDevice().csrSysFirmwareInfo(id));
            }
        }
        return infos;
    }

    @Override
    public int getMaxPayload() {
        return getIseoCsrBTLEDevice().csrSysGetMaxPayloadSize();
    }

    @Override
    public byte[] ping(byte[] data) {
        return getIseoCsrBTLEDevice().csrPing(data);
    }

    @Override
    public boolean initUpload(int id) {
        // The first argument is fixed at 1 and the caller's id goes through unchanged.
        return getIseoCsrBTLEDevice().csrFuInitUpload(1, id);
    }

    @Override
    public boolean uploadBlock(int index, byte[] block) {
        return getIseoCsrBTLEDevice().csrFuUploadBlock(index, block);
    }

    @Override
    public boolean applyFirmware() {
        return getIseoCsrBTLEDevice().csrFuApply();
    }

    /**
     * Returns this object cast to its superclass, so every bootloader call runs on the inherited
     * BTCsrProduct methods of the same connection.
     */
    private BTCsrProduct getIseoCsrBTLEDevice() {
        return (BTCsrProduct) this;
    }
}
