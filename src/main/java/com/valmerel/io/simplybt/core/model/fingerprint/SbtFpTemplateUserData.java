package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Consists of user's template type and associated template information.
 */
public class SbtFpTemplateUserData extends AbstractComplexPojo {

    private final SbtFpTemplateType templateType;
    /**
     * Holds 0, 1 or 2 entries in ID order, TEMPLATE_1 at index 0 and TEMPLATE_2 at index 1, with
     * no gaps. The builder enforces this order.
     */
    private final SbtFpTemplateInfo[] infoArr;

    private SbtFpTemplateUserData(SbtFpTemplateType templateType, SbtFpTemplateInfo[] infoArr)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(templateType);
        ArgUtils.assertArrayNotNull(infoArr);

        this.templateType = templateType;
        this.infoArr = infoArr;
    }

    /**
     * Get fingerprint template type to be used with this user.
     *
     * @return Fingerprint template type
     */
    public SbtFpTemplateType getTemplateType() {
        return templateType;
    }

    /**
     * Get number of templates associated with this user.
     *
     * @return Number of template information
     */
    public int getInfoCount() {
        return infoArr.length;
    }

    /**
     * Check if template info associated with given template ID is set.
     *
     * @param templateId Template ID (mandatory)
     * @return true if associated template info is available, otherwise false
     * @throws IllegalArgumentException Null arguments not allowed
     */
    public boolean hasInfo(SbtFpTemplateId templateId) throws IllegalArgumentException {
        ArgUtils.assertNotNull(templateId);
        // Treats the ID value as a 1-based position in the gap-free array. For example, with only
        // TEMPLATE_1 set the length is 1, so an ID of value 2 gives 1 > 1, false.
        return infoArr.length > (templateId.getValue() - 1);
    }

    /**
     * Get template info associated with given template ID.
     *
     * @param templateId Template ID (mandatory)
     * @return Template info or null
     * @throws IllegalArgumentException Null arguments not allowed
     */
    public SbtFpTemplateInfo getInfo(SbtFpTemplateId templateId) throws IllegalArgumentException {
        ArgUtils.assertNotNull(templateId);
        // Unlike hasInfo, this searches by equals; there are at most two entries.
        for (int i = 0; i < infoArr.length; i++) {
            if (templateId.equals(infoArr[i].getTemplateId())) {
                return infoArr[i];
            }
        }
        return null;
    }

    /**
     * Get array of template information.
     *
     * @return Template information
     */
    public SbtFpTemplateInfo[] getInfoArr() {
        // A clone keeps callers from replacing entries in the internal array. The info objects
        // themselves are shared.
        return infoArr.clone();
    }

    /**
     * Get map of template information (user does not have to check if map is null, it is never).
     *
     * @return Template information
     */
    public Map<SbtFpTemplateId, SbtFpTemplateInfo> getInfoMap() {
        if (infoArr.length == 0) {
            // The empty case returns a shared immutable map. Otherwise a new mutable map in array
            // order is returned, and changing it does not affect this object.
            return Collections.emptyMap();
        } else {
            Map<SbtFpTemplateId, SbtFpTemplateInfo> map = new LinkedHashMap<>();
            for (int i = 0; i < infoArr.length; i++) {
                map.put(infoArr[i].getTemplateId(), infoArr[i]);
            }
            return map;
        }
    }

    /**
     * Builder used to compile user data containing fingerprint template information associated
     * with a particular user.
     */
    public static class Builder {

        private SbtFpTemplateType templateType = null;
        /**
         * There is one slot per supported ID, so adding the same ID again replaces the earlier
         * info.
         */
        private SbtFpTemplateInfo t1Info = null;
        private SbtFpTemplateInfo t2Info = null;

        /**
         * Set the fingerprint template type supported by a particular user.
         *
         * @param templateType Fingerprint template type (mandatory)
         * @return Self
         * @throws IllegalArgumentException Null arguments not allowed
         */
        public Builder setTemplateType(SbtFpTemplateType templateType)
                throws IllegalArgumentException {
            ArgUtils.assertNotNull(templateType);

            this.templateType = templateType;
            return this;
        }

        /**
         * Add template info to associated user data.
         *
         * @param templateInfo Template info (mandatory)
         * @return Self
         * @throws IllegalArgumentException Invalid template info supplied
         */
        public Builder addInfo(SbtFpTemplateInfo templateInfo) throws IllegalArgumentException {
            ArgUtils.assertNotNull(templateInfo);

            SbtFpTemplateId templateId = templateInfo.getTemplateId();
            if (SbtFpTemplateId.TEMPLATE_1.equals(templateId)) {
                this.t1Info = templateInfo;
            } else if (SbtFpTemplateId.TEMPLATE_2.equals(templateId)) {
                this.t2Info = templateInfo;
            } else {
                // Only TEMPLATE_1 and TEMPLATE_2 are accepted.
                throw new IllegalArgumentException("unsupported ID: " + templateId);
            }
            return this;
        }

        /**
         * Build template information associated with a particular user. User is required to
         * provide the associated fingerprint template type. Additionally the infos must be set
         * successively. There must not be any gaps in template infos.
         *
         * @return User data containing template information
         * @throws IllegalStateException User data cannot be built up until all mandatory data
         *                               is supplied
         */
        public SbtFpTemplateUserData build() throws IllegalStateException {
            if (templateType == null) {
                throw new IllegalStateException("'templateType' not set");
            }

            SbtFpTemplateInfo[] infoArr;
            // TEMPLATE_2 without TEMPLATE_1 is rejected, which keeps the array gap-free as hasInfo
            // requires. A user with no infos at all is allowed.
            if (t2Info != null) {
                if (t1Info == null) {
                    throw new IllegalStateException("info missing for ID: 1");
                }
                infoArr = new SbtFpTemplateInfo[] { t1Info, t2Info };
            } else if (t1Info != null) {
                infoArr = new SbtFpTemplateInfo[] { t1Info };
            } else {
                infoArr = new SbtFpTemplateInfo[] {};
            }

            return new SbtFpTemplateUserData(
                    templateType,
                    infoArr);
        }
    }
}
