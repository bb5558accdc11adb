/*
 * Describes a stored fingerprint template by its ID, its quality and the byte size of its data,
 * without holding the bytes themselves. SbtFpTemplateDetails.toInfo produces one, and
 * createFromDataBlocks uses one as the expected ID, quality and total size when joining blocks.
 * The nested Builder is another way to build an instance, with the same checks as the constructor.
 */
package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class SbtFpTemplateInfo extends AbstractSimplePojo {

    private final SbtFpTemplateId templateId;
    private final SbtFpTemplateQuality quality;
    private final int dataSize;

    public SbtFpTemplateInfo(
            SbtFpTemplateId templateId,
            SbtFpTemplateQuality quality,
            int dataSize) throws IllegalArgumentException {
        ArgUtils.assertNotNull(templateId);
        ArgUtils.assertNotNull(quality);
        // The size must pass the unsigned 16-bit check; the same check is done in
        // Builder.setDataSize.
        ArgUtils.assertUInt16(dataSize);

        this.templateId = templateId;
        this.quality = quality;
        this.dataSize = dataSize;
    }

    public SbtFpTemplateId getTemplateId() {
        return templateId;
    }

    public SbtFpTemplateQuality getQuality() {
        return quality;
    }

    public int getDataSize() {
        return dataSize;
    }

    /**
     * dataSize defaults to 0 when never set, which describes a template with no data; template ID
     * and quality have no default, and build throws IllegalStateException if either is missing.
     */
    public static class Builder {

        private SbtFpTemplateId templateId = null;
        private SbtFpTemplateQuality quality = null;
        private int dataSize = 0;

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

        public Builder setDataSize(int dataSize) throws IllegalArgumentException {
            ArgUtils.assertUInt16(dataSize);

            this.dataSize = dataSize;
            return this;
        }

        public SbtFpTemplateInfo build() throws IllegalStateException {
            if (templateId == null) {
                throw new IllegalStateException("'templateId' not set");
            }
            if (quality == null) {
                throw new IllegalStateException("'quality' not set");
            }

            return new SbtFpTemplateInfo(templateId, quality, dataSize);
        }
    }
}
