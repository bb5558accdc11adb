/*
 * Builds IFB files in memory with ifbFile and reads them two ways. The model codecs first split
 * the file into comments and data, then read the firmware ID, name and version from the comments.
 * CsrIfbRawFile instead takes a Base64 decoder and exposes the decoded image and the comment
 * texts. Files lacking a type code, data lines or valid Base64 are rejected.
 */
package com.valmerel.io.csr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.valmerel.csr.cmd.Exceptions.IfbRawFileException;
import com.valmerel.csr.model.ifb.CsrIfbRawFile;
import com.valmerel.csr.model.ifb.IBase64;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.device.CsrDeviceId;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.device.CsrFirmwareTypeCode;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuIfbRawFirmware;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;
import com.valmerel.io.csr.core.model.info.CsrVersionInfo;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

/**
 * IFB firmware files, as the firmware update reads them: comment lines that name the firmware and
 * Base64 lines that carry its image.
 */
public class CsrIfbFirmwareTest {

    private static final byte[] IMAGE = new byte[300];

    static {
        for (int i = 0; i < IMAGE.length; i++) {
            // Each byte is i * 7 cut to a byte; for example, index 40 gives 280, stored as 24, so
            // the image bytes are not all equal.
            IMAGE[i] = (byte) (i * 7);
        }
    }

    /**
     * Comments are passed without their marker; each becomes a "# " line ending in CR LF.
     */
    private static byte[] ifbFile(final String... comments) {
        final StringBuilder sb = new StringBuilder();
        for (final String comment : comments) {
            sb.append("# ").append(comment).append("\r\n");
        }
        // the image in Base64, split in lines as IFB files carry it
        final String base64 = Base64.getEncoder().encodeToString(IMAGE);
        for (int i = 0; i < base64.length(); i += 64) {
            // The 300-byte image encodes to 400 Base64 characters, giving six 64-character lines
            // and a last line of 16.
            sb.append(base64, i, Math.min(base64.length(), i + 64)).append("\r\n");
        }
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void ifbFileDecodesToFirmwareImageAndInfo() throws Exception {
        final ICsrModelCodecFactory codecs = new DefaultCsrModelCodecFactory();
        // The test expects the quoted text to give device ID 0x1A2B3C4D, name TESTFW_APP and
        // version 1.2.30, and [T: 0x03] to give the APPLICATION type code.
        final byte[] file = ifbFile("firmware '#1A2B3C4D TESTFW_APP 1.2.30'", "[T: 0x03] [F: 1]");

        final IfbRawFile rawFile = codecs.createIfbRawFileDecoder().decode(file);
        // Reads the firmware from the raw file the first decoder produced, not from the file
        // bytes.
        final CsrFuIfbRawFirmware firmware = codecs.createFuIfbRawFirmwareDecoder().decode(rawFile);

        assertArrayEquals(IMAGE, firmware.getData().toArray());
        assertEquals(new CsrFirmwareId(new CsrDeviceId(0x1A2B3C4DL), CsrFirmwareTypeCode.APPLICATION),
                firmware.getInfo().getFirmwareId());
        assertEquals("TESTFW_APP", firmware.getInfo().getFwName().getValue());
        assertEquals(new CsrVersionInfo(1, 2, 30), firmware.getInfo().getFwVersion());

        // without its type code the file names no firmware
        final IfbRawFile untyped = codecs.createIfbRawFileDecoder().decode(ifbFile("firmware '#1A2B3C4D TESTFW_APP 1.2.30'"));
        assertThrows(InvalidInputException.class, () -> codecs.createFuIfbRawFirmwareDecoder().decode(untyped));
    }

    @Test
    public void v364IfbFileNeedsValidFirmwareData() throws Exception {
        // Supplies the Base64 decoding that CsrIfbRawFile applies to turn the data lines into the
        // image.
        final IBase64 base64 = data -> Base64.getDecoder().decode(data);
        final byte[] file = ifbFile("firmware '#1A2B3C4D TESTFW_APP 1.2.30'", "[T: 0x03]");

        final CsrIfbRawFile rawFile = new CsrIfbRawFile(file, base64);

        assertArrayEquals(IMAGE, rawFile.getRawIfbData());
        // Comment texts come back in file order, without the "# " marker or the line ending.
        assertArrayEquals(new String[] { "firmware '#1A2B3C4D TESTFW_APP 1.2.30'", "[T: 0x03]" }, rawFile.getComments());

        final byte[] commentsOnly = "# firmware '#1A2B3C4D TESTFW_APP 1.2.30'\n".getBytes(StandardCharsets.US_ASCII);
        // A file with comments but no data lines (here with LF-only line endings) is refused.
        assertThrows(IfbRawFileException.class, () -> new CsrIfbRawFile(commentsOnly, base64));
        final byte[] notBase64 = "# [T: 0x03]\n%%%%\n".getBytes(StandardCharsets.US_ASCII);
        // %%%% lies outside the Base64 alphabet, so the data line cannot be decoded.
        assertThrows(IfbRawFileException.class, () -> new CsrIfbRawFile(notBase64, base64));
    }
}
