/*
 * Holds a complete fingerprint template (ID, quality and raw data) and converts it to and from a
 * sequence of SbtFpTemplateDataBlock chunks. toDataBlocks cuts the data into blocks of at most 200
 * bytes with running offsets. createFromDataBlocks takes an SbtFpTemplateInfo as the expected ID,
 * quality and size, checks each block against it and copies the blocks into one buffer. toInfo
 * gives the matching summary without the bytes. The nested Builder gives a second way to build an
 * instance.
 */
package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.util.List;

public class SbtFpTemplateDetails extends AbstractSimplePojo {

    private final SbtFpTemplateId templateId;
    private final SbtFpTemplateQuality quality;
    private final UBytes data;

    public SbtFpTemplateDetails(
            SbtFpTemplateId templateId,
            SbtFpTemplateQuality quality,
            UBytes data) throws IllegalArgumentException {
        ArgUtils.assertNotNull(templateId);
        ArgUtils.assertNotNull(quality);
        ArgUtils.assertNotNull(data);

        this.templateId = templateId;
        this.quality = quality;
        this.data = data;
    }

    public SbtFpTemplateId getTemplateId() {
        return templateId;
    }

    public SbtFpTemplateQuality getQuality() {
        return quality;
    }

    public UBytes getData() {
        return data;
    }

    /**
     * Empty data still yields one block, with offset 0 and no bytes, so the result is never an
     * empty array; createFromDataBlocks accepts that single block back when the expected size is
     * 0.
     */
    public SbtFpTemplateDataBlock[] toDataBlocks() {
        int dataSize = data.length();
        if (dataSize == 0) {
            return new SbtFpTemplateDataBlock[] { new SbtFpTemplateDataBlock(templateId, 0) };
        }

        // Rounds up the block count: 450 bytes gives 450 / 200 = 2, and 2 * 200 = 400 < 450, so
        // the count becomes 3; 400 bytes stays at 2.
        int blockCount = (dataSize / SbtFpTemplateDataBlock.DATA_BLOCK_SIZE_MAX);
        if ((blockCount * SbtFpTemplateDataBlock.DATA_BLOCK_SIZE_MAX) < dataSize) {
            blockCount += 1;
        }

        SbtFpTemplateDataBlock[] blockArr = new SbtFpTemplateDataBlock[blockCount];

        int dataOffset = 0;
        IByteArrDecoder dataReader = new DefaultByteArrDecoder(data);
        // For 450 bytes this yields blocks of 200, 200 and 50 bytes at offsets 0, 200 and 400.
        // Each offset must pass the block constructor's 16-bit check, or IllegalArgumentException
        // is thrown.
        for (int i = 0; i < blockArr.length; i++) {
            // Taking the remaining count for the last block avoids reading past the end of the
            // data.
            UBytes ubtDataBlock = dataReader.readUBytes(
                    Math.min(SbtFpTemplateDataBlock.DATA_BLOCK_SIZE_MAX, dataReader.getRemaining()));
            blockArr[i] = new SbtFpTemplateDataBlock(templateId, dataOffset, ubtDataBlock);
            dataOffset += ubtDataBlock.length();
        }

        return blockArr;
    }

    /**
     * The data length goes through the info builder's 16-bit size check, so data too long for it
     * makes this throw IllegalArgumentException.
     */
    public SbtFpTemplateInfo toInfo() {
        return new SbtFpTemplateInfo.Builder()
                .setTemplateId(templateId)
                .setQuality(quality)
                .setDataSize(data.length())
                .build();
    }

    /**
     * Copies the list into an array and hands it to the array overload; a null list is rejected
     * first.
     */
    public static SbtFpTemplateDetails createFromDataBlocks(
            SbtFpTemplateInfo templateInfo,
            List<SbtFpTemplateDataBlock> blockList) throws IllegalArgumentException {
        ArgUtils.assertNotNull(blockList);
        return createFromDataBlocks(
                templateInfo,
                blockList.toArray(new SbtFpTemplateDataBlock[blockList.size()]));
    }

    /**
     * Blocks must be in order, start at offset 0, follow one another with no gap or overlap, and
     * all carry the info's template ID. ID and quality of the result come from the info, not from
     * the blocks.
     */
    public static SbtFpTemplateDetails createFromDataBlocks(
            SbtFpTemplateInfo templateInfo,
            SbtFpTemplateDataBlock[] blockArr) throws IllegalArgumentException {
        ArgUtils.assertNotNull(templateInfo);
        ArgUtils.assertArrayNotNull(blockArr);

        SbtFpTemplateId templateId = templateInfo.getTemplateId();
        SbtFpTemplateQuality quality = templateInfo.getQuality();
        int dataSize = templateInfo.getDataSize();

        // An empty array is accepted only when the info reports a size of 0.
        if (blockArr.length == 0) {
            // in case of an empty block list, template size must also be zero
            if (dataSize != 0) {
                throw new IllegalArgumentException(
                        "total size mismatch - exp: " + dataSize + ", got: 0");
            }
            return new SbtFpTemplateDetails(templateId, quality, UBytes.EMPTY);
        }

        // validate total size by checking the end block, which must match the template size
        SbtFpTemplateDataBlock lastBlock = blockArr[blockArr.length - 1];
        // The expected size is checked against where the last block ends: an info size of 450 with
        // a last block at offset 400 holding 50 bytes gives 450 and passes.
        int totalSize = lastBlock.getDataOffset() + lastBlock.getDataBlock().length();
        if (dataSize != totalSize) {
            throw new IllegalArgumentException(
                    "total size mismatch - exp: " + dataSize + ", got: " + totalSize);
        }

        // parse data blocks
        int blockOffset = 0;
        // The buffer is sized from the checked total, so every block is copied into this one
        // array.
        byte[] templateBufCopy = new byte[totalSize];
        for (int i = 0; i < blockArr.length; i++) {
            // validate template ID
            if (templateId.getValue() != blockArr[i].getTemplateId().getValue()) {
                throw new IllegalArgumentException("invalid block at index: " + i +
                        " - template ID mismatch, exp: " + templateId +
                        ", got: " + blockArr[i].getTemplateId());
            }

            // validate data offset
            if (blockArr[i].getDataOffset() != blockOffset) {
                throw new IllegalArgumentException("invalid block at index: " + i +
                        " - offset mismatch, exp: " + blockOffset +
                        ", got: " + blockArr[i].getDataOffset());
            }

            // validate total size
            UBytes ubtDataBlock = blockArr[i].getDataBlock();
            // Keeps the copy inside the buffer: a block may end no later than the total size.
            if (totalSize < (blockOffset + ubtDataBlock.length())) {
                throw new IllegalArgumentException("invalid block at index: " + i +
                        " - block position out of range, buffer size: " + totalSize +
                        ", offset: " + blockOffset + ", block size: " + ubtDataBlock.length());
            }
            ubtDataBlock.copyTo(templateBufCopy, blockOffset);
            blockOffset += ubtDataBlock.length();
        }

        // The buffer is a fresh local array that is not used again after this point, which is why
        // it is passed to UBytes.createUnsafe.
        return new SbtFpTemplateDetails(
                templateId,
                quality,
                UBytes.createUnsafe(templateBufCopy));
    }

    /**
     * Data defaults to empty, while template ID and quality must be set before build, or it throws
     * IllegalStateException.
     */
    public static class Builder {

        private SbtFpTemplateId templateId = null;
        private SbtFpTemplateQuality quality = null;
        private UBytes data = UBytes.EMPTY;

        public Builder setTemplateId(SbtFpTemplateId templateId) throws IllegalArgumentException {
            ArgUtils.assertNotNull(templateId);

            this.templateId = templateId;
            return this;
        }

        public Builder setQuality(SbtFpTemplateQuality quality) throws IllegalArgumentException {
            ArgUtils.assertNotNull(quality);

            this.quality = quality;
            return this;
        }

        public Builder setData(UBytes data) throws IllegalArgumentException {
            ArgUtils.assertNotNull(data);

            this.data = data;
            return this;
        }

        public SbtFpTemplateDetails build() throws IllegalStateException {
            if (templateId == null) {
                throw new IllegalStateException("'templateId' not set");
            }
            if (quality == null) {
                throw new IllegalStateException("'quality' not set");
            }

            return new SbtFpTemplateDetails(templateId, quality, data);
        }
    }
}
