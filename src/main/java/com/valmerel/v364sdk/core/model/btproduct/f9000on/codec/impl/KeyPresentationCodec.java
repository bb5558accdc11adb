/*
 * Decodes a key's MessagePack presentation message into a KeyPresentation. The message is a
 * command id, then an outer array whose element at KEYINFO_INDEX is a nested array of key fields
 * read in fixed order. If either array is too short, the method returns a KeyPresentation with no
 * fields set instead of failing. Encoding is unsupported.
 */
package com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.impl;

import com.valmerel.v364sdk.core.model.btproduct.CodecUtils;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.IF9000DataCodec;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.KeyCodecException;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.model.ActivationMode;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.model.KeyPresentation;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

public class KeyPresentationCodec implements IF9000DataCodec<KeyPresentation> {

    /**
     * Position of the nested key-info array in the outer array, so the outer array needs at least
     * 3 elements.
     */
    private static int KEYINFO_INDEX = 2;
    /**
     * Zero-based position of the activation PIN length in the nested array; the nested header's
     * element count is checked against it before any field is read.
     */
    private static int ACTIVATION_PIN_LENGTH_INDEX = 11;

    @Override
    public byte[] encode(KeyPresentation presentation) throws KeyCodecException {
        throw new UnsupportedOperationException();
    }

    @Override
    public KeyPresentation decode(byte[] data) throws KeyCodecException {
        try {
            MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(data);
            KeyPresentation keyPresentation = new KeyPresentation();

            // command id
            unpacker.unpackInt();

            // Reading the header leaves the unpacker at the first outer element; with fewer than 3
            // elements there is no key-info array to read.
            if (unpacker.unpackArrayHeader() < KEYINFO_INDEX + 1) {
                return keyPresentation;
            }

            // Skips outer elements 0 and 1 so that the next value is the nested array header.
            for (int i = 0; i < KEYINFO_INDEX; i++) {
                CodecUtils.unpackValue(unpacker);
            }

            if (unpacker.unpackArrayHeader() < ACTIVATION_PIN_LENGTH_INDEX) {
                return keyPresentation;
            }
            // The casts require CodecUtils to yield Integer for numeric fields and byte[] for text
            // fields; any other type raises ClassCastException, which is not turned into
            // KeyCodecException.
            int keyFamily = (Integer) CodecUtils.unpackValue(unpacker);
            int keyType = (Integer) CodecUtils.unpackValue(unpacker);
            String keyId = new String((byte[]) CodecUtils.unpackValue(unpacker), StandardCharsets.UTF_8);
            String firmwareVersion = new String((byte[]) CodecUtils.unpackValue(unpacker), StandardCharsets.UTF_8);
            // Drops the last character, so "1.2.3x" becomes "1.2.3"; an empty string makes
            // substring throw StringIndexOutOfBoundsException.
            firmwareVersion = firmwareVersion.substring(0, firmwareVersion.length() - 1);
            int batteryStatus = (Integer) CodecUtils.unpackValue(unpacker);
            // skip unused fields
            CodecUtils.unpackValue(unpacker);
            CodecUtils.unpackValue(unpacker);
            CodecUtils.unpackValue(unpacker);
            CodecUtils.unpackValue(unpacker);
            CodecUtils.unpackValue(unpacker);
            int activationMode = (Integer) CodecUtils.unpackValue(unpacker);
            int activationPinLen = (Integer) CodecUtils.unpackValue(unpacker);

            // An activation mode value that matches no enum constant falls back to NO_ACTIVATION.
            ActivationMode activationModeEnum = ActivationMode.NO_ACTIVATION;
            ActivationMode[] activationModes = ActivationMode.values();
            for (ActivationMode mode : activationModes) {
                if (activationMode == mode.getValue()) {
                    activationModeEnum = mode;
                    break;
                }
            }

            keyPresentation.setFirmwareVersion(firmwareVersion);
            keyPresentation.setBatteryStatus(batteryStatus);
            keyPresentation.setKeyFamily(keyFamily);
            keyPresentation.setKeyType(keyType);
            keyPresentation.setKeyId(keyId);
            keyPresentation.setActivationMode(activationModeEnum);
            keyPresentation.setActivationPinLen(activationPinLen);

            return keyPresentation;
        } catch (IOException e) {
            throw new KeyCodecException(e.getMessage());
        }
    }
}
