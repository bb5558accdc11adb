/*
 * Reads the firmware description strings of a CSR legacy product as a Callable meant for an
 * executor. call() first fetches the product's list of firmware IDs. It then queries the info for
 * each ID in list order and collects each info's string, giving one entry per ID. A null reply at
 * either step, or an empty result, ends the call with a BT_CMD_FAILED V364SdkException instead of
 * a partial list.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.csr.cmd.Firmware.CsrFirmwareId;
import com.valmerel.csr.cmd.Firmware.CsrFirmwareInfo;
import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class CsrSysFirmwareInfoTask implements Callable<ArrayList<String>> {
    private BtCsrLegacyProduct btCsrLegacyProduct;
    public CsrSysFirmwareInfoTask(BtCsrLegacyProduct btCsrLegacyProduct) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
    }

    @Override
    public ArrayList<String> call() throws Exception {
        ArrayList<CsrFirmwareId> csrFirmwareIdArrayList = btCsrLegacyProduct.csrSysGetFirmwareIds();
        if (csrFirmwareIdArrayList == null) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED,
                    "Csr command Failed csrFirmwareIdArrayList is null");
        }
        ArrayList<String> csrFirmwareStringList = new ArrayList<>();
        for (CsrFirmwareId csrFirmwareId: csrFirmwareIdArrayList) {
            // One device query runs per ID, so with IDs [a, b] this runs twice and yields two
            // strings, or throws at the first null info.
            CsrFirmwareInfo csrFirmwareInfo = btCsrLegacyProduct.csrSysFirmwareInfo(csrFirmwareId);
            if (csrFirmwareInfo == null) {
                throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED,
                        "Csr command Failed csrFirmwareInfo is null");
            }
            csrFirmwareStringList.add(csrFirmwareInfo.getCsrFirmwareString());
        }
        // An empty ID list still returns a non-null list from the device, so this check is what
        // turns it into a failure.
        if (csrFirmwareStringList.size() == 0) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED,
                    "Csr command Failed");
        }
        return csrFirmwareStringList;
    }
}
