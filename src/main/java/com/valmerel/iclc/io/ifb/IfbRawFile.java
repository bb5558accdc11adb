package com.valmerel.iclc.io.ifb;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Complex type representing raw contents of an IFB file, i.e. firmware data and comments.
 */
public class IfbRawFile extends AbstractComplexPojo
{
    //=================================================================================================================
    // members
    
    /** Individual IFB comment lines (never {@code null} but possibly empty) */
    private final String[] comments;
    
    /** Raw (Base64-decoded) firmware data (never {@code null} but possibly empty) */
    private final UBytes fwData;
    
    //=================================================================================================================
    // methods
    
    /**
     * Constructor.
     * 
     * @param fwData    IFB firmware data (never {@code null})
     * 
     * @throws IllegalArgumentException in case an argument is invalid
     */
    public IfbRawFile(final UBytes fwData) throws IllegalArgumentException
    {
        // No comments means an empty array, never null.
        this(fwData, new String[0]);
    } // !constructor
    
    
    /**
     * Constructor.
     * 
     * @param fwData    IFB firmware data (never {@code null})
     * @param comments  IFB comment lines (never {@code null} but possibly empty)
     * 
     * @throws IllegalArgumentException in case an argument is invalid
     */
    public IfbRawFile(final UBytes fwData, final String[] comments) throws IllegalArgumentException
    {
        ArgUtils.assertNotNull(fwData);
        // A null comments array is rejected; use the one-argument constructor for no comments.
        ArgUtils.assertArrayNotNull(comments);
        
        this.fwData = fwData;
        // Copied so later changes to the caller's array do not reach this file; the String
        // elements themselves are immutable.
        this.comments = comments.clone();
    } // !constructor
    
    
    /**
     * Check if file has any comments.
     * 
     * @return {@code true} if so, {@code false} if not
     */
    public boolean hasComments()
    {
        // Reads the length directly and so avoids the copy made by getComments.
        return (comments.length > 0);
    } // !hasComments()
    
    
    /**
     * Get file comments.
     * 
     * <p><b>Attention:</b> Making a copy of the comments is a rather expensive operation. So use this method
     * sparingly in time critical sections, or better, use {@link #hasComments()} if applicable.
     * </p>
     * 
     * @return comments (never {@code null} but possibly empty for no comments)
     */
    public String[] getComments()
    {
        // A new copy on every call, so callers may modify the result freely; firmware data, by
        // contrast, is returned as held.
        return comments.clone();
    } // !getComments()
    
    
    /**
     * Get file firmware data.
     * 
     * @return firmware data (never {@code null} but possibly empty)
     */
    public UBytes getFwData()
    {
        return fwData;
    } // !getFwData()
    
} // !class IfbRawFile
