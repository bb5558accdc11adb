package com.valmerel.iclc.io.codec.string;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.io.StreamUtils;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Converts between bytes in a fixed charset and a list of text lines, one list element per line.
 */
public class StringLinesCodec implements ISimpleDataCodec<List<String>>
{
    //=================================================================================================================
    // members
    
    /** Valid line separators */
    private static final String[] VALID_LINE_SEPARATORS = new String[] {"\n", "\r", "\r\n"};
    
    /** Encoding character set */
    private final Charset charset;
    
    /** Line separator to use for encoding */
    private final String lineSeparator;
    
    //=================================================================================================================
    // methods

    /**
     * Constructor.
     * 
     * <p>If the line separator is omitted here, this means that the local line separator will be used accordingly !
     * </p>
     * 
     * @param charset   the encoding character set to use (never {@code null})
     * 
     * @throws IllegalArgumentException in case an argument is invalid
     */
    public StringLinesCodec(final Charset charset) throws IllegalArgumentException
    {
        // A null separator means BufferedWriter.newLine, i.e. the platform line separator.
        this(charset, null);
    } // !constructor
    
    
    /**
     * Constructor.
     * 
     * <p>If the line separator is omitted here, this means that the local line separator will be used accordingly !
     * </p>
     * 
     * @param charset           the encoding character set to use (never {@code null})
     * @param lineSeparatorOpt  optional line separator to use - either {@code \n}, {@code \r} or {@code \r\n}
     * 
     * @throws IllegalArgumentException in case an argument is invalid
     */
    public StringLinesCodec(final Charset charset, final String lineSeparatorOpt) throws IllegalArgumentException
    {
        ArgUtils.assertNotNull(charset);
        
        this.charset = charset;
        this.lineSeparator = lineSeparatorOpt;
        
        if (lineSeparatorOpt != null)
        {
            // Only an exact match passes; for example "\n\r" is rejected.
            if (Arrays.asList(VALID_LINE_SEPARATORS).contains(lineSeparatorOpt) == false)
                throw new IllegalArgumentException("invalid line separator: " + lineSeparatorOpt);
        }
    } // !constructor
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> decode(final IBytes encoded) throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(encoded);
        
        return decode(encoded.toArray());
    } // !decode()
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> decode(final byte[] encoded) throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(encoded);
        
        final List<String> decoded = new ArrayList<String>();
        
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        
        try
        {
            inputStream = new ByteArrayInputStream(encoded);
            // Bytes that are invalid in the charset are replaced, not rejected, so decoding does
            // not fail on them.
            inputStreamReader = new InputStreamReader(inputStream, charset);
            reader = new BufferedReader(inputStreamReader);
            
            // readLine accepts \n, \r and \r\n whatever separator is configured, and drops them; a
            // trailing separator adds no empty line, so "a\n\nb\n" decodes to ["a", "", "b"] and
            // empty input to an empty list.
            String line = reader.readLine();
            
            while(line != null)
            {
                decoded.add(line);
                
                line = reader.readLine();
            }
        }
        catch (final Exception e)
        {
            throw new CodecException("internal error", e);
        }
        finally
        {
            StreamUtils.closeSafe(reader);
            StreamUtils.closeSafe(inputStreamReader);
            StreamUtils.closeSafe(inputStream);
        }
        
        return decoded;
    } // !decode()
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] encode(final List<String> decoded) throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(decoded);
        
        try (final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, charset);
                final BufferedWriter writer = new BufferedWriter(outputStreamWriter);)
        {
            // Every line, the last included, gets a separator: ["a", "b"] with "\n" encodes to
            // "a\nb\n", which decodes back to ["a", "b"].
            for (final String line : decoded)
            {
                // A line that itself contains \n or \r comes back as several lines on decoding.
                writer.write(line);
                
                if (lineSeparator == null)
                    writer.newLine();
                else
                    writer.write(lineSeparator);
            }
            
            // ensure streams are closed in correct order
            writer.close();
            // The writers must be closed before toByteArray so buffered characters reach
            // outputStream; the closes at the end of the try block then repeat them.
            outputStreamWriter.close();
            
            return outputStream.toByteArray();
        }
        catch (final IOException e)
        {
            throw new CodecException("internal error", e);
        }
    } // !encode()
    
} // !class StringLinesCodec
