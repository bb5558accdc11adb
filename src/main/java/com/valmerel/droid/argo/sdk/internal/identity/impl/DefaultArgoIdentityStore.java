/*
 * Keeps the current identity: a secp224r1 key pair plus an SBT user ID and public key derived from
 * it. An identity comes either from loadIdentity, which reads three hex strings from preferences
 * and parses each to a fixed byte size, or from createIdentity, which generates a random key pair
 * and UUID; both pass through doCreateIdentity and assign the held identity as their last step.
 * storeIdentity writes the held identity back under the same three keys as lowercase hex, the form
 * loadIdentity reads. The gateway or smartphone sub-type fixed at construction goes into every
 * user ID built.
 */
package com.valmerel.droid.argo.sdk.internal.identity.impl;

import com.valmerel.droid.argo.sdk.internal.identity.ArgoIdentityException;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentity;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityStore;
import com.valmerel.droid.argo.sdk.internal.prefs.IArgoPreferences;
import com.valmerel.iclc.cipher.KeyUtils;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public class DefaultArgoIdentityStore implements IArgoIdentityStore {

    /*
     * specific preferences keys
     */
    static final String PREF_KEY_CSL_PRIVATE_KEY = "PRIVATE_KEY";
    static final String PREF_KEY_CSL_PUBLIC_KEY = "PUBLIC_KEY";
    static final String PREF_KEY_UUID = "UUID_KEY";


    /*
     * internal static vars
     */
    private static final char BI_NEG_VALUE_PREFIX = '-';


    /*
     * internal final members
     */
    private final com.valmerel.io.simplybt.core.model.user.SbtUserSubType sbtUserSubType;


    /*
     * private member vars
     */
    private IArgoIdentity identity;


    /*
     * package private constructor
     */
    DefaultArgoIdentityStore () {
        // The no-argument form selects the smartphone sub-type.
        this(false);
    }


    /*
     * public constructor
     */
    public DefaultArgoIdentityStore (final boolean gatewayModeEnabled) throws IllegalArgumentException {

        // now we know gateway / smartphone user sub type
        this.sbtUserSubType = (gatewayModeEnabled)
          ? com.valmerel.io.simplybt.core.model.user.SbtUserSubType.BT_GATEWAY
          : com.valmerel.io.simplybt.core.model.user.SbtUserSubType.BT_SMARTPHONE;
    }


    /*
     * public IArgoIdentityStore interface implementation
     */

    @Override
    public boolean hasIdentity() {
        // True once loadIdentity or createIdentity has succeeded; nothing in this class sets the
        // field back to null.
        return (this.identity != null);
    }

    @Override
    public IArgoIdentity getIdentity () {
        return this.identity;
    }

    @Override
    public void loadIdentity (final IArgoPreferences prefs)
      throws IllegalArgumentException, ArgoIdentityException {

        // check args
        ArgUtils.assertNotNull(prefs);

        // get pref values
        final String privateKeyStr = doGetAndCheckMandatoryPrefValue(prefs, PREF_KEY_CSL_PRIVATE_KEY);
        // Each lookup throws with the key name if its value is absent, so a missing public key or
        // UUID aborts the load before any parsing starts.
        final String publicKeyStr = doGetAndCheckMandatoryPrefValue(prefs, PREF_KEY_CSL_PUBLIC_KEY);
        final String uuidStr = doGetAndCheckMandatoryPrefValue(prefs, PREF_KEY_UUID);

        // parse UUID
        com.valmerel.io.simplybt.core.model.user.SbtUserUuid sbtUuid;
        try {
            // A UUID is 16 bytes; shorter hex is left-padded by doParseHex and longer hex fails.
            final int uuidSize = 16;
            final byte[] uuidRawData = doParseHex(uuidStr, uuidSize);
            sbtUuid = new com.valmerel.io.simplybt.core.model.user.SbtUserUuid(UBytes.create(uuidRawData));
        }
        catch (final com.valmerel.iclc.io.codec.exception.CodecException | RuntimeException ex) {
            // Parse failures of any kind are rewrapped so callers see ArgoIdentityException, and
            // the previously held identity stays in place.
            throw new ArgoIdentityException("FAILED to load identity - invalid UUID", ex);
        }

        // parse keypair
        KeyPair kp;
        try {
            // 28 bytes matches the 224-bit private scalar; 56 bytes is two 28-byte coordinates of
            // the public point.
            final int privateKeyDataSize = 28;
            final byte[] privateKeyRawValueData = doParseHex(privateKeyStr, privateKeyDataSize);
            final int publicKeyDataSize = 56;
            final byte[] publicKeyRawData = doParseHex(publicKeyStr, publicKeyDataSize);

            final PrivateKey privateKey = KeyUtils.createEcSecp224r1PrivateKeyFromRawValueData(privateKeyRawValueData);
            final PublicKey publicKey = KeyUtils.createEcSecp224r1PublicKeyFromRawPointData(publicKeyRawData);
            // KeyPair takes the public key first, then the private key.
            kp = new KeyPair(publicKey, privateKey);
        }
        catch (final com.valmerel.iclc.io.codec.exception.CodecException | RuntimeException |
          java.security.GeneralSecurityException ex) {
            throw new ArgoIdentityException("FAILED to load identity - invalid ECDH keypair", ex);
        }

        // Assigned only after every parse has succeeded, so a failed load leaves any earlier
        // identity untouched.
        this.identity = doCreateIdentity(kp, sbtUuid);
    }

    @Override
    public void createIdentity () throws ArgoIdentityException {

        KeyPair kp;
        try {
            // A fresh random key pair on every call; any previously held identity is replaced, not
            // reused.
            kp = KeyUtils.createRandomEcSecp224r1KeyPair();
        }
        catch (final GeneralSecurityException ex) {
            throw new ArgoIdentityException("failed to create ECDH keypair", ex);
        }

        com.valmerel.io.simplybt.core.model.user.SbtUserUuid sbtUuid;
        try {
            final UUID myUuid = UUID.randomUUID();
            final String uuidStr = myUuid.toString();
            // UUID.toString gives the dashed text form, which fromBtUuidHexString converts; its
            // runtime failures are wrapped as ArgoIdentityException.
            sbtUuid = com.valmerel.io.simplybt.core.model.user.SbtUserUuid.fromBtUuidHexString(uuidStr);
        }
        catch (final RuntimeException ex) {
            throw new ArgoIdentityException("failed to create UUID", ex);
        }

        // Replaces the held identity in memory only; nothing is persisted until storeIdentity is
        // called.
        this.identity = doCreateIdentity(kp, sbtUuid);
    }

    @Override
    public void storeIdentity (final IArgoPreferences prefs) throws ArgoIdentityException {

        // Read once into a local so every step below works on the same identity.
        final IArgoIdentity identity = this.identity;
        if (identity == null) {
            throw new ArgoIdentityException("no identity to store");
        }

        try {

            // get UUID string
            final String uuidStr = HexStringUtils.ubyteArrToSimpleHexString(
              identity.getUserInfo().getSbtUserId().getUuid().getData().toArray()).toLowerCase(Locale.ENGLISH);

            // get keypair hex strings
            final KeyPair kp = identity.getCslEcSecp224r2KeyPair();

            // The public key goes out as raw point data and the private key below as its raw
            // value, both as lowercase hex in the form loadIdentity parses back.
            final byte[] publicKeyRawData = KeyUtils.createEcPublicKeyRawPointData(kp.getPublic());
            final String publicKeyStr =
              HexStringUtils.ubyteArrToSimpleHexString(publicKeyRawData).toLowerCase(Locale.ENGLISH);
            // The temporary raw byte buffers are overwritten with 0xFF once their hex strings
            // exist, so the key bytes do not remain in these arrays.
            Arrays.fill(publicKeyRawData, (byte) -1);

            final byte[] privateKeyRawValueData = KeyUtils.createEcPrivateKeyRawValueData(kp.getPrivate());
            final String privateKeyStr =
              HexStringUtils.ubyteArrToSimpleHexString(privateKeyRawValueData).toLowerCase(Locale.ENGLISH);
            Arrays.fill(privateKeyRawValueData, (byte) -1);

            // assign pref values
            prefs.putValue(PREF_KEY_UUID, uuidStr);
            prefs.putValue(PREF_KEY_CSL_PUBLIC_KEY, publicKeyStr);
            prefs.putValue(PREF_KEY_CSL_PRIVATE_KEY, privateKeyStr);
        }
        catch (final RuntimeException | GeneralSecurityException ex) {
            // Encoding and preference errors surface as ArgoIdentityException; a null prefs
            // argument ends up here too, as a wrapped runtime exception.
            throw new ArgoIdentityException("FAILED to store identity", ex);
        }
    }

    /*
     * private impl
     */

    private byte[] doParseHex (final String hexString, final int expDataSize)
      throws com.valmerel.iclc.io.codec.exception.CodecException {

        // Produces exactly expDataSize bytes: shorter input is left-padded and longer input is
        // rejected. Example: "abc" has odd length, becomes "0abc", converts to 0x0A 0xBC, and with
        // expDataSize 16 gains 14 leading 0x00 bytes.
        ArgUtils.assertNotNull(hexString);
        ArgUtils.assertUInt(expDataSize);

        try {

            // got negative value?
            boolean negVal = (hexString.indexOf(BI_NEG_VALUE_PREFIX) >= 0);

            // parse raw data
            byte[] internalData;
            // A '-' anywhere in the string sends parsing through BigInteger, whose
            // two's-complement bytes are sign-extended below; for example "-1" yields the single
            // byte 0xFF, padded with 0xFF to all-0xFF bytes.
            if (negVal) {

                // parse negative big int
                final BigInteger bi = new BigInteger(hexString, 16);
                // toByteArray returns the minimal two's-complement form, so its length can fall
                // below expDataSize.
                internalData = bi.toByteArray();
            }
            else {

                final String allDigitsHexStr = HexStringUtils.cleanHexString(hexString);

                // odd number of digits: pad with a leading zero
                if ((allDigitsHexStr.length() % 2) != 0) {
                    // Prefixing '0' keeps the numeric value and gives a whole number of digit
                    // pairs.
                    final String fixHex = "0" + allDigitsHexStr;
                    internalData = HexStringUtils.plainHexStringToByteArr(fixHex);
                }
                else {
                    internalData = HexStringUtils.plainHexStringToByteArr(allDigitsHexStr);
                }
            }

            // adjust to exp.
            if (internalData.length < expDataSize) {
                // Padding goes on the left so the value stays right-aligned; 0xFF for negatives
                // preserves the two's-complement value, 0x00 otherwise.
                final int alignByte = (negVal) ? 0xFF : 0x00;
                final byte[] aligned = new byte[expDataSize];
                Arrays.fill(aligned, (byte) alignByte);
                System.arraycopy(internalData, 0, aligned, (expDataSize - internalData.length), internalData.length);
                internalData = aligned;
            }
            else if (internalData.length > expDataSize) {
                // CodecException is not a RuntimeException, since loadIdentity catches both in one
                // multi-catch, so this one escapes the catch below unchanged.
                throw new com.valmerel.iclc.io.codec.exception.CodecException(
                  "got invalid hex - data too large, exp.: " + expDataSize + ", got: " + internalData.length);
            }

            return internalData;
        }
        catch (final RuntimeException ex) {
            // Runtime parse errors, such as invalid digits rejected by BigInteger, become
            // CodecException carrying the offending string.
            throw new com.valmerel.iclc.io.codec.exception.CodecException("got invalid hex: '" + hexString + "'", ex);
        }
    }

    private String doGetAndCheckMandatoryPrefValue (final IArgoPreferences prefs, final String prefKey)
        throws ArgoIdentityException {

        final String hexStr = prefs.getValue(prefKey);
        // Only null counts as missing; any non-null value, even an empty one, is returned for the
        // parser to judge.
        if (hexStr == null) {
            final String strFmt = "FAILED to load identity - value not found: %s";
            throw new ArgoIdentityException(String.format(strFmt, prefKey));
        }

        return hexStr;
    }

    /**
     * The public key becomes an SbtPublicKey; the UUID, BLUETOOTH type and this store's sub-type
     * become an SbtUserId; both are wrapped in user info and paired with the key pair.
     */
    private IArgoIdentity doCreateIdentity(final KeyPair kp, final com.valmerel.io.simplybt.core.model.user.SbtUserUuid sbtUuid){

        // create public key instance
        com.valmerel.iclc.utils.lang.array.UBytes pkRawData = com.valmerel.io.csl.core.crypto.CslEcdhUtils.createPublicKeyRawData(kp.getPublic());
        com.valmerel.io.simplybt.core.model.pk.SbtPublicKey sbtPublicKey = new com.valmerel.io.simplybt.core.model.pk.SbtPublicKey(pkRawData);

        // create SBT user ID instance
        com.valmerel.io.simplybt.core.model.user.SbtUserId sbtUserId;
        try {
            sbtUserId = new com.valmerel.io.simplybt.core.model.user.SbtUserId.Builder()
              .setType(com.valmerel.io.simplybt.core.model.user.SbtUserType.BLUETOOTH).setSubType(this.sbtUserSubType)
              .setUuid(sbtUuid).build();
        }
        catch (final IllegalStateException ex) {
            // A builder IllegalStateException is reported as IllegalArgumentException, which
            // loadIdentity and createIdentity do not catch.
            throw new IllegalArgumentException("invalid UUID", ex);
        }

        // create identity user info instance
        DefaultArgoIdentityInfo userInfo = new DefaultArgoIdentityInfo(sbtUserId, sbtPublicKey);

        // create identity instance
        return new DefaultArgoIdentity(kp, userInfo);
    }

}
