/*
 * Turns the bytes of an IFB text file into an IfbRawFile. parse splits the bytes into US-ASCII
 * lines, sorts each non-empty line into comments or Base64 text, and decodes the joined text
 * through the supplied IBase64. The public constructor then hands that result to the superclass
 * through a private constructor. A line-read failure, missing data or a decode failure all surface
 * as IfbRawFileException, and a null argument fails in ArgUtils.
 */
package com.valmerel.csr.model.ifb;

import com.valmerel.csr.cmd.Exceptions.IfbRawFileException;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.string.StringLinesCodec;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.io.ifb.codec.impl.DefaultIfbRawFileDecoder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An IFB firmware file read from its text: US-ASCII lines, where lines starting with '#' are
 * comments and all other non-empty lines together form the Base64 firmware data. Unlike
 * {@link DefaultIfbRawFileDecoder}, the Base64 data is decoded with the given platform decoder,
 * and a file without firmware data is rejected.
 */
public class CsrIfbRawFile extends IfbRawFile {

    public CsrIfbRawFile(final byte[] ifbFileData, final IBase64 base64) throws IllegalArgumentException, IfbRawFileException {
        // Parsing runs in a static method called inside this(...), because no statement may come
        // before this() in a constructor, so the superclass only ever receives finished values.
        this(parse(ifbFileData, base64));
    }

    private CsrIfbRawFile(final IfbRawFile parsed) {
        super(parsed.getFwData(), parsed.getComments());
    }

    /**
     * @return the raw (Base64-decoded) firmware data
     */
    public byte[] getRawIfbData() {
        return getFwData().toArray();
    }

    private static IfbRawFile parse(final byte[] ifbFileData, final IBase64 base64) throws IllegalArgumentException, IfbRawFileException {
        ArgUtils.assertNotNull(ifbFileData);
        ArgUtils.assertNotNull(base64);

        final List<String> lines;
        try {
            lines = new StringLinesCodec(StandardCharsets.US_ASCII).decode(ifbFileData);
        } catch (CodecException e) {
            throw new IfbRawFileException("invalid IFB - failed to read lines", e);
        }

        final List<String> comments = new ArrayList<>();
        final StringBuilder base64Data = new StringBuilder();
        for (final String line : lines) {
            if (line.length() == 0) {
                continue;
            }
            if (line.startsWith(DefaultIfbRawFileDecoder.COMMENT_PREFIX)) {
                comments.add(line.substring(DefaultIfbRawFileDecoder.COMMENT_PREFIX.length()).trim());
            } else {
                // Each data line is trimmed before joining, so indentation and trailing spaces
                // never reach the decoder. For example, the lines "AAAA" and " BBBB " join to
                // "AAAABBBB".
                base64Data.append(line.trim());
            }
        }

        // Checked after the loop, so a file with only comments and blank lines fails here before
        // the decoder is called.
        if (base64Data.length() == 0) {
            throw new IfbRawFileException("invalid IFB - no firmware data");
        }

        final byte[] fwData;
        try {
            fwData = base64.decode(base64Data.toString());
        } catch (RuntimeException e) {
            throw new IfbRawFileException("invalid IFB - invalid base64 data", e);
        }

        return new IfbRawFile(UBytes.createUnsafe(fwData), comments.toArray(new String[0]));
    }
}
