/*
 * Drives a firmware update of a lock over Hermes commands. call() decodes the Base64 firmware and
 * checks its MD5 against the one carried by the file. It then opens the update with the total
 * size, streams the bytes in numbered blocks no larger than the size the lock returns, and sends
 * an apply command with the firmware name and a CRC32 of the whole image. Each private helper
 * encodes a request, sends it through the lock and decodes the reply, turning a negative result
 * into BT_CMD_FAILED and a codec error into SDK_INTERNAL_ERROR. The steps must run in this order,
 * because the block size used while streaming comes from the reply to the opening command.
 */
package com.valmerel.v364sdk.internal.services.firmwareupdateservice.task;

import com.valmerel.csr.model.ifb.IBase64;
import com.valmerel.iclc.io.hash.impl.CachedCrc32HashBuilder;
import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.UpdateFirmwareApplyRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.UpdateFirmwareDataRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.UpdateFirmwareRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.UpdateFirmwareApplyRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.UpdateFirmwareDataRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.UpdateFirmwareRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.UpdateFirmwareResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.HermesResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.UpdateFirmwareResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.core.platformservice.Utility;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareFile;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareUpdateEvent;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.math.BigInteger;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateFwApplicationProtocolTask implements Callable<Void> {
    private static final String TAG = "UpdateFwApplicationProtocol";
    private final Logger logger = Logger.getLogger(TAG);
    private IseoLock lock;
    /**
     * Sent unchanged in both the opening request and the apply request.
     */
    private String dataSignature;
    private IFirmwareFile firmwareFile;
    /**
     * May be null; every callback below is guarded by a null check.
     */
    private IFirmwareUpdateEvent listener;
    private IBase64 base64;

    /**
     * These four parameters fix which CRC32 variant the builder computes; changing any of them
     * changes the checksum sent with the apply command.
     */
    private static final long CRC32_POLYNOMIAL = 0x04C11DB7L;
    private static final long CRC32_INITIAL_VALUE = 0xFFFFFFFFL;
    private static final boolean CRC32_REVERSE = true;
    private static final boolean CRC32_LITTLE_ENDIAN = false;
    /**
     * Built once in the constructor and used only on the full firmware image, just before apply.
     */
    private CachedCrc32HashBuilder crc32Builder;


    /**
     * Rejects any ILock that is not an IseoLock with SDK_INTERNAL_ERROR, because sendHermesCommand
     * is called on the concrete type; the other arguments are stored as given.
     */
    public UpdateFwApplicationProtocolTask(ILock lock, String dataSignature, IFirmwareFile firmwareFile, IBase64 base64, IFirmwareUpdateEvent listener) throws V364SdkException {
        if (!(lock instanceof IseoLock)) {
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, "ILock class is not correct");
        }
        this.lock = (IseoLock) lock;
        this.dataSignature = dataSignature;
        this.firmwareFile = firmwareFile;
        this.listener = listener;
        this.base64 = base64;
        crc32Builder = new CachedCrc32HashBuilder(CRC32_POLYNOMIAL, CRC32_INITIAL_VALUE, CRC32_REVERSE, CRC32_LITTLE_ENDIAN);
    }

    @Override
    public Void call() throws Exception {
        // start fires before any decoding, while end is reached only after apply succeeds, so any
        // exception leaves call() with start reported but no end.
        if (listener != null) {
            listener.start();
        }

        // step 1) decode bic file
        byte[] firmware = base64.decode(firmwareFile.getData());

        // Check MD5
        String bicMD5 = firmwareFile.getMD5();
        String bicDataMd5 = Utility.MD5(firmware);
        // Both digests are uppercased so that hex letter case does not matter; a mismatch stops
        // the update before anything is sent to the lock.
        if (!bicMD5.toUpperCase().equals(bicDataMd5.toUpperCase())) {
            logger.log(Level.WARNING, "MD5 is different");
            throw new V364SdkException(V364SdkErrorCode.FIRMWARE_FILE_ERROR, "Firmware file is null");
        }

        // step 2) start updateFwCmd
        int pkMaxLen = startUpdateCmd(firmware.length);

        // step 3) send fw data packets
        int numberOfPackets = 1;
        int offset = 0;
        int totalLength = firmware.length;
        int remainingLength = totalLength;

        logger.log(Level.INFO, "Starting block upload - data size: " + totalLength + ", max. block size: " + pkMaxLen);

        // Worked example: 1000 bytes with pkMaxLen 240 gives packets 1 to 4 of 240 bytes and
        // packet 5 of 40 bytes, with progress reported as 240, 480, 720, 960 and 1000 out of 1000.
        // An empty image sends no data packets and goes straight to apply.
        while (remainingLength > 0) {
            logger.log(Level.INFO, "Upload block " + numberOfPackets + ", remaining: " + remainingLength);

            int packetLen = Math.min(remainingLength, pkMaxLen);
            byte[] packetData = new byte[packetLen];
            System.arraycopy(firmware, offset, packetData, 0, packetLen);

            // Blocks are sent strictly one after another; a failed block throws out of call(), so
            // later blocks and the apply command are not sent.
            updateFwData(numberOfPackets, packetData);

            remainingLength -= packetLen;
            offset += packetLen;
            numberOfPackets += 1;

            if (listener != null) {
                listener.progress(totalLength, totalLength - remainingLength);
            }
        }

        // step 4) send fw apply
        // FW_Name
        logger.log(Level.INFO, "Send apply cmd");
        String fwName = firmwareFile.getName();
        // String.replace removes every occurrence, so for example "lock_v2.bic" becomes "lock_v2".
        fwName = fwName.replace(".bic", "").replace(".ifb", "");
        byte[] crc32 = crc32Builder.create(firmware);
        // BigInteger reads the CRC bytes as a signed big-endian number and intValue keeps its low
        // 32 bits, so the checksum travels as a Java int that may be negative.
        BigInteger bigInt = new BigInteger(crc32);
        updateFwApply(fwName, bigInt.intValue());

        if (listener != null) {
            listener.end();
        }

        return null;
    }

    private int startUpdateCmd(int fwDataLen) throws V364SdkException {
        try {
            // Carries the data signature and the total image length, along with a fixed 0x0A
            // argument.
            UpdateFirmwareRequest request = new UpdateFirmwareRequest(this.dataSignature, 0x0A, fwDataLen);

            UpdateFirmwareRequestCodec requestCodec = new UpdateFirmwareRequestCodec();
            byte[] encodeData = requestCodec.encode(request);

            byte[] response = lock.sendHermesCommand(HermesCommand.UPDATE_FIRMWARE, encodeData);
            UpdateFirmwareResponseCodec codec = new UpdateFirmwareResponseCodec();
            UpdateFirmwareResponse updateFirmwareResponse = codec.decode(response);

            int result = updateFirmwareResponse.getResult();
            // Only a negative result counts as failure; zero or any positive value returns the
            // block size from the same response.
            if (result < 0) {
                throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "UpdateFirmware failed, result: "+result);
            } else {
                return updateFirmwareResponse.getPkMaxLen();
            }

        } catch (LockCodecException e) {
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
        }
    }

    private void updateFwData(int pkIndex, byte[] fwDataBytes) throws V364SdkException {
        try {
            UpdateFirmwareDataRequest request = new UpdateFirmwareDataRequest(pkIndex, fwDataBytes);

            UpdateFirmwareDataRequestCodec requestCodec = new UpdateFirmwareDataRequestCodec();
            byte[] encodeData = requestCodec.encode(request);

            byte[] response = lock.sendHermesCommand(HermesCommand.UPDATE_FIRMWARE_DATA, encodeData);
            HermesResponseCodec codec = new HermesResponseCodec();
            HermesResponse hermesResponse = codec.decode(response);

            int result = hermesResponse.getResult();
            if (result < 0) {
                // The message names the failing block index and length, showing where the upload
                // stopped.
                throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "UpdateFirmwareData failed - index: "+ pkIndex + " block length: "+ fwDataBytes.length);
            }
        } catch (LockCodecException e) {
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
        }
    }

    private void updateFwApply(String fwName, int fwCRC) throws V364SdkException {
        try {
            // Reuses the same data signature as the opening request, together with the stripped
            // name and the image CRC.
            UpdateFirmwareApplyRequest request = new UpdateFirmwareApplyRequest(this.dataSignature, fwName, fwCRC);
            UpdateFirmwareApplyRequestCodec requestCodec = new UpdateFirmwareApplyRequestCodec();
            byte[] encodeData = requestCodec.encode(request);

            byte[] response = lock.sendHermesCommand(HermesCommand.UPDATE_FIRMWARE_APPLY, encodeData);
            HermesResponseCodec codec = new HermesResponseCodec();
            HermesResponse hermesResponse = codec.decode(response);

            int result = hermesResponse.getResult();
            if (result < 0) {
                throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "updateFwApply failed, result: "+result);
            }
        } catch (LockCodecException e) {
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
        }
    }

}
