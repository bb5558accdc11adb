/*
 * Sends a firmware image to the device in a fixed sequence: a start request with the firmware info
 * and size, then numbered data blocks, then an end request. The end request carries a CRC8
 * computed over the whole image before anything is sent, and that checksum is also the task's
 * result. Progress is weighted so that the start and end requests count 1000 units each and every
 * data byte counts one.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl0FwUpdateCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmware;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateDataBlock;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateEndRequest;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateStartRequest;

public class SbtClientLegacyPlainFirmwareUpdateTask extends AbstractSbtClientTask<UBytes> {

    /**
     * Progress weights for the start and end requests. For example, 5000 data bytes give a
     * totalWork of 7000.
     */
    public static final int WORK_FW_UPDATE_START = 1000, WORK_FW_UPDATE_END = 1000;

    protected final ISbtClientFl0FwUpdateCmdHandler fwUpdateCmdHandler;
    protected final SbtDeviceFirmware firmware;

    public SbtClientLegacyPlainFirmwareUpdateTask(final ISbtClientFl0FwUpdateCmdHandler fwUpdateCmdHandler,
            final SbtDeviceFirmware firmware) throws IllegalArgumentException {
        ArgUtils.assertNotNull(fwUpdateCmdHandler);
        ArgUtils.assertNotNull(firmware);
        this.fwUpdateCmdHandler = fwUpdateCmdHandler;
        this.firmware = firmware;
    }

    @Override
    protected UBytes doCall()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException, SbtClientTaskException {

        // set total steps that have to be done
        final int totalWork = WORK_FW_UPDATE_START + firmware.getDataSize() + WORK_FW_UPDATE_END;

        // crc8 over entire data
        final ISbtClientSession session = fwUpdateCmdHandler.getCmdExecutionStrategy().getSession();
        final int maxPayloadSize = session.getMaxPayloadSize();
        final ISbtClientModelCodecProvider modelCodecProvider = session.getContext().getModelCodecProvider();
        // The checksum is built once over the entire data before the start request, so it
        // describes exactly the bytes sent below.
        final UBytes checksum = UBytes.createUnsafe(modelCodecProvider.getFwUpdateDataCrc8Builder()
                .create(firmware.getData()));

        // create block informations that have to be transfered as defined by client/session
        final int blockSize = fwUpdateCmdHandler.calcMaxFwDataBlockSize(maxPayloadSize);
        final IByteArrDecoder dataDecoder = new DefaultByteArrDecoder(firmware.getData());

        // init stream and notify about it
        final SbtDeviceFwUpdateStartRequest fwUpdateStartRequest = new SbtDeviceFwUpdateStartRequest(firmware.getInfo(),
                firmware.getDataSize());
        // The start request must precede every data block, because the device is given the info
        // and total size first.
        fwUpdateCmdHandler.startPlainFwUpdate(fwUpdateStartRequest);
        int progress = WORK_FW_UPDATE_START;
        fireTaskProgress(progress, totalWork);

        // transmit data in blocks
        int block = 0;
        // Example: 5000 bytes with a block size of 1024 give blocks 0 to 3 of 1024 bytes and block
        // 4 of 904 bytes, and progress moves 2024, 3048, …, 6000. Empty data sends no blocks, but
        // the start and end requests are still sent.
        while (dataDecoder.getRemaining() > 0) {
            // Cancellation is checked only here, between data blocks, after the start request has
            // already been sent.
            checkCancelled();

            // The last block takes only the bytes that remain, so it may be shorter than
            // blockSize.
            final UBytes blockData = dataDecoder.readUBytes(Math.min(blockSize, dataDecoder.getRemaining()));
            final SbtDeviceFwUpdateDataBlock fwDataBlock = new SbtDeviceFwUpdateDataBlock(block, blockData);

            fwUpdateCmdHandler.sendFwDataBlock(fwDataBlock);
            // Block numbers start at 0 and increase by one for each block sent.
            block++;
            progress += blockData.length();

            // notify task listeners
            fireTaskProgress(progress, totalWork);
        }

        // notify that the stream is ended and also transmit crc8
        final SbtDeviceFwUpdateEndRequest fwUpdateEndRequest = new SbtDeviceFwUpdateEndRequest(checksum);
        // The end request is sent only after every data byte has been transmitted.
        fwUpdateCmdHandler.endFwUpdate(fwUpdateEndRequest);
        progress += WORK_FW_UPDATE_END;
        fireTaskProgress(progress, totalWork);
        return checksum;
    }
}
