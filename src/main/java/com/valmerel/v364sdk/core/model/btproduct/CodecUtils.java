/*
 * Turns the next MessagePack value of an unpacker into a plain Java object. It checks the format
 * first, then calls the matching unpack method, and recurses for arrays and maps. Each call
 * consumes exactly one value, nested values included, so the unpacker is left at the value that
 * follows.
 */
package com.valmerel.v364sdk.core.model.btproduct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.ValueType;

/**
 * Reads MessagePack values whose type the message layout leaves open.
 */
public class CodecUtils {

    private CodecUtils() {
    }

    /**
     * Reads the next value as a plain Java object: nil as null, boolean as Boolean, an integer as
     * Integer (Long when it does not fit), a float as Double, str and bin as byte[], an array as a
     * List and a map as a Map, the last two holding values read the same way.
     */
    public static Object unpackValue(MessageUnpacker unpacker) throws IOException {
        ValueType type = unpacker.getNextFormat().getValueType();
        switch (type) {
            case NIL:
                unpacker.unpackNil();
                return null;
            case BOOLEAN:
                return unpacker.unpackBoolean();
            case INTEGER:
                // The value is read as a long first, then narrowed when it fits: 300 gives Integer
                // 300, and 3000000000 gives Long 3000000000.
                long value = unpacker.unpackLong();
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    return (int) value;
                }
                return value;
            case FLOAT:
                return unpacker.unpackDouble();
            case STRING:
                // The string payload comes back as raw bytes, not decoded to a String, so text and
                // binary values look the same to the caller.
                return unpacker.readPayload(unpacker.unpackRawStringHeader());
            case BINARY:
                return unpacker.readPayload(unpacker.unpackBinaryHeader());
            case ARRAY: {
                int size = unpacker.unpackArrayHeader();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(unpackValue(unpacker));
                }
                return list;
            }
            case MAP: {
                int size = unpacker.unpackMapHeader();
                // LinkedHashMap keeps wire order, and a repeated key keeps its first position but
                // takes the later value. Keys read from str or bin are byte arrays, which compare
                // by identity, so two equal byte keys stay separate entries.
                Map<Object, Object> map = new LinkedHashMap<>(size);
                for (int i = 0; i < size; i++) {
                    Object key = unpackValue(unpacker);
                    map.put(key, unpackValue(unpacker));
                }
                return map;
            }
            default:
                // extension values have no Java counterpart here and are skipped
                unpacker.skipValue();
                return null;
        }
    }
}
