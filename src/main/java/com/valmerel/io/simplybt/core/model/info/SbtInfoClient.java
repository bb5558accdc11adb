/*
 * Holds the client's two optional parts, a feature level and TZ configuration raw data, each null
 * until set. Instances come only from the nested Builder, since the constructor is private. The
 * Builder fills a private scratch instance and, on build(), copies its references into a fresh
 * object, so later setter calls on the same builder leave earlier results unchanged. Callers check
 * a has method before using the matching getter.
 */
package com.valmerel.io.simplybt.core.model.info;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

/**
 * Complete SBT client info structure.
 */
public class SbtInfoClient extends AbstractSimplePojo {

    /**
     * device feature level
     *
     * <p>
     * (Optional data)
     */
    private SbtFeatureLevel featureLevel = null;

    /**
     * TZ configuration raw-data
     *
     * <p>
     * (Optional data)
     */
    private SbtTzConfigRawData tzConfigRawData = null;

    private SbtInfoClient() {
    }

    /**
     * Copies references only, so the feature level and raw-data objects are shared with src. A
     * null src is refused here, which also covers Builder(src).
     */
    private void apply(SbtInfoClient src) throws IllegalArgumentException {
        ArgUtils.assertNotNull(src);

        this.featureLevel = src.featureLevel;
        this.tzConfigRawData = src.tzConfigRawData;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean hasFeatureLevel() {
        return (featureLevel != null);
    }

    public SbtFeatureLevel getFeatureLevel() {
        return featureLevel;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean hasTzConfigRawData() {
        return (tzConfigRawData != null);
    }


    public SbtTzConfigRawData getTzConfigRawData() {
        return tzConfigRawData;
    }

    public static class Builder {

        private final SbtInfoClient tmp;

        public Builder() {
            this.tmp = new SbtInfoClient();
        }

        public Builder(SbtInfoClient src) throws IllegalArgumentException {
            this();
            tmp.apply(src);
        }

        /**
         * Null is refused, so a field can go from unset to set but can never be cleared again
         * through the builder; the same holds for setTzConfigData.
         */
        public Builder setFeatureLevel(SbtFeatureLevel value) throws IllegalArgumentException {
            ArgUtils.assertNotNull(value);
            tmp.featureLevel = value;
            return this;
        }

        public Builder setTzConfigData(SbtTzConfigRawData value) throws IllegalArgumentException {
            ArgUtils.assertNotNull(value);
            tmp.tzConfigRawData = value;
            return this;
        }

        public SbtInfoClient build() {
            final SbtInfoClient res = new SbtInfoClient();
            res.apply(this.tmp);
            return res;
        }
    }
}
