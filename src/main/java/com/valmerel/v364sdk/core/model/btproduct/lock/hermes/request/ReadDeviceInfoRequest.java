/*
 * Request for device information holding only a signature and a fixed level.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public class ReadDeviceInfoRequest extends HermesRequest {
    /**
     * No constructor parameter or setter changes 0xFF; only code in this package can reach the
     * field.
     */
    int level = 0xFF;

    public ReadDeviceInfoRequest(String signature) {
        super(signature);
    }

    public int getLevel() {
        return this.level;
    }
}
