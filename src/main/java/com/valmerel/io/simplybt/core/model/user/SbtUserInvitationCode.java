package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.security.SecureRandom;
import java.util.regex.Pattern;

/**
 * Exactly LENGTH (6) characters, each an upper-case letter A-Z or a digit 0-9.
 */
public class SbtUserInvitationCode extends AbstractSimplePojo {
    
    /**
     * Length of SBT invitation codes.
     */
    public static final int LENGTH = 6;
    
    /**
     * Regex pattern defining valid SBT invitation codes.
     */
    public static final String REGEX = "[A-Z0-9]{" + LENGTH + "}";

    /**
     * 36 symbols, which must stay in line with REGEX because createRandom() draws only from this
     * set.
     */
    private static final char[] VALID_CODE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
    
    private static final Pattern PATTERN = Pattern.compile(REGEX);

    private final String value;
    
    private SbtUserInvitationCode(String value) throws IllegalArgumentException {
        super();
        // Length is checked before the pattern, so a wrong length reports a length error.
        ArgUtils.assertStringLength(value, LENGTH);
        if (!PATTERN.matcher(value).matches()) {
            throw new IllegalArgumentException("invalid value: '" + value + "'");
        }
        this.value = value;
    }
    
    public String getValue() {
        return this.value;
    }
    
    /**
     * Returns the bare code, so a code can be placed directly into text.
     */
    @Override
    public String toString() {
        return this.value;
    }
    
    /**
     * Create a new {@link SbtUserInvitationCode} instance by given <code>value</code>
     * which is checked against {@link #REGEX} to be valid. String length must match
     * {@link #LENGTH}.
     * <p>
     * Note that only upper-case digits or characters are accepted at this method.
     * Use {@link #fromStringIgnoreCase(String)} for string values with not all characters
     * being upper-case.
     * @param value String of upper-case characters and digits only
     *           <b>mandatory</b>
     *           <i>default: none</i>
     *           Must not be <code>null</code> or empty string
     * @return
     * @throws IllegalArgumentException
     */
    public static SbtUserInvitationCode fromString(String value) throws IllegalArgumentException {
        // Lower-case input is rejected here, for example "ab12cd".
        ArgUtils.assertStringNotEmpty(value);
        return new SbtUserInvitationCode(value);
    }

    /**
     * Create a new {@link SbtUserInvitationCode} instance by given <code>value</code>
     * which is checked against {@link #REGEX} to be valid. String length must match
     * {@link #LENGTH}.
     * <p>
     * This method is similar to {@link #fromString(String)} except that any character of
     * given <code>value</code> will be converted to upper-case prior to parsing.
     * @param value String, not all characters matching upper-case (and digits) only
     *           <b>mandatory</b>
     *           <i>default: none</i>
     *           Must not be <code>null</code> or empty string
     * @return
     * @throws IllegalArgumentException
     */
    public static SbtUserInvitationCode fromStringIgnoreCase(String value) throws IllegalArgumentException {
        ArgUtils.assertStringNotEmpty(value);
        // Only case is changed: "ab12cd" becomes "AB12CD", while spaces or symbols still fail the
        // pattern.
        String upperValue = value.toUpperCase();
        return new SbtUserInvitationCode(upperValue);
    }
    
    /**
     * Create a new {@link SbtUserInvitationCode} instance by generating
     * a new random code.
     * <p>
     * Generated code matches {@link #REGEX}.
     * 
     */
    public static SbtUserInvitationCode createRandom() {
        // nextInt(36) gives a uniform index from 0 to 35, so there are 36^6 = 2,176,782,336
        // possible codes.
        SecureRandom rnd = new SecureRandom();
        char[] cccBuf = new char[LENGTH];
        int maxIndex = VALID_CODE_CHARS.length - 1;
        for (int i = 0; i < LENGTH; i++) {
            // maxIndex + 1 equals the array length, so every symbol, including the last, can be
            // chosen.
            int nextIndex = rnd.nextInt(maxIndex + 1);
            cccBuf[i] = VALID_CODE_CHARS[nextIndex];
        }
        return new SbtUserInvitationCode(new String(cccBuf));
    }

}
