/*
 * Pairs a user ID with a password. Both are required by the constructor and fixed for the object's
 * lifetime.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * SimplyBt user credentials.
 *      
 */
public class SbtUserCredentials extends AbstractSimplePojo {
    
    /**
     * Protected so subclasses can read the values directly; the constructor rules out building an
     * instance without either value.
     */
    protected final SbtUserId userId;
    protected final SbtUserPassword userPassword;
    
    public SbtUserCredentials(SbtUserId userId, SbtUserPassword userPassword) throws IllegalArgumentException {
        super();
        ArgUtils.assertNotNull(userId);
        ArgUtils.assertNotNull(userPassword);
        this.userId = userId;
        this.userPassword = userPassword;
    }
    
    public SbtUserId getUserId() {
        return this.userId;
    }
    
    public SbtUserPassword getUserPassword() {
        return this.userPassword;
    }
   
 }
