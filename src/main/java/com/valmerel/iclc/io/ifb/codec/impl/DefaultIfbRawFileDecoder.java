package com.valmerel.iclc.io.ifb.codec.impl;

import com.valmerel.iclc.io.codec.base64.IBase64Decoder;
import com.valmerel.iclc.io.codec.base64.impl.DefaultBase64Decoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.string.StringLinesCodec;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.io.ifb.codec.IIfbRawFileDecoder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes an IFB file: US-ASCII text lines, where lines starting with '#' are comments and all
 * other non-empty lines together form Base64 firmware data.
 */
public class DefaultIfbRawFileDecoder implements IIfbRawFileDecoder
{
    //=================================================================================================================
    // members
    
    /** IFB raw file plain text encoding character set */
    private static final Charset CHARSET = Charset.forName("US-ASCII");
    
    /** Default comment line prefix */
    public static final String COMMENT_PREFIX = "#";
    
    /** String lines codec */
    protected final StringLinesCodec stringLinesCodec = new StringLinesCodec(CHARSET);
    
    /** Base64 decoder */
    protected final IBase64Decoder base64Decoder = new DefaultBase64Decoder();
    
    //=================================================================================================================
    // methods

    /**
     * {@inheritDoc}
     */
    @Override
    public IfbRawFile decode(final IBytes encoded) throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(encoded);
        
        try
        {
            final List<String> lines = stringLinesCodec.decode(encoded);
            
            return doDecode(lines);
        }
        catch (final RuntimeException e)
        {
            // Runtime failures, including argument errors raised inside the try block, reach
            // callers as CodecException; a null argument is rejected before it.
            throw new CodecException("internal error", e);
        }
    } // !decode()


    /**
     * {@inheritDoc}
     */
    @Override
    public IfbRawFile decode(final byte[] encoded) throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(encoded);
        
        try
        {
            final List<String> lines = stringLinesCodec.decode(encoded);
            
            return doDecode(lines);
        }
        catch (final RuntimeException e)
        {
            throw new CodecException("internal error", e);
        }
    } // !decode()
    
    
    protected IfbRawFile doDecode(final List<String> lines) throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(lines);
        
        final List<String> commentLines = new ArrayList<String>();
        final List<String> base64Lines = new ArrayList<String>();
        
        // Only zero-length lines are skipped; a line of spaces is kept as Base64 data.
        for (final String line : lines)
        {
            // check if line is empty or contains comment
            
            if (line.length() == 0)
                continue;
            
            // The prefix must be the first character: "  # note" is treated as Base64, while "#
            // note " is stored as "note".
            if (line.startsWith(COMMENT_PREFIX) == true)
            {
                // line is comment, so store trimmed comment (without comment prefix) in comment lines list
                
                commentLines.add(line.substring(COMMENT_PREFIX.length()).trim());
            }
            else
            {
                // line is base 64 line, so store in base 64 lines list
                
                base64Lines.add(line);
            }
        }
        
        // if there is any Base64 data, decode it so we can get the raw firmware image
        final UBytes decoded = decodeBase64Lines(base64Lines);
        
        final String[] commentsArray = commentLines.toArray(new String[commentLines.size()]);
        
        return new IfbRawFile(decoded, commentsArray);
    } // !doDecode()
    
    
    /**
     * Without Base64 lines the firmware data is UBytes.EMPTY and the decoder is not called, so a
     * comments-only file decodes without error.
     */
    private UBytes decodeBase64Lines(final List<String> base64Lines) throws CodecException
    {
        // if there is any Base64 data, decode it so we can get the raw firmware image
        
        if ((base64Lines == null) || (base64Lines.isEmpty()))
            return UBytes.EMPTY;
        
        try
        {
            final String[] base64LinesArray = base64Lines.toArray(new String[base64Lines.size()]);
            
            // Base64 lines are passed in file order with comment lines removed, wherever those
            // stood.
            final byte[] decoded = base64Decoder.decode(base64LinesArray);
            
            return UBytes.createUnsafe(decoded);
        }
        catch (CodecException | RuntimeException e)
        {
            // Base64 errors are reported as invalid input, separate from the internal-error
            // wrapping in decode.
            throw new InvalidInputException("invalid base64 data", e);
        }
    } // !decodeBase64Lines()
    
} // !class DefaultIfbRawFileDecoder
