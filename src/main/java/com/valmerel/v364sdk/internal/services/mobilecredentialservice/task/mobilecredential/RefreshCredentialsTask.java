/*
 * Obtains a plant's mobile credentials from the platform server and replaces the copy held in the
 * keychain, returning a local monotonic time taken as the midpoint of the exchange. The
 * constructor resolves the V364 client for the address; call passes the client's base address to
 * refreshCredentials and maps platform exceptions to HTTP_UNREACHABLE. refreshCredentials first
 * obtains a random credential, by enrolling when none is stored or an invitation code is given,
 * then requests the keychain with it, converts each returned key through toMobileKey, and stores a
 * rebuilt Plant.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.model.v364.V364Factory;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.CoreMobileKey;
import com.valmerel.v364sdk.core.platformservice.model.response.CredentialRequestResponse;
import com.valmerel.v364sdk.internal.exception.V364ApiErrorCodeMapper;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.IMonotonicClock;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Task is responsible to refresh V364 SDK credentials and store them into the keychain.
 */
public class RefreshCredentialsTask implements Callable<Long> {

    private IKeyChain keyChain;
    private V364 v364;
    private IUserIdentity userIdentity;
    private String plantName;
    private String invitationCode;
    private IMonotonicClock monotonicClock;

    /**
     * Constructor which creates new instance
     *
     * @param keyChain         Interface KeyChain for persistence
     * @param v364Factory      V364 Factory object
     * @param userIdentity     User details
     * @param address          Server address
     * @param plantName        Plant name
     * @param invitationCode   Invitation code
     * @param monotonicClock   Monotonic clock instance
     * @throws PlatformException
     */
    public RefreshCredentialsTask(IKeyChain keyChain, V364Factory v364Factory, String address, IUserIdentity userIdentity, String plantName, String invitationCode, IMonotonicClock monotonicClock) throws PlatformException {
        this.keyChain = keyChain;
        // Resolving the client here means a factory failure throws PlatformException from the
        // constructor rather than from call.
        this.v364 = v364Factory.getV364(address);
        this.userIdentity = userIdentity;
        this.plantName = plantName;
        this.invitationCode = invitationCode;
        this.monotonicClock = monotonicClock;
    }

    @Override
    public Long call() throws Exception {
        try {
            // Every request and keychain lookup uses the client's base address, not the raw
            // address given to the constructor.
            return refreshCredentials(v364.getiPlatformService().getAddressBase(), plantName, invitationCode);
        } catch (PlatformException e) {
            throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, e.getMessage());
        }
    }

    private long refreshCredentials(String serverAddress, String plantName, String invitationCode) throws PlatformException, V364SdkException {
        // Looks up the stored plant by the base address to see whether a random credential was
        // already saved.
        Plant plant = keyChain.getPlant(v364.getiPlatformService().getAddressBase());

        long beforeServerTimeSec = monotonicClock.getCurrentSecTime();
        String rndPls = null;
        CredentialRequestResponse responseRND = null;
        // Enrollment happens when there is no stored plant, the plant has no random credential, or
        // an invitation code is supplied; a supplied code forces re-enrollment even when a
        // credential is stored.
        if (plant == null || plant.getRndCredential() == null || invitationCode != null) {
            if (invitationCode == null) {
                responseRND = v364.getiPlarformApi().enrollUUID(userIdentity.getMobileCredentialUUID(), serverAddress);
            } else {
                responseRND = v364.getiPlarformApi().enrollInvitation(userIdentity.getMobileCredentialUUID(), serverAddress, invitationCode);
            }

            // A failed enrollment leaves rndPls null, so the next step checks the enrollment
            // response itself and its negative code raises the error below.
            if (responseRND.getResCode() >= 0) {
                rndPls = responseRND.getRndCredential();
            }
        } else {
            rndPls = plant.getRndCredential();
        }

        CredentialRequestResponse credentialRequestResponse = rndPls != null ? v364.getiPlarformApi().getMobileCredentialKeychain(userIdentity.getMobileCredentialUUID(), serverAddress, rndPls) : responseRND;

        if (credentialRequestResponse.getResCode() < 0) {
            throw new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(credentialRequestResponse.getResCode()), "Error on refresh credential");
        }

        // The reference time is the midpoint of two monotonic readings taken around the requests,
        // using integer division: readings 100 and 105 give 102.
        long afterServerTimeSec = monotonicClock.getCurrentSecTime();
        //calculate server time as average between time before call and time after call
        final long referenceResponseTime = (beforeServerTimeSec + afterServerTimeSec) / 2;

        List<MobileCredential> mobileCredentials = new ArrayList<>();
        // All keys are converted before anything is removed, so a failure while converting leaves
        // the stored credentials untouched.
        for (CoreMobileKey coreMobileKey : credentialRequestResponse.getMobileKeys()) {
            mobileCredentials.add(toMobileKey(serverAddress, coreMobileKey));
        }
        // Existing credentials for the address are removed before the rebuilt plant is stored
        // below.
        keyChain.deleteAllMobileCredentials(serverAddress);

        // clockOffset records the device wall-clock time in milliseconds at this point, unlike the
        // monotonic readings used for the return value.
        long clockOffset = System.currentTimeMillis();
        // Missing validity and validation dates are stored as 0 instead of null; present dates are
        // kept as epoch milliseconds.
        long validityStart = credentialRequestResponse.getValidityStart() == null ? 0 : credentialRequestResponse.getValidityStart().getTime();
        long validityEnd = credentialRequestResponse.getValidityEnd() == null ? 0 : credentialRequestResponse.getValidityEnd().getTime();
        long validationEnd = credentialRequestResponse.getValidationEnd() != null ? credentialRequestResponse.getValidationEnd().getTime() : 0;

        String maintPlantSignatureRawData = credentialRequestResponse.getMaintPlantSignatureRawData();

        String maintClockRawData = credentialRequestResponse.getMaintClockRawData();

        String maintDSTRawData = credentialRequestResponse.getMaintDSTRawData();
        int maintDSTIdx = credentialRequestResponse.getMaintDSTIdx();

        String maintHolidaysRawData = credentialRequestResponse.getMaintHolidaysRawData();
        int maintHolidaysIdx = credentialRequestResponse.getMaintHolidaysIdx();

        String maintCardConfigRawData = credentialRequestResponse.getMaintCardConfigRawData();
        int maintCardConfigIdx = credentialRequestResponse.getMaintCardConfigIdx();

        // The new plant keeps the random credential from the keychain response, not rndPls,
        // together with the server result code, details and maintenance data.
        Plant pls = new Plant(serverAddress, plantName, credentialRequestResponse.getRndCredential(), credentialRequestResponse.getResCode(), credentialRequestResponse.getResultDetails(), credentialRequestResponse.getCredentialId(), clockOffset, validityStart, validityEnd, validationEnd, maintPlantSignatureRawData, maintClockRawData, maintDSTRawData, maintDSTIdx, maintHolidaysRawData, maintHolidaysIdx, maintCardConfigRawData, maintCardConfigIdx, mobileCredentials);

        // A false from storePlant becomes KEYCHAIN_WRITE_FAILED, so the reference time is returned
        // only after a successful store.
        if (!keyChain.storePlant(pls)) {
            throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_WRITE_FAILED, "Error: Fail store data in keychain");
        }
        return referenceResponseTime;
    }

    /**
     * Copies the server key's gate, flag, key and maintenance fields one to one into a
     * MobileCredential, adding the server address so each credential records the plant it came
     * from.
     */
    private MobileCredential toMobileKey(String serverAddress, CoreMobileKey coreMobileKey) {
        return new MobileCredential(coreMobileKey.getGateUid(), coreMobileKey.getGateId(), coreMobileKey.getGateName(), coreMobileKey.getGateDescription(),
                coreMobileKey.isEmergency(), coreMobileKey.isAlwaysOpen(), coreMobileKey.isOpenOnPrivacy(), coreMobileKey.isTakeOwnership(),
                coreMobileKey.isResetOwnership(), coreMobileKey.getKeyRawData(), coreMobileKey.getGateType(),
                coreMobileKey.getGateMacAddress(), coreMobileKey.isGateInitialized(), serverAddress, coreMobileKey.isOpen(),
                coreMobileKey.isMaintenance(), coreMobileKey.getMaintGateSignatureRawData(), coreMobileKey.getMaintGateInitRawData(),
                coreMobileKey.getMaintGateInitIdx(), coreMobileKey.getMaintGateSettingsRawData(), coreMobileKey.getMaintGateSettingsIdx(),
                coreMobileKey.getMaintGateResetRawData(), coreMobileKey.getMaintBlackListRawData(), coreMobileKey.getMaintTimeProfilesIdx(),
                coreMobileKey.getMaintTimeProfilesRawData(), coreMobileKey.getMaintGateInitBLERawData());
    }
}
