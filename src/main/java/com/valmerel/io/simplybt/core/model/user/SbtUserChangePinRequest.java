/*
 * Carries the three values a PIN change needs: the user ID, the old extra PIN and the new extra
 * PIN. The nested Builder collects them, and build() refuses to produce a request until all three
 * are set. Only then does it copy them into a new request.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * POJO class to define SimplyBt user properties, required for
 * change PIN operation.
 * <p>
 * Use {@link #Builder} to create user instances.
 *      
 */
public class SbtUserChangePinRequest extends AbstractSimplePojo { 
   
   private SbtUserId id = null;
   private SbtUserExtraPin extraPinOld = null;
   private SbtUserExtraPin extraPinNew = null;
   
   /**
    * Create new without arguments.
    */
   private SbtUserChangePinRequest() {
      super();
   }
   
   /**
    * Copies references without any checks; it is reached only from build(), after the null checks
    * have passed.
    */
   private void apply(SbtUserChangePinRequest request) {
      this.id = request.id;
      this.extraPinOld = request.extraPinOld;
      this.extraPinNew = request.extraPinNew;
   }
   
   public SbtUserId getId() {
      return this.id;
   }
   
   public SbtUserExtraPin getExtraPinOld() {
      return this.extraPinOld;
   }
   
   public SbtUserExtraPin getExtraPinNew() {
      return this.extraPinNew;
   }
   
   /**
    * {@link SbtUserChangePinRequest} builder implementation.
    */
   public static class Builder {
      
      private final SbtUserChangePinRequest tmp = new SbtUserChangePinRequest();
      
      public Builder setId(SbtUserId id) {
         this.tmp.id = id;
         return this;
      }
      
      public Builder setExtraPinOld(SbtUserExtraPin pin) {
         this.tmp.extraPinOld = pin;
         return this;
      }
      
      public Builder setExtraPinNew(SbtUserExtraPin pin) {
         this.tmp.extraPinNew = pin;
         return this;
      }
      
      /**
       * The checks run in a fixed order (id, then new PIN, then old PIN), and the first missing
       * value decides the message. The messages say 'pinNew' and 'pinOld' rather than the field
       * names. For example, with both PINs missing, the error reports 'pinNew'.
       */
      public SbtUserChangePinRequest build() throws IllegalStateException {
         // check mandatory/invalid properties
         if (this.tmp.id == null) throw new IllegalStateException(("'id' not set"));
         if (this.tmp.extraPinNew == null) throw new IllegalStateException(("'pinNew' not set"));
         if (this.tmp.extraPinOld == null) throw new IllegalStateException(("'pinOld' not set"));
         // build
         final SbtUserChangePinRequest request = new SbtUserChangePinRequest();
         // Building into a separate instance means the builder can keep being changed after a
         // request has been returned.
         request.apply(this.tmp);
         return request;
      }
      
   }

}
