package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Consists of user's template type and associated template details.
 */
public class SbtFpTemplateUserDataExt extends AbstractComplexPojo {

    private final SbtFpTemplateType templateType;
    /**
     * Holds 0, 1 or 2 entries in ID order, TEMPLATE_1 at index 0 and TEMPLATE_2 at index 1, with
     * no gaps. The builder enforces this order.
     */
    private final SbtFpTemplateDetails[] detailsArr;

    private SbtFpTemplateUserDataExt(
            SbtFpTemplateType templateType,
            SbtFpTemplateDetails[] detailsArr) throws IllegalArgumentException {
        ArgUtils.assertNotNull(templateType);
        ArgUtils.assertArrayNotNull(detailsArr);

        this.templateType = templateType;
        this.detailsArr = detailsArr;
    }

    /**
     * Get fingerprint template type associated with this user.
     *
     * @return Fingerprint template type
     */
    public SbtFpTemplateType getTemplateType() {
        return templateType;
    }

    /**
     * Get number of templates associated with this user.
     *
     * @return Number of template details
     */
    public int getDetailsCount() {
        return detailsArr.length;
    }

    /**
     * Check if template details associated with given template ID are set.
     *
     * @param templateId Template ID (mandatory)
     * @return true if associated template details are available, otherwise false
     * @throws IllegalArgumentException Null arguments not allowed
     */
    public boolean hasDetails(SbtFpTemplateId templateId) throws IllegalArgumentException {
        ArgUtils.assertNotNull(templateId);
        // Treats the ID value as a 1-based position in the gap-free array. For example, with only
        // TEMPLATE_1 set the length is 1, so an ID of value 2 gives 1 > 1, false.
        return detailsArr.length > (templateId.getValue() - 1);
    }

    /**
     * Get template details associated with given template ID.
     *
     * @param templateId Template ID (mandatory)
     * @return Template details or null
     * @throws IllegalArgumentException Null arguments not allowed
     */
    public SbtFpTemplateDetails getDetails(SbtFpTemplateId templateId) throws IllegalArgumentException {
        ArgUtils.assertNotNull(templateId);

        // This is a direct index lookup, unlike the search in SbtFpTemplateUserData.getInfo. It is
        // correct only because the builder keeps details in ID order without gaps.
        int arrIndex = templateId.getValue() - 1;
        if (arrIndex >= detailsArr.length) {
            return null;
        } else {
            return detailsArr[arrIndex];
        }
    }

    /**
     * Get array of template details.
     *
     * @return Template details
     */
    public SbtFpTemplateDetails[] getDetailsArr() {
        // A clone keeps callers from replacing entries in the internal array. The details objects
        // themselves are shared.
        return detailsArr.clone();
    }

    /**
     * Get map of template details (user does not have to check if map is null, it is never).
     *
     * @return Template details
     */
    public Map<SbtFpTemplateId, SbtFpTemplateDetails> getDetailsMap() {
        if (detailsArr.length == 0) {
            // The empty case returns a shared immutable map. Otherwise a new mutable map in array
            // order is returned, and changing it does not affect this object.
            return Collections.emptyMap();
        } else {
            Map<SbtFpTemplateId, SbtFpTemplateDetails> map = new LinkedHashMap<>();
            for (int i = 0; i < detailsArr.length; i++) {
                map.put(detailsArr[i].getTemplateId(), detailsArr[i]);
            }
            return map;
        }
    }

    /**
     * Builder used to compile user data with associated template details.
     */
    public static class Builder {

        private SbtFpTemplateType templateType = null;
        /**
         * There is one slot per supported ID, so adding the same ID again replaces the earlier
         * details.
         */
        private SbtFpTemplateDetails t1Details = null;
        private SbtFpTemplateDetails t2Details = null;

        /**
         * Set fingerprint template type supported by a particular user.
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
         * Add template details to associated user data.
         *
         * @param templateDetails Template details (mandatory)
         * @return Self
         * @throws IllegalArgumentException Invalid template details supplied
         */
        public Builder addDetails(SbtFpTemplateDetails templateDetails)
                throws IllegalArgumentException {
            ArgUtils.assertNotNull(templateDetails);

            SbtFpTemplateId templateId = templateDetails.getTemplateId();
            if (SbtFpTemplateId.TEMPLATE_1.equals(templateId)) {
                this.t1Details = templateDetails;
            } else if (SbtFpTemplateId.TEMPLATE_2.equals(templateId)) {
                this.t2Details = templateDetails;
            } else {
                // Only TEMPLATE_1 and TEMPLATE_2 are accepted.
                throw new IllegalArgumentException("unsupported ID: " + templateId);
            }
            return this;
        }

        /**
         * Build user data with associated fingerprint template details. User is required to
         * provide the associated fingerprint template type. Further template details must be
         * set successively. There must not be any gaps in template details.
         *
         * @return User data with associated template details
         * @throws IllegalStateException User data cannot be built up until all mandatory data
         *                               is supplied
         */
        public SbtFpTemplateUserDataExt build() throws IllegalStateException {
            if (templateType == null) {
                throw new IllegalStateException("'templateType' not set");
            }

            SbtFpTemplateDetails[] detailsArr;
            // TEMPLATE_2 without TEMPLATE_1 is rejected, which keeps the array gap-free as
            // hasDetails and getDetails require. A user with no details at all is allowed.
            if (t2Details != null) {
                if (t1Details == null) {
                    throw new IllegalStateException("template details missing for ID: 1");
                }
                detailsArr = new SbtFpTemplateDetails[] { t1Details, t2Details };
            } else if (t1Details != null) {
                detailsArr = new SbtFpTemplateDetails[] { t1Details };
            } else {
                detailsArr = new SbtFpTemplateDetails[] { };
            }

            return new SbtFpTemplateUserDataExt(
                    templateType,
                    detailsArr);
        }
    }
}
