/*
 * Request that starts a firmware update, carrying a signature, an update type and a data size kept
 * only for the application protocol type.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public class UpdateFirmwareRequest extends HermesRequest {

    public static final int MAIN_APP_APPLICATION_PROTOCOL_TYPE = 0x0A;

    private int type;
    /**
     * Stays -1 unless type is 0x0A: type 0x0A with size 4096 keeps 4096, any other type reports
     * -1.
     */
    private int fwDataSize = -1;

    public UpdateFirmwareRequest(String signature, int type, int fwDataSize) {
        super(signature);
        this.type = type;
        if (type == MAIN_APP_APPLICATION_PROTOCOL_TYPE) {
            this.fwDataSize = fwDataSize;
        }
    }

    public int getType() {
        return type;
    }

    public int getFwDataSize() {
        return fwDataSize;
    }

    /**
     * Returns a boxed Boolean that is never null.
     */
    public Boolean isApplicationProtocol() {
        return type == MAIN_APP_APPLICATION_PROTOCOL_TYPE;
    }
}
