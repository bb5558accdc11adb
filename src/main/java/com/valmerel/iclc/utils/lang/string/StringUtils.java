/*
 * Static string helpers: locale-aware comparisons, null-tolerant rendering of any object including
 * nested and primitive arrays, stack-trace capture as text or as lines, and MessageFormat
 * wrappers. The comparisons use two collators that are created on first use and then shared by
 * every caller. Those collator fields are only read or built inside their synchronized getters.
 * One MessageFormat wrapper turns format errors into readable text instead of throwing.
 */
package com.valmerel.iclc.utils.lang.string;

import com.valmerel.iclc.utils.lang.ArgUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.Arrays;

/**
 * Misc string helpers
 */
public final class StringUtils {
    /**
     * Text appended by sbAppend in place of a null object, at any nesting depth.
     */
    public static final String NULL_VALUE_STRING = "null";
    public static final String SYS_PROP_NAME_LINE_SEPARATOR = "line.separator";
    public static final String DEFAULT_LINE_SEPARATOR = "\n";

    public static final String DEFAULT_ARRAY_PREFIX = "[";
    public static final String DEFAULT_ARRAY_SUFFIX = "]";
    public static final String DEFAULT_ARRAY_ELEMENT_SEPARATOR = ", ";

    /**
     * Created on first use by the synchronized getters below and then reused; Collator.getInstance
     * takes the default locale at the time of that first call.
     */
    private static Collator collator;
    private static Collator ignoreCaseCollator;

    private static synchronized Collator getCollator() {
        if (collator == null) {
            collator = Collator.getInstance();
        }

        return collator;
    }

    /**
     * Builds a collator at SECONDARY strength, so letters that differ only in case compare equal
     * while accent differences still count.
     */
    private static synchronized Collator getIgnoreCaseCollator() {
        if (ignoreCaseCollator == null) {
            ignoreCaseCollator = Collator.getInstance();
            ignoreCaseCollator.setStrength(Collator.SECONDARY);
        }
        return ignoreCaseCollator;
    }

    /**
     * Null sorts before any string, and the same reference, including two nulls, gives 0 without
     * consulting the collator; otherwise the result is the case-insensitive collation order.
     */
    public static int compareIgnoreCase(String str1, String str2) {
        if (str1 == str2) {
            return 0;
        }

        if (str1 == null) {
            return -1;
        }

        if (str2 == null) {
            return 1;
        }

        return getIgnoreCaseCollator().compare(str1, str2);
    }

    /**
     * Same null handling as compareIgnoreCase, but with the default-strength collator, where case
     * differences also order strings.
     */
    public static int compare(String str1, String str2) {
        if (str1 == str2) {
            return 0;
        }

        if (str1 == null) {
            return -1;
        }

        if (str2 == null) {
            return 1;
        }

        return getCollator().compare(str1, str2);
    }

    public static String objectToString(Object obj) {
        StringBuilder builder = new StringBuilder();
        sbAppend(builder, obj);
        return builder.toString();
    }

    /**
     * Appends obj to builder, and a null builder makes this a no-op. Example: new
     * int[][]{{1,2},{3}} takes the nested-array branch and recurses into each element, giving
     * "[[1, 2], [3]]".
     */
    public static void sbAppend(StringBuilder builder, Object obj) {
        if (builder == null) {
            return;
        }

        if (obj == null) {
            builder.append(NULL_VALUE_STRING);
            return;
        }

        if (!obj.getClass().isArray()) {
            builder.append(obj);
            return;
        }

        Class<?> compType = obj.getClass().getComponentType();
        
        // Each primitive array type needs its own cast, since a primitive array cannot be treated
        // as Object[].
        if (compType.isPrimitive()) {
            if (compType == byte.class) {
                builder.append(Arrays.toString((byte[]) obj));
            } else if (compType == boolean.class) {
                builder.append(Arrays.toString((boolean[]) obj));
            } else if (compType == int.class) {
                builder.append(Arrays.toString((int[]) obj));
            } else if (compType == long.class) {
                builder.append(Arrays.toString((long[]) obj));
            } else if (compType == short.class) {
                builder.append(Arrays.toString((short[]) obj));
            } else if (compType == char.class) {
                builder.append(Arrays.toString((char[]) obj));
            } else if (compType == float.class) {
                builder.append(Arrays.toString((float[]) obj));
            } else if (compType == double.class) {
                builder.append(Arrays.toString((double[]) obj));
            } else {
                builder.append(obj.toString());
            }

            return;
        }

        // Arrays of arrays are walked by hand so that each inner array is rendered recursively; an
        // empty outer array has last = -1 and yields just "[]".
        if (compType.isArray()) {
            final Object[] startArr = (Object[]) obj;
            final int last = startArr.length - 1;
            builder.append(DEFAULT_ARRAY_PREFIX);

            if (last >= 0) {
                for (int i = 0; i < last; ++i) {
                    sbAppend(builder, startArr[i]);
                    builder.append(DEFAULT_ARRAY_ELEMENT_SEPARATOR);
                }

                sbAppend(builder, startArr[last]);
            }

            builder.append(DEFAULT_ARRAY_SUFFIX);
        } else {
            // Plain object arrays go to Arrays.toString, which produces the same bracket and comma
            // format.
            builder.append(Arrays.toString((Object[]) obj));
        }
    }

    public static String exceptionToStackTraceString(Throwable exception) throws IllegalArgumentException {
        ArgUtils.assertNotNull(exception);

        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        exception.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Tabs become two spaces and the trace is split on the platform line separator, so each trace
     * line becomes one array element.
     */
    public static String[] exceptionToStackTraceStringArr(Throwable exception) {
        return exceptionToStackTraceString(exception).replace("\t", "  ").split(getDefaultLineSeparator());
    }

    public static String getDefaultLineSeparator() {
        String tmp = System.getProperty(SYS_PROP_NAME_LINE_SEPARATOR);
        // Falls back to "\n" when the property is unset.
        return tmp == null ? DEFAULT_LINE_SEPARATOR : tmp;
    }

    public static String trimSafe(String src) {
        if (src == null) {
            return "";
        }

        return src.trim();
    }

    public static String formatMsg(final String pattern, final Object... args) throws IllegalArgumentException {
        ArgUtils.assertNotNull(pattern);
        return MessageFormat.format(pattern, args);
    }

    /**
     * The pattern check runs outside the try, so only MessageFormat failures, such as a malformed
     * pattern, become the fallback text with the raw pattern appended.
     */
    public static String formatMsgSafe(final String pattern, final Object... args) throws IllegalArgumentException {
        ArgUtils.assertNotNull(pattern);

        try {
            return MessageFormat.format(pattern, args);
        } catch (IllegalArgumentException exception) {
            return "[msg format error: " + exception.getMessage() + "] " + pattern;
        }
    }

    /**
     * No instances; all members are static.
     */
    private StringUtils() {
    }
}
