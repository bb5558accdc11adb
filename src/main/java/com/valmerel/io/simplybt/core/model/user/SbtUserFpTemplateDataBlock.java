/*
 * Binds a fingerprint template data block to the user ID it belongs to. The constructor requires
 * both values and accepts only user IDs whose type value is 4, the value SbtUserId.Builder handles
 * as fingerprint.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;

/**
 * SimplyBt Fingerprint template data block.
 * <p>
 *      
 */
public class SbtUserFpTemplateDataBlock extends AbstractSimplePojo {
    
    private final SbtUserId userId;
    private final SbtFpTemplateDataBlock fpTemplateDataBlock;

    public SbtUserFpTemplateDataBlock(SbtUserId userId, SbtFpTemplateDataBlock fpTemplateDataBlock) throws IllegalArgumentException {
        super();
        ArgUtils.assertNotNull(userId);
        ArgUtils.assertNotNull(fpTemplateDataBlock);
        // only fingerprint users (type value 4) are supported
        if (userId.getType().getValue() != 4) {
            // Any other type value, such as 0 (handled as RFID by SbtUserId.Builder), is rejected
            // here before either field is assigned.
            throw new IllegalArgumentException("invalid user ID, unsupported user type: " + userId.getType());
        }
        this.userId = userId;
        this.fpTemplateDataBlock = fpTemplateDataBlock;
    }
    
    public SbtUserId getUserId() {
        return this.userId;
    }
    
    public SbtFpTemplateDataBlock getFpTemplateDataBlock() {
        return this.fpTemplateDataBlock;
    }

}
