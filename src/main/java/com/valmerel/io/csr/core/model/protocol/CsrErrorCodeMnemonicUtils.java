/*
 * Collects, once at construction, every static final field whose declared type is exactly
 * CsrErrorCode from the given classes. It then answers lookups by reading each field's current
 * value through reflection and comparing it with equals. The search runs in the order the list was
 * built, with classes taken as given, so when two constants hold equal codes the first one found
 * wins. A null result means no constant matched.
 */
package com.valmerel.io.csr.core.model.protocol;

import com.valmerel.iclc.utils.lang.ArgUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resolves error codes to the names of the static final {@link CsrErrorCode} constants declared in the given classes.
 */
public class CsrErrorCodeMnemonicUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(CsrErrorCodeMnemonicUtils.class);

    // static final fields of type CsrErrorCode
    private final List<Field> constEcFields;

    public CsrErrorCodeMnemonicUtils(final Class<?>[] classes) throws IllegalArgumentException {
        // The field list is fixed here, but field values are read again on every getMnemonic call.
        constEcFields = getEcConstFields(classes);
    }

    public String getMnemonic(final CsrErrorCode value) throws IllegalArgumentException {
        ArgUtils.assertNotNull(value);

        // search for mnemonic
        for (Field field : constEcFields) {
            // A field that cannot be read is logged and yields null, and the search moves on to
            // the next field.
            CsrErrorCode fieldValue = doGetFieldEcValue(field);

            if (value.equals(fieldValue)) {
                return field.getName();
            }
        }

        return null;
    }

    private CsrErrorCode doGetFieldEcValue(final Field field) {
        try {
            // The null receiver works because only static fields are collected. Fields this class
            // may not access throw IllegalAccessException, which is logged and turned into a null
            // value.
            return (CsrErrorCode) field.get(null);
        }
        catch (IllegalAccessException e) {
            LOGGER.error("failed to access field: " + field, e);
            return null;
        }
        catch (RuntimeException e) {
            LOGGER.error("internal error - field: " + field, e);
            return null;
        }
    }

    // 8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->--<--8<-->8-->-
    // == impl. statics ==

    public static List<Field> getEcConstFields(final Class<?>[] classes) throws IllegalArgumentException {
        ArgUtils.assertNotNull(classes);

        List<Field> fields = new ArrayList<Field>();

        for (Class<?> clazz : classes) {
            for (Field field : clazz.getDeclaredFields()) {

                int fieldModifier = field.getModifiers();

                // -- of type CsrErrorCode?
                if (!CsrErrorCode.class.equals(field.getType())) {
                    continue;
                }

                // -- static final only
                if (Modifier.isStatic(fieldModifier) && Modifier.isFinal(fieldModifier)) {
                    fields.add(field);
                }
            }
        }

        return fields;
    }

}
