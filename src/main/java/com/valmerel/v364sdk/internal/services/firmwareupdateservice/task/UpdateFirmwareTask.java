/*
 * Flashes a firmware file onto a connected bootloader. The file is base64-decoded and MD5-checked,
 * then parsed as an IFB image. Its version is compared with the device's current one, and the
 * image is sent in payload-sized blocks, applied, and followed by a reset. The listener, if set,
 * gets start, per-block progress and end. Any failure throws V364SdkException after start has
 * fired, and end is never called in that case.
 */
package com.valmerel.v364sdk.internal.services.firmwareupdateservice.task;

import com.valmerel.csr.cmd.Exceptions.IfbRawFileException;
import com.valmerel.csr.cmd.Firmware.CsrFirmwareInfo;
import com.valmerel.csr.model.ifb.CsrIfbRawFile;
import com.valmerel.csr.model.ifb.IBase64;
import com.valmerel.v364sdk.core.model.btproduct.bootloader.impl.IseoIBTBootloader;
import com.valmerel.v364sdk.core.platformservice.Utility;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareFile;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareUpdateEvent;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateFirmwareTask implements Callable<Void> {

    private static final String TAG = "UpdateFirmwareTask";

    /**
     * Subtracted from the bootloader's reported max payload to leave room for per-block overhead.
     */
    private static int PAYLOAD_UPLOAD_BLOCK_LENGHT = 8;

    /**
     * Matched against CsrFirmwareInfo.getFwInfo to find the bootloader entry whose version decides
     * isNewKeyBootloader.
     */
    private static String F9000KEY_BOOTLADER_PREFIX = "MH11J";
    private static String F9000KEY_APPLICATION_PREFIX = "MH11H";
    /**
     * Bootloader versions, after their dots are removed, that are below this threshold count as
     * old.
     */
    private static int F9000KEY_NEW_BOOTLADER_VERSION = 171;

    private IseoIBTBootloader btBootloader;
    private IFirmwareUpdateEvent listener;
    private IFirmwareFile firmwareFile;
    private IBase64 base64;

    private final Logger logger = Logger.getLogger("UpdateFirmwareTask");

    public UpdateFirmwareTask(IseoIBTBootloader btBootloader, IFirmwareFile firmwareFile, IBase64 base64, IFirmwareUpdateEvent listener) {
        this.btBootloader = btBootloader;
        this.listener = listener;
        this.firmwareFile = firmwareFile;
        this.base64 = base64;
    }

    @Override
    public Void call() throws Exception {
        if (listener != null)
            listener.start();

        if (firmwareFile == null) {
            throw new V364SdkException(V364SdkErrorCode.FIRMWARE_FILE_ERROR, "Firmware file is null");
        }

        // Decode ifb file and check md5
        CsrIfbRawFile csrIfbRawFile = getifbFile();
        if (csrIfbRawFile == null) {
            throw new V364SdkException(V364SdkErrorCode.FIRMWARE_FILE_ERROR, "csrIfbRawFile file is null");
        }

        String firmwareFileVersion = getFirmwareFileVersionFromIfb(csrIfbRawFile);
        if ( firmwareFileVersion == null) {
            throw new V364SdkException(V364SdkErrorCode.FIRMWARE_FILE_ERROR, "firmwareFileVersion file is null");
        }

        // Get Current versions
        ArrayList<CsrFirmwareInfo> firmwareVersions = btBootloader.getFirmwareInfos();
        String currentFirmwareVersion = getCurrentFirmwareVersion(firmwareVersions);
        if (currentFirmwareVersion == null) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Current Firmware version is null");
        }
        boolean isKeyNewBootloader = isNewKeyBootloader(firmwareVersions);

        // The same-version refusal only applies to old bootloaders; with a new bootloader the same
        // version can be flashed again.
        if (!isKeyNewBootloader && currentFirmwareVersion.equals(firmwareFileVersion)) {
            throw new V364SdkException(V364SdkErrorCode.FIRMWARE_SAME_VERSION_ERROR, "Same FW version");
        }

        // Get max payload
        int maxBlockUpload = 0;
        int bytesToBeUploaded;
        // Example: a max payload of 200 gives 192 here, then 192 per block for a new bootloader or
        // 152 for an old one after the extra 40 is taken off.
        int wPackMaxBlockUpload = btBootloader.getMaxPayload() - PAYLOAD_UPLOAD_BLOCK_LENGHT;

        if (wPackMaxBlockUpload > 0) {
            if (isKeyNewBootloader) {
                maxBlockUpload = wPackMaxBlockUpload ;
            } else {
                maxBlockUpload = wPackMaxBlockUpload - 40;
            }
        } else {
            // A non-positive result, meaning the payload was no bigger than the overhead, aborts
            // before any upload command is sent.
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Max Payload command fail");
        }

        // Send CSR init upload cmd
        bytesToBeUploaded = csrIfbRawFile.getRawIfbData().length;

        // The bootloader is told the total image size up front; blocks are then addressed by byte
        // offset within it.
        if (!btBootloader.initUpload(bytesToBeUploaded)) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Init Upload cmd FAIL");
        }

        // Send CSR upload blocks commands
        int remainingBytes = bytesToBeUploaded;
        int blockOffset = 0;
        int uploadMessageCounter = 0;

        byte[] nextBlock;
        logger.log(Level.INFO,"Starting block upload - data size: " + bytesToBeUploaded + ", max. block size: " + maxBlockUpload);

        // Example: 400 bytes with a 152-byte block size are sent as 152 at offset 0, 152 at offset
        // 152, and 96 at offset 304.
        while (remainingBytes > 0) {
            uploadMessageCounter++;

            logger.log(Level.INFO,"Upload block " + uploadMessageCounter + ", remaining: " + remainingBytes);

            int blockSize;
            if (remainingBytes > maxBlockUpload) {
                blockSize = maxBlockUpload;
            } else {
                blockSize = remainingBytes;
            }

            nextBlock = new byte[blockSize];
            System.arraycopy(csrIfbRawFile.getRawIfbData(), blockOffset, nextBlock,0, blockSize);

            if (!btBootloader.uploadBlock(blockOffset, nextBlock)) {
                throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "UPLOAD BLOCK FAIL" +
                        " - offset: " + blockOffset +
                        " block length: " + blockSize);
            }

            remainingBytes -= blockSize;
            blockOffset += blockSize;

            // Progress reports the total and the cumulative bytes sent, so the last call has both
            // equal.
            if (listener != null)
                listener.progress(bytesToBeUploaded,bytesToBeUploaded - remainingBytes);
        }

        // Send CSR apply cmd
        logger.log(Level.INFO, "Send csr apply cmd");
        // Apply runs only after every block is acknowledged, because any failed block throws
        // before this point.
        if (!btBootloader.applyFirmware()) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Apply firmware fail");
        }

        // Send CSR Sys Reset Cmd
        logger.log(Level.INFO, "Send csr reset");
        // The reset result is not checked, so end is signalled whatever the reset returns.
        btBootloader.csrSysReset();

        if (listener != null)
            listener.end();

        return null;
    }

    private CsrIfbRawFile getifbFile() {
        // Decodes the base64 text into the raw IFB bytes that both the MD5 check and the parser
        // use.
        byte[] decodefile = base64.decode(firmwareFile.getData());
        String md5 = firmwareFile.getMD5();
        // Hashes are compared case-insensitively, so upper- and lower-case hex digests both match.
        if (!md5.toUpperCase().equals(Utility.MD5(decodefile).toUpperCase())) {
            logger.log(Level.WARNING, "MD5 is different");
            // A mismatch or a parse failure is only logged and turned into null, which call
            // reports as FIRMWARE_FILE_ERROR.
            return null;
        }

        try {
            return new CsrIfbRawFile(decodefile, base64);
        } catch (IfbRawFileException e) {
            logger.log(Level.WARNING, e.getMessage());
            return null;
        }

    }

    private String getFirmwareFileVersionFromIfb(CsrIfbRawFile csrIfbRawFile) {
        // The first five characters of the file name pick out which component's version to read.
        String firmwareFilePrefix = firmwareFile.getName().substring(0,5);
        String[] fileCommentVersion;
        if (csrIfbRawFile != null) {
            for (String comment : csrIfbRawFile.getComments()) {
                // Each comment is split on single spaces and expected to hold the component prefix
                // as its third token and the version as its fourth.
                fileCommentVersion = comment.split(" ");

                if (fileCommentVersion[2].equals(firmwareFilePrefix)) {
                    String a = fileCommentVersion[3].replace("'","");
                    // Example: tokens "MH11H" and "'1.2.3'" become "MH11H123" once the quotes and
                    // dots are removed.
                    return (fileCommentVersion[2] + a).replace(".","");
                }
            }
        }

        // Null is returned when no comment carries the prefix, which call reports as
        // FIRMWARE_FILE_ERROR.
        return null;
    }

    private String getCurrentFirmwareVersion(ArrayList<CsrFirmwareInfo> firmwareVersions) {
        String currentVersion = null;
        String[] infoVersion;

        // The same five-character prefix as the file version is used so the two strings can be
        // compared.
        String firmwareFilePrefix = firmwareFile.getName().substring(0,5);
        // The loop does not stop at the first match, so the last entry whose info contains the
        // prefix sets the result.
        for (CsrFirmwareInfo csrFirmwareInfo: firmwareVersions) {
            if (csrFirmwareInfo.getFwInfo().contains(firmwareFilePrefix)) {
                infoVersion = csrFirmwareInfo.getCsrFirmwareString().split(" ");
                // Builds the second token followed by the third token without its dots, producing
                // the same shape as getFirmwareFileVersionFromIfb.
                currentVersion = infoVersion[1] + infoVersion[2].replace(".","");
            }
        }

        return currentVersion;
    }

    /**
     * Returns false only when a bootloader-prefix entry has a version below the threshold. An
     * empty list, or one with no such entry, counts as new.
     */
    private boolean isNewKeyBootloader(ArrayList<CsrFirmwareInfo> excardInfoList) {
        String[] fileCommentVersion;
        for (CsrFirmwareInfo info: excardInfoList) {
            if (info.getFwInfo().equals(F9000KEY_BOOTLADER_PREFIX)) {
                fileCommentVersion = info.getCsrFirmwareString().split(" ");
                // The third token, stripped of dots, must parse as an int; otherwise
                // NumberFormatException propagates out of call.
                int ver = Integer.parseInt(fileCommentVersion[2].replace(".",""));
                if (ver < F9000KEY_NEW_BOOTLADER_VERSION)
                    return false;
            }
        }
        return true;
    }
}
