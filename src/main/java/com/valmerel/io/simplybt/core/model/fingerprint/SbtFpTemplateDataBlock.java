/*
 * Holds one chunk of a fingerprint template's bytes together with the template ID and the offset
 * at which the chunk starts within the whole template. SbtFpTemplateDetails cuts its data into
 * these blocks and later checks and joins them back together.
 */
package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public class SbtFpTemplateDataBlock extends AbstractSimplePojo {

    /**
     * Upper limit in bytes for a single block; SbtFpTemplateDetails.toDataBlocks also uses it as
     * its chunk size.
     */
    public static final int DATA_BLOCK_SIZE_MAX = 200;

    private final SbtFpTemplateId templateId;
    private final int dataOffset;
    private final UBytes dataBlock;

    /**
     * Creates a block that carries no bytes, for which hasData returns false.
     */
    public SbtFpTemplateDataBlock(SbtFpTemplateId templateId, int dataOffset) throws IllegalArgumentException {
        this(templateId, dataOffset, UBytes.EMPTY);
    }

    public SbtFpTemplateDataBlock(
            SbtFpTemplateId templateId,
            int dataOffset,
            UBytes dataBlock) throws IllegalArgumentException {
        ArgUtils.assertNotNull(templateId);
        // The offset must pass the unsigned 16-bit check, so a block cannot start beyond what that
        // check allows.
        ArgUtils.assertUInt16(dataOffset);
        ArgUtils.assertNotNull(dataBlock);

        // A block of exactly 200 bytes is accepted; 201 or more is rejected.
        if (dataBlock.length() > DATA_BLOCK_SIZE_MAX) {
            throw new IllegalArgumentException("data block too large: " + dataBlock.length());
        }

        this.templateId = templateId;
        this.dataOffset = dataOffset;
        this.dataBlock = dataBlock;
    }

    public SbtFpTemplateId getTemplateId() {
        return templateId;
    }

    public int getDataOffset() {
        return dataOffset;
    }

    public boolean hasData() {
        return dataBlock.length() > 0;
    }

    public UBytes getDataBlock() {
        return dataBlock;
    }
}
