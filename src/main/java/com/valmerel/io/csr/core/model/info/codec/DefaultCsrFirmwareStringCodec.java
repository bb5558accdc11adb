package com.valmerel.io.csr.core.model.info.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.model.device.CsrDeviceId;
import com.valmerel.io.csr.core.model.info.CsrFirmwareName;
import com.valmerel.io.csr.core.model.info.CsrFirmwareString;
import com.valmerel.io.csr.core.model.info.CsrVersionInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text form "#<HEXID> <name> <major>.<minor>.<build>[ dd/MM/yy[ HH:mm:ss]]". The single space is
 * the field separator, so no field may contain one.
 */
public class DefaultCsrFirmwareStringCodec implements ISimpleCodec<CsrFirmwareString, String> {

    public static final char PREAMBLE = '#';
    public static final char SEPARATOR = ' ';

    public static final char VERSION_SEPARATOR = '.';

    public static final String SHORT_BUILD_DATE_PATTERN = "dd/MM/yy";
    public static final String LONG_BUILD_DATE_PATTERN = "dd/MM/yy HH:mm:ss";

    // 8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->-

    private final DateFormat shortBuildDf;
    /**
     * SimpleDateFormat holds mutable parse and format state. These instances are shared by every
     * call, so one codec instance must not be used from several threads at once.
     */
    private final DateFormat longBuildDf;

    // 8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->-

    public DefaultCsrFirmwareStringCodec() {
        shortBuildDf = new SimpleDateFormat(SHORT_BUILD_DATE_PATTERN);
        longBuildDf = new SimpleDateFormat(LONG_BUILD_DATE_PATTERN);
    }

    // == implement ISimpleCodec<CsrFirmwareString, String> ==

    @Override
    public String encode(final CsrFirmwareString value) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(value);

        // The ID is written in upper-case hex. Decoding uses Long.parseLong with radix 16, which
        // accepts either case.
        String hexDeviceId = Long.toHexString(value.getDeviceId().getValue()).toUpperCase();
        CsrFirmwareName fwInfo = value.getFwName();
        CsrVersionInfo fwVersion = value.getFwVersion();

        StringBuilder sb = new StringBuilder();
        // The build is written as a raw number, so an unknown build encodes as 65535 and decodes
        // back to UNKNOWN_VALUE.
        sb
                .append(PREAMBLE)
                .append(hexDeviceId)
                .append(SEPARATOR)
                .append(fwInfo.getValue())
                .append(SEPARATOR)
                .append(fwVersion.getMajor())
                .append(VERSION_SEPARATOR)
                .append(fwVersion.getMinor())
                .append(VERSION_SEPARATOR)
                .append(fwVersion.getBuild());

        Date date = value.getBuildDateInfo();
        if (date != null) {
            // The long date pattern contains a space, so date and time become two separate parts.
            // decode depends on this when it counts parts.
            sb.append(SEPARATOR);

            if (value.isBuildDateWithTime()) {
                sb.append(longBuildDf.format(date));
            }
            else {
                sb.append(shortBuildDf.format(date));
            }
        }

        return sb.toString();
    }

    @Override
    public CsrFirmwareString decode(final String value) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(value);

        //-- check length
        if (value.length() < 1) {
            // This check must precede charAt(0), which would throw on an empty string.
            throw new IncompleteInputException("got empty string");
        }

        //-- check preamble char
        char preamble = value.charAt(0);
        if (preamble != PREAMBLE) {
            throw new InvalidInputException("invalid preamble: " + value);
        }

        //-- snip preamble char
        String currentValue = value.substring(1);

        //-- split
        String[] parts = currentValue.split(" ");

        // The device ID, name and version are mandatory.
        if (parts.length < 3) {
            throw new IncompleteInputException("got: " + value);
        }

        //-- extract deviceId
        CsrDeviceId deviceId = doDecodeDeviceId(parts[0]);

        //-- extract fw info
        CsrFirmwareName fwInfo = doDecodeFwName(parts[1]);

        //-- extract version infos
        CsrVersionInfo versionInfo = doDecodeFwVersion(parts[2]);

        //-- extract (maybe) build date (with or without time)
        Date buildDate = null;
        boolean withTime = false;
        // Five or more parts mean date plus time, and anything after the fifth part is ignored.
        // Exactly four parts mean a date without time.
        if (parts.length > 4) {
            buildDate = doDecodeLongBuildDate(parts[3], parts[4]);
            withTime = true;
        }
        else if (parts.length > 3) {
            buildDate = doDecodeShortBuildDate(parts[3]);
        }

        return new CsrFirmwareString(deviceId, fwInfo, versionInfo, buildDate, withTime);
    }

    // 8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->-
    // == impl. API ==

    /**
     * Extract device id.
     *
     * @param value
     *      the input value; not {@code null}
     * @return
     *      the device id; never {@code null}
     * @throws CodecException
     *      on errors
     */
    private CsrDeviceId doDecodeDeviceId(final String value) throws CodecException {
        try {
            long deviceId = Long.parseLong(value, 16);

            return new CsrDeviceId(deviceId);
        }
        catch (RuntimeException e) {
            // This also covers values outside the long range and an exception thrown by the
            // CsrDeviceId constructor.
            throw new InvalidInputException("invalid device code: " + value, e);
        }
    }

    /**
     * Extract fw info.
     *
     * @param value
     *      the input value; not {@code null}
     * @return
     *      the fw info; never {@code null}
     * @throws CodecException
     *      on errors
     */
    private CsrFirmwareName doDecodeFwName(final String value) throws CodecException {
        try {
            return new CsrFirmwareName(value);
        }
        catch (RuntimeException e) {
            throw new InvalidInputException("invalid fw info: " + value, e);
        }
    }

    /**
     * Extract version info.
     *
     * @param value
     *      the input value; not {@code null}
     * @return
     *      the version info; never {@code null}
     * @throws CodecException
     *      on errors
     */
    private CsrVersionInfo doDecodeFwVersion(final String value) throws CodecException {
        try {
            // Fewer than three components throw ArrayIndexOutOfBoundsException, which is caught
            // below. Components after the third are ignored.
            String[] parts = value.split("\\.");

            int major = Integer.parseInt(parts[0]);
            int minor = Integer.parseInt(parts[1]);
            int build = Integer.parseInt(parts[2]);

            return new CsrVersionInfo(major, minor, build);
        }
        catch (RuntimeException e) {
            throw new InvalidInputException("invalid fw version: '" + value + '\'', e);
        }
    }

    /**
     * Extract build date with time.
     *
     * @param datePart
     *      the date part segment; not {@code null}
     * @param timePart
     *      the time part segment; not {@code null}
     * @return
     *      the parsed build date with time
     * @throws CodecException
     *      on errors
     */
    private Date doDecodeLongBuildDate(final String datePart, final String timePart) throws CodecException {
        String source = "";
        try {
            source = datePart + ' ' + timePart;
            // parse declares the checked ParseException, which is why Exception rather than
            // RuntimeException is caught.
            return longBuildDf.parse(source);
        }
        catch (Exception e) {
            throw new InvalidInputException("invalid build date: '" + source + '\'', e);
        }
    }

    /**
     * Extract build date.
     *
     * @param datePart
     *      the date part segment; not {@code null}
     * @return
     *      the parsed build date
     * @throws CodecException
     *      on errors
     */
    private Date doDecodeShortBuildDate(final String datePart) throws CodecException {
        try {
            // The time flag stays false for this form, so re-encoding uses the short pattern
            // again.
            return shortBuildDf.parse(datePart);
        }
        catch (Exception e) {
            throw new InvalidInputException("invalid build date: '" + datePart + '\'', e);
        }
    }

}
