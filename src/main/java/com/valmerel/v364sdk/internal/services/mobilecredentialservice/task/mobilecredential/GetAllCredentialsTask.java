/*
 * Reads every plant from the keychain and returns a map from plant address to that plant's
 * credential info, built by MobileCredentialInfoCodec from the plant and its mobile credentials.
 * An empty keychain yields an empty map.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.codec.MobileCredentialInfoCodec;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.IMobileCredentialsInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Task is responsible to get all credentials from keychain.
 */
public class GetAllCredentialsTask implements Callable<Map<String, IMobileCredentialsInfo>> {

    private IKeyChain keyChain;

    /**
     * Constructor which creates new instance
     *
     * @param keyChain Interface KeyChain for persistence
     */
    public GetAllCredentialsTask(IKeyChain keyChain) {
        this.keyChain = keyChain;
    }

    @Override
    public Map<String, IMobileCredentialsInfo> call() throws Exception {
        Map<String, IMobileCredentialsInfo> mobileCredentialsInfoMap = new HashMap<>();
        // One codec instance is reused for every plant in the loop.
        MobileCredentialInfoCodec mobileCredentialInfoCodec = new MobileCredentialInfoCodec();
        for (Plant plant : keyChain.getPlants()) {
            // Keys are plant addresses, so if two plants share an address the later one in
            // iteration order replaces the earlier entry.
            mobileCredentialsInfoMap.put(plant.getAddress(),
                    mobileCredentialInfoCodec.toMobileCredentialInfoList(plant, plant.getMobileCredentials()));
        }
        return mobileCredentialsInfoMap;
    }
}
