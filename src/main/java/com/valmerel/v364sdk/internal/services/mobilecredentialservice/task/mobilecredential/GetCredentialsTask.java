package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.codec.MobileCredentialInfoCodec;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.IMobileCredentialsInfo;

import java.util.concurrent.Callable;

/**
 * Task is responsible to get V364SDK credential from keychain.
 */
public class GetCredentialsTask implements Callable<IMobileCredentialsInfo> {

    private IKeyChain keyChain;
    private String address;

    /**
     * Constructor which creates new instance
     *
     * @param keyChain Interface KeyChain for persistence
     * @param address  Plant address
     */
    public GetCredentialsTask(IKeyChain keyChain, String address) {
        this.keyChain = keyChain;
        this.address = address;
    }

    @Override
    public IMobileCredentialsInfo call() throws Exception {
        // Plant and credentials come from two separate keychain reads on the same address.
        // getPlant can return null for an unknown address, and that value is passed to the codec
        // as it is.
        return new MobileCredentialInfoCodec().toMobileCredentialInfoList(
                keyChain.getPlant(address),
                keyChain.getMobileCredentials(address));
    }
}
