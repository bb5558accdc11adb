package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.regex.Pattern;

public class SbtUserExtraPin extends AbstractSimplePojo {
   
   /**
    * Without the UNICODE_CHARACTER_CLASS flag, \d matches only ASCII 0-9.
    */
   public static final String PIN_REGEX = "\\d*";
   public static final int LEGACY_LENGTH = 4;
   public static final int LENGTH_MAX = 14;
   /**
    * Shared instance returned by fromString for null or "".
    */
   public static final SbtUserExtraPin EMPTY = new SbtUserExtraPin("");
   
   private static final Pattern PATTERN = Pattern.compile(PIN_REGEX);
   
   private final String value;
   
   /**
    * Private, so every instance comes from fromString or EMPTY.
    */
   private SbtUserExtraPin(String value) throws IllegalArgumentException {
      super();
      ArgUtils.assertNotNull(value);
      final int valueLength = value.length();
      if (valueLength == 0) {
         this.value = "";
         return;
      }
      // Length is checked before the pattern, so an over-long non-digit value is reported as too
      // long. Accepted values have 1 to 14 digits, and leading zeros are kept, as in "0042".
      if (valueLength > LENGTH_MAX) {
         throw new IllegalArgumentException("invalid value (too long): '" + value + "'");
      }
      if (!PATTERN.matcher(value).matches()) {
         throw new IllegalArgumentException("invalid value: '" + value + "'");
      }
      this.value = value;
   }
   
   /**
    * True if this PIN has no value, {@link #value} is <i>empty string</i>
    * respectively. 
    * @return
    */
   public boolean isEmpty() {
      return (this.value.length() == 0);
   }
   
   /**
    * True for 0 or exactly LEGACY_LENGTH (4) digits, false for any other length, such as 6.
    */
   public boolean isEmptyOrLengthLegacy() {
      final int len = this.value.length();
      return ((len == 0) || (len == LEGACY_LENGTH));
   }
   
   /**
    * The length of {@link #value}.
    * @return
    */
   public int getLength() {
      return this.value.length();
   }
   
   /**
    * The value respective digit representation of this pin.
    * @return
    */
   public String getValue() {
      return this.value;
   }
   
   /**
    * Create a new {@link SbtUserExtraPin} instance specifying the extra pin string
    * representation.
    * @param value The extra pin string representation in real (digit) format
    *       <b>optional</b>
    *       <i>default: <code>null</code></i>
    *       Must be a string consisting of digits and within range 0..9
    *       defined by {@link #PIN_REGEX}, may be <code>null</code>. A (given)
    *       empty string is reflected by {@link #EMPTY}. 
    * @return
    * @throws IllegalArgumentException
    */
   public static SbtUserExtraPin fromString(String value) throws IllegalArgumentException {
      // Null and "" both map to EMPTY. Whitespace is not trimmed, so " " fails the pattern check.
      if ((value == null) || (value.length() == 0)) {
         return EMPTY;
      }
      return new SbtUserExtraPin(value);
   }

}
