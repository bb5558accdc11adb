package com.valmerel.iclc.io.ifb;

import com.valmerel.iclc.io.ifb.codec.IIfbRawFileDecoder;
import com.valmerel.iclc.io.ifb.codec.impl.DefaultIfbRawFileDecoder;
import com.valmerel.iclc.io.ifb.comment.IIfbCommentParser;
import com.valmerel.iclc.io.ifb.comment.impl.DefaultIfbCommentParser;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * IFB raw file I/O factory.
 */
public final class IfbFileIoFactory
{
    //=================================================================================================================
    // members
    
    /** IFB raw file I/O factory instance */
    private static final IfbFileIoFactory INSTANCE = new IfbFileIoFactory();
    
    //=================================================================================================================
    // methods
    
    /**
     * Get IFB raw file I/O factory instance.
     * 
     * @return instance
     */
    public static IfbFileIoFactory getInstance()
    {
        // The factory holds no state, so one shared instance serves all callers.
        return INSTANCE;
    } // !getInstance()
    
    
    /**
     * Create new IFB raw file decoder instance.
     * 
     * @return IFB raw file decoder
     */
    public IIfbRawFileDecoder createIfbRawFileDecoder()
    {
        // Each call returns a new decoder, so callers do not share one.
        return new DefaultIfbRawFileDecoder();
    } // !createIfbRawFileDecoder()
    
    
    /**
     * Create new IFB comment parser instance for given IFB raw file.
     * 
     * @param ifbRawFile    IFB raw file (never {@code null})
     * 
     * @return IFB comment parser
     * 
     * @throws IllegalArgumentException in case a provided argument is invalid
     */
    public IIfbCommentParser createIfbCommentParser(final IfbRawFile ifbRawFile) throws IllegalArgumentException
    {
        ArgUtils.assertNotNull(ifbRawFile);
        
        // getComments returns a copy, so the parser cannot change the file's comments.
        return new DefaultIfbCommentParser(ifbRawFile.getComments());
    } // !createIfbCommentParser()
    
} // !class IfbFileIoFactory
