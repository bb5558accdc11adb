package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Consists of optional notification status and optional template quality feedback.
 */
public class SbtFpEnrollNotification extends AbstractSimplePojo {

    /**
     * Either field may be null. Callers check hasStatus or hasTemplateQuality before using the
     * getters.
     */
    private final SbtFpEnrollStatus status;
    private final SbtFpTemplateQuality templateQuality;

    /**
     * Constructor.
     *
     * @param status Status (optional)
     * @param templateQuality Template quality information (optional)
     */
    public SbtFpEnrollNotification(
            SbtFpEnrollStatus status,
            SbtFpTemplateQuality templateQuality) throws IllegalArgumentException {
        // Nothing is validated, so a notification may carry neither a status nor quality feedback.
        this.status = status;
        this.templateQuality = templateQuality;
    }

    public boolean hasTemplateQuality() {
        return templateQuality != null;
    }

    public SbtFpTemplateQuality getTemplateQuality() {
        return templateQuality;
    }

    public boolean hasStatus() {
        return status != null;
    }

    public SbtFpEnrollStatus getStatus() {
        return status;
    }
}
