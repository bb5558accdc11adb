/*
 * Wraps a firmware name string that is checked once, at construction, and then kept final. Null is
 * rejected first, then the length must lie between MIN_LENGTH and MAX_LENGTH inclusive, then the
 * whole string must match FW_INFO_STRING_PATTERN. toString returns the bare value.
 */
package com.valmerel.io.csr.core.model.info;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.regex.Pattern;

public class CsrFirmwareName extends AbstractSimplePojo {

    /**
     * Used with matches(), so every character of the value must belong to this set, not just some
     * prefix.
     */
    public static final Pattern FW_INFO_STRING_PATTERN = Pattern.compile(
            "[\\w-_\\.]*"
    );
    public static final int MIN_LENGTH = 5;
    public static final int MAX_LENGTH = 128;

    private final String value;

    public CsrFirmwareName(final String value) throws IllegalArgumentException {
        ArgUtils.assertNotNull(value);

        // Length is tested before the pattern, so a four-character name fails as too short even if
        // its characters are valid; 5 and 128 characters both pass.
        if (value.length() < MIN_LENGTH) {
            throw new IllegalArgumentException("value to short - exp: " + MIN_LENGTH + "; got: " + value.length());
        }
        else if (value.length() > MAX_LENGTH) {
            throw new IllegalArgumentException("value to long - exp: " + MAX_LENGTH + "; got: " + value.length());
        }
        else if (!FW_INFO_STRING_PATTERN.matcher(value).matches()) {
            throw new IllegalArgumentException("invalid characters in value: " + value);
        }

        this.value = value;
    }

    public String getValue() {
        return value;
    }

    // == object ==

    @Override
    public String toString() {
        return value;
    }
}
