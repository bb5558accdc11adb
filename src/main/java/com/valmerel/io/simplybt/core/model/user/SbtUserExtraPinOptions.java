/*
 * Wraps an unsigned 8-bit flag set for extra-PIN behaviour, where bit 0 means the PIN is required
 * for opening and bit 1 means it is required for login. The value is checked as UInt8 and then
 * read bit by bit through isEnabled(). The nested Builder holds only the two named flags as
 * booleans and packs them into the byte on build().
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;

public class SbtUserExtraPinOptions extends AbstractSimplePojo {
   
   public static final int FLAG_INDEX_MAX = 7;
   public static final int FLAG_INDEX_REQUIRED_FOR_OPEN = 0;
   public static final int FLAG_INDEX_REQUIRED_FOR_LOGIN = 1;

   /**
    * Bit i holds flag index i; the constructor accepts only values that pass the UInt8 check.
    */
   private final int value;
   
   public SbtUserExtraPinOptions(int value) {
      super();
      ArgUtils.assertUInt8(value);
      this.value = value;
   }
   
   public int getValue() {
      return this.value;
   }
   
   /**
    * Indexes 0 to 7 are accepted even though only 0 and 1 have names here; an index outside that
    * range fails the range assertion.
    */
   public boolean isEnabled(int flagIndex) throws IllegalArgumentException {
      ArgUtils.assertInRange(flagIndex, 0,  FLAG_INDEX_MAX);
      return BitUtils.isBitSet(this.value, flagIndex);
   }
   
   public boolean isRequiredForOpen() {
      return isEnabled(FLAG_INDEX_REQUIRED_FOR_OPEN);
   }
   
   public boolean isRequiredForLogin() {
      return isEnabled(FLAG_INDEX_REQUIRED_FOR_LOGIN);
   }
   
   public static class Builder {
      
      /**
       * Only flag indexes 0 and 1 exist in the builder, so bits 2 to 7 can never be set through
       * it.
       */
      public static final int ARRAY_SIZE = 2;
      
      private final boolean[] flags = new boolean[ARRAY_SIZE];
      
      public Builder() {
         super();
      }
      
      /**
       * Copies just bits 0 and 1 from the given options. For example, value 5 (bits 0 and 2 set)
       * becomes flags {true, false}, and build() then returns value 1.
       */
      public Builder(SbtUserExtraPinOptions options) throws IllegalArgumentException {
         super();
         ArgUtils.assertNotNull(options);
         for (int fi = 0; fi < this.flags.length; fi++) {
            this.flags[fi] = options.isEnabled(fi);
         }
      }
      
      public Builder setRequiredForLogin(boolean on) {
         this.flags[FLAG_INDEX_REQUIRED_FOR_LOGIN] = on;
         return this;
      }
      
      public Builder setRequiredForOpen(boolean on) {
         this.flags[FLAG_INDEX_REQUIRED_FOR_OPEN] = on;
         return this;
      }
      
      /**
       * Sets bit fi for each true flag. With both flags on, bits 0 and 1 are set and the value is
       * 3; with none on, it is 0.
       */
      public SbtUserExtraPinOptions build() {
         // convert flags to byte value
         int value = 0;
         for (int fi = 0; fi < this.flags.length; fi++) {
            if (this.flags[fi]) {
               value = BitUtils.setBit(value, fi);
            }
         }
         // init user options
         return new SbtUserExtraPinOptions(value);
      }

   }

}
