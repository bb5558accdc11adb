/*
 * Uploads a raw IFB firmware image to a connected device in blocks, then applies it, optionally
 * resets the device, and returns the firmware's info. The block size comes from the system
 * handler's maximum payload size, which the firmware-update handler turns into an upload block
 * size. initUpload then opens an upload handle that every block and the final apply share.
 * Progress is counted as one unit per image byte plus VERIFY_WORK_PROGRESS for the finishing step.
 * Set resetAfterApply before the task runs, because doCall reads it only after apply.
 */
package com.valmerel.io.csr.client.task.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.ICsrClientFwUpdateCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientSystemCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdTimeoutException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.task.exception.CsrClientTaskException;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFirmwareInfo;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuIfbRawFirmware;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCsrClientIfbRawFwUpdateTask extends AbstractCsrClientTask<CsrFuFirmwareInfo> {

    /**
     * Extra progress units added after apply, on top of one unit per firmware byte; for a
     * 1000-byte image the total work size is 1100.
     */
    public static final int VERIFY_WORK_PROGRESS = 100;

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCsrClientIfbRawFwUpdateTask.class);

    protected final CsrFuIfbRawFirmware ifbRawFirmware;
    protected final ICsrClientSystemCmdHandler systemCmdHandler;
    protected final ICsrClientFwUpdateCmdHandler fwUpdateCmdHandler;

    /**
     * When true, doCall calls doReset after a successful apply; it defaults to false, so no reset
     * is sent unless a caller enables it.
     */
    protected boolean resetAfterApply = false;

    public DefaultCsrClientIfbRawFwUpdateTask(final CsrFuIfbRawFirmware ifbRawFirmware,
        final ICsrClientSystemCmdHandler systemCmdHandler, final ICsrClientFwUpdateCmdHandler fwUpdateCmdHandler)
        throws IllegalArgumentException {
        super();
        ArgUtils.assertNotNull(ifbRawFirmware);
        ArgUtils.assertNotNull(systemCmdHandler);
        ArgUtils.assertNotNull(fwUpdateCmdHandler);

        this.ifbRawFirmware = ifbRawFirmware;
        this.systemCmdHandler = systemCmdHandler;
        this.fwUpdateCmdHandler = fwUpdateCmdHandler;
    }

    public CsrFuIfbRawFirmware getIfbRawFirmware() {
        return ifbRawFirmware;
    }

    public ICsrClientFwUpdateCmdHandler getFwUpdateCmdHandler() {
        return fwUpdateCmdHandler;
    }

    public ICsrClientSystemCmdHandler getSystemCmdHandler() {
        return systemCmdHandler;
    }

    public boolean isResetAfterApply() {
        return resetAfterApply;
    }

    public void setResetAfterApply(final boolean resetAfterApply) {
        this.resetAfterApply = resetAfterApply;
    }

    @Override
    protected CsrFuFirmwareInfo doCall() throws InterruptedException, CsrClientNotConnectedException,
        CsrClientCmdException, CsrClientTaskException {

        final UBytes sourceData = this.ifbRawFirmware.getData();

        final IByteArrDecoder sourceDecoder = new DefaultByteArrDecoder(sourceData);
        final int totalWorkSize = sourceData.length() + VERIFY_WORK_PROGRESS;

        int workProgress = 0;

        // calc block size
        final int maxPayloadSize = this.systemCmdHandler.getMaxPayloadSize();
        LOGGER.debug("got max pl size: {}", maxPayloadSize);

        final int maxFwBlockSize = this.fwUpdateCmdHandler.calcMaxUploadBlockSize(maxPayloadSize);
        LOGGER.debug("calc max fw block size: {}", maxFwBlockSize);

        // init ifb-raw firmware upload
        final int fwSize = (sourceDecoder.getRemaining());

        LOGGER.info("initUpload(IFB_RAW, {})", fwSize);
        // The size passed here is the full image length, read before any block is consumed. An
        // empty image still opens an upload and reaches apply with no blocks sent.
        final CsrFuHandle uploadHandle = this.fwUpdateCmdHandler.initUpload(CsrFuFileType.IFB_RAW,
            sourceDecoder.getRemaining());
        LOGGER.info("upload handle: {}", uploadHandle);

        // upload data

        int remainingSize = sourceDecoder.getRemaining();
        int onBlockOffset = 0;

        // Each pass reads at most maxFwBlockSize bytes and sends them at the running offset. For
        // example, 1000 bytes with a block size of 256 go out as 256, 256, 256 and 232 bytes at
        // offsets 0, 256, 512 and 768, with progress reported as 256/1100 up to 1000/1100.
        while (remainingSize > 0) {

            checkCancelled();

            final int onBlockSize = Math.min(maxFwBlockSize, sourceDecoder.getRemaining());

            final UBytes blockData = sourceDecoder.readUBytes(onBlockSize);

            // upload block
            doUploadBlock(uploadHandle, onBlockOffset, blockData);

            // update progress
            onBlockOffset += onBlockSize;
            workProgress += onBlockSize;

            remainingSize = sourceDecoder.getRemaining();

            doFireTaskProgress(workProgress, totalWorkSize);

            LOGGER.info("ok, remaining bytes: {}", remainingSize);
        }

        // One more cancellation check runs after the final block and before the apply command is
        // sent.
        checkCancelled();

        // apply
        LOGGER.info("apply(..)");
        this.fwUpdateCmdHandler.apply(uploadHandle);

        // reset
        if (this.resetAfterApply) {
            LOGGER.info("reset(..)");
            doReset();
        }

        // Progress reaches totalWorkSize only after apply and the optional reset return without an
        // exception.
        workProgress += VERIFY_WORK_PROGRESS;

        doFireTaskProgress(workProgress, totalWorkSize);

        LOGGER.info("done");

        return this.ifbRawFirmware.getInfo();
    }

    /**
     * Only a command timeout from reset is caught and logged, so the task still returns the
     * firmware info; other command failures, disconnection and interruption propagate out of
     * doCall.
     */
    protected void doReset() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        try {
            this.systemCmdHandler.reset();
        } catch (CsrClientCmdTimeoutException e) {
            LOGGER.info("reset(..) failed with timeout, ignoring");
        }
    }

    /**
     * This is a protected hook for each block: overriding it changes how a block is sent, while
     * doCall keeps the offset and progress bookkeeping.
     */
    protected void doUploadBlock(final CsrFuHandle uploadHandle, final int onBlockOffset, final UBytes blockData)
        throws IllegalArgumentException, InterruptedException, CsrClientCmdException, CsrClientNotConnectedException {
        LOGGER.info("uploadBlock(..), size: {}", blockData.length());
        this.fwUpdateCmdHandler.uploadBlock(uploadHandle, onBlockOffset, blockData);
    }

}
