/*
 * Uploads an encrypted firmware image to a device as a sequence of commands. First a start request
 * carries the image info and size, then numbered data blocks sized to fit the session payload
 * limit, then an end request with a CRC-32 of the whole image. Progress counts one unit per data
 * byte plus 1000 each for the start and end steps. The task returns the CRC-32 it sent.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl0FwUpdateCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmware;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateDataBlock;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateEndRequest;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateStartRequest;

public class SbtClientFl0EncFirmwareUpdateTask extends AbstractSbtClientTask<UBytes> {

    protected final ISbtClientFl0FwUpdateCmdHandler fwUpdateCmdHandler;
    protected final SbtDeviceFirmware firmware;

    public SbtClientFl0EncFirmwareUpdateTask(
            ISbtClientFl0FwUpdateCmdHandler fwUpdateCmdHandler,
            SbtDeviceFirmware firmware
    ) throws IllegalArgumentException {

        ArgUtils.assertNotNull(fwUpdateCmdHandler);
        ArgUtils.assertNotNull(firmware);

        this.fwUpdateCmdHandler = fwUpdateCmdHandler;
        this.firmware = firmware;
    }

    /**
     * Fixed progress weights for the start and end commands are added to the byte count, so those
     * steps carry weight in the reported total even for small images.
     */
    public static final int WORK_FW_UPDATE_START = 1000;
    public static final int WORK_FW_UPDATE_END = 1000;

    @Override
    protected UBytes doCall() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException,
            SbtClientTaskException {

        final int total = firmware.getDataSize() + WORK_FW_UPDATE_START + WORK_FW_UPDATE_END;

        final ISbtClientSession session = fwUpdateCmdHandler.getCmdExecutionStrategy().getSession();
        final int maxPayloadSize = session.getMaxPayloadSize();

        // The checksum is computed over the full image before anything is sent, and the end
        // request is built from it up front.
        final UBytes fwCrc32 = UBytes.createUnsafe(session.getContext().getModelCodecProvider()
                .getFwUpdateDataCrc32Builder().create(firmware.getData()));
        final SbtDeviceFwUpdateEndRequest req = new SbtDeviceFwUpdateEndRequest(fwCrc32);

        // The handler turns the session's payload limit into the maximum number of firmware bytes
        // per block.
        final int maxBlkDataLen = fwUpdateCmdHandler.calcMaxFwDataBlockSize(maxPayloadSize);

        IByteArrDecoder fwDataBufAccessor = new DefaultByteArrDecoder(firmware.getData());

        final SbtDeviceFwUpdateStartRequest fwUpdateStartReq
                = new SbtDeviceFwUpdateStartRequest(firmware.getInfo(), firmware.getDataSize());

        fwUpdateCmdHandler.startEncryptedFwUpdate(fwUpdateStartReq);
        fireTaskProgress(WORK_FW_UPDATE_START, total);

        // send data blocks
        int dataBlockNum = 0;
        int current = WORK_FW_UPDATE_START;
        // Example: a 5000-byte image with a 200-byte block limit gives a total of 7000 and 25
        // blocks numbered 0 to 24. Progress goes from 1000 after start to 6000 after the last
        // block and 7000 after the end request. The last block takes only what remains, so it may
        // be shorter.
        while (fwDataBufAccessor.getRemaining() > 0) {
            // A cancel raises an exception here, between blocks, which leaves the loop without
            // sending the end request.
            checkCancelled(); // check for task cancellation first
            final UBytes data = fwDataBufAccessor.readUBytes(Math.min(maxBlkDataLen, fwDataBufAccessor.getRemaining()));
            fwUpdateCmdHandler.sendFwDataBlock(new SbtDeviceFwUpdateDataBlock(dataBlockNum++, data));
            current += data.length();
            fireTaskProgress(current, total);
        }

        fwUpdateCmdHandler.endFwUpdate(req);
        fireTaskProgress(current + WORK_FW_UPDATE_END, total);

        return fwCrc32;
    }

}
