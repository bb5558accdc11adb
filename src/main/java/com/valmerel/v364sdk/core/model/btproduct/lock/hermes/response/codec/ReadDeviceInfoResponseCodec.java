/*
 * Reads a device-information reply field by field in a fixed order, after the base class has
 * consumed the result code. Any change to that order here must match the order of the values in
 * the reply bytes.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.ReadDeviceInfoResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ReadDeviceInfoResponseCodec extends HermesResponseCodec {

    @Override
    public ReadDeviceInfoResponse decode(byte[] bytes) throws LockCodecException {
        HermesResponse hresponse = super.decode(bytes);
        ReadDeviceInfoResponse response = new ReadDeviceInfoResponse();
        response.setResult(hresponse.getResult());
        try {
            // The element count of the outer array is read but not used; the fields below are read
            // by position.
            unpacker.unpackArrayHeader();
            response.setLevel(unpacker.unpackInt());
            response.setTimeSerial(unpacker.unpackInt());
            int sizeMap = unpacker.unpackMapHeader();
            Map<Integer, Integer> updateIdxMap = new HashMap<>(sizeMap);
            for (int i = 0; i < sizeMap; i++) {
                // Java evaluates arguments left to right, so the first int of each pair is the
                // key; a map header of 2 consumes four ints.
                updateIdxMap.put(unpacker.unpackInt(), unpacker.unpackInt());
            }
            response.setUpdateIdx(updateIdxMap);
            response.setBatteryLevel(unpacker.unpackInt());
            response.setMacAddress(unpacker.unpackString());
            response.setFirmwarePrefix(unpacker.unpackString());
            // Variable-length array: a header of 3 means the next three ints fill majorVersion.
            int majV = unpacker.unpackArrayHeader();
            int[] majorVersion = new int[majV];
            for (int i = 0; i < majV; i++) {
                majorVersion[i] = unpacker.unpackInt();
            }
            response.setMajorVersion(majorVersion);
            response.setBoardName(unpacker.unpackString());
            response.setLoaderName(unpacker.unpackString());
            response.setLogRecords(unpacker.unpackInt());
            // Same pattern as majorVersion, read right after the log record count.
            int size = unpacker.unpackArrayHeader();
            int[] gateInfo = new int[size];
            for (int i = 0; i < size; i++) {
                gateInfo[i] = unpacker.unpackInt();
            }
            response.setGateInfo(gateInfo);
            response.setBatteryType(unpacker.unpackInt());
            response.setMinorVersion(unpacker.unpackInt());
            response.setDeviceType(unpacker.unpackInt());
            response.setDeviceVersion(unpacker.unpackInt());
            // Reached only when every read succeeded; an IOException jumps straight to the catch
            // and surfaces as LockCodecException.
            unpacker.close();
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }
        return response;
    }
}
