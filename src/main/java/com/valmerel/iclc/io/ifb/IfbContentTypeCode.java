package com.valmerel.iclc.io.ifb;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * IFB file content type codes.
 */
public class IfbContentTypeCode extends AbstractSimplePojo implements Comparable<IfbContentTypeCode>
{
    //=================================================================================================================
    // inner types
    
    /** IFB content type code values */
    public static final int VALUE_INVALID       = 0xFF;
    /**
     * All values fit in one unsigned byte; 0xFF is taken by INVALID.
     */
    public static final int VALUE_PRELOADER     = 0x01;
    public static final int VALUE_BOOTLOADER    = 0x02;
    public static final int VALUE_APPLICATION   = 0x03;
    
    //=================================================================================================================
    // members
    
    /** Predefined IFB content type code: Invalid */
    public static final IfbContentTypeCode INVALID = new IfbContentTypeCode(VALUE_INVALID);
    
    /** Predefined IFB content type code: Preloader */
    public static final IfbContentTypeCode PRELOADER = new IfbContentTypeCode(VALUE_PRELOADER);
    
    /** Predefined IFB content type code: Bootloader */
    public static final IfbContentTypeCode BOOTLOADER = new IfbContentTypeCode(VALUE_BOOTLOADER);
    
    /** Predefined IFB content type code: Application */
    public static final IfbContentTypeCode APPLICATION = new IfbContentTypeCode(VALUE_APPLICATION);
    
    /** Content type code value */
    private final int value;
    
    //=================================================================================================================
    // methods
    
    /**
     * Constructor.
     * 
     * @param value     content type code value
     * 
     * @throws IllegalArgumentException in case an argument is invalid
     */
    public IfbContentTypeCode(final int value) throws IllegalArgumentException
    {
        // Restricts value to an unsigned byte, as the 0xFF INVALID value and the uint8 hex output
        // assume.
        ArgUtils.assertUInt8(value);
        
        this.value = value;
    } // !constructor
    
    
    /**
     * Get content type code value.
     * 
     * @return value
     */
    public int getValue()
    {
        return value;
    } // !getValue()
    
    
    /**
     * Check if this code represents a valid content type code, as opposed to an invalid (or undefined) one.
     * 
     * @return {@code true} if valid, {@code false} if invalid
     */
    public boolean isValid()
    {
        // Only a code equal to INVALID counts as invalid; values other than the predefined ones
        // are not checked here.
        return (equals(INVALID) == false);
    } // !isValid()
    
    
    @Override
    public int compareTo(final IfbContentTypeCode other)
    {
        // Any code sorts after null.
        if (other == null)
            return 1;
        
        if (value == other.value)
            return 0;
        
        // Plain numeric order, so INVALID (0xFF) sorts after every other code.
        return (value <= other.value) ? -1 : 1;
    } // !compareTo()
    
    
    @Override
    public String toString()
    {
        // Printed as a uint8 hex string, not by name, even for the predefined codes.
        return HexStringUtils.uint8ToHexString(value);
    } // !toString()
    
} // !class IfbContentTypeCode
