/*
 * Builds a device info object from a lock's device info response: the version parts go into one
 * array, the device clock is turned into a Date, and the update index map and gate info array go
 * through UpdateIdxCodec and GateInfoCodec. Other fields pass through as read.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.codec.hermes;

import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.ReadDeviceInfoResponse;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.hermes.DeviceInfo;
import com.valmerel.v364sdk.internal.utils.CoreCodec;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.IDeviceInfo;
import com.valmerel.v364sdk.services.scanservice.model.DeviceType;

import java.util.Calendar;
import java.util.TimeZone;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

public class DeviceInfoCodec implements CoreCodec<ReadDeviceInfoResponse, IDeviceInfo> {

    @Override
    public IDeviceInfo encode(ReadDeviceInfoResponse data) {
        GateInfoCodec gateInfoCodec = new GateInfoCodec();
        UpdateIdxCodec updateIdxCodec = new UpdateIdxCodec();

        // Three major parts then the minor one, e.g. major {1, 2, 3} and minor 4 give {1, 2, 3,
        // 4}; a major array shorter than three throws ArrayIndexOutOfBoundsException.
        int[] mayorVersion = new int[]{
                data.getMajorVersion()[0],
                data.getMajorVersion()[1],
                data.getMajorVersion()[2],
                data.getMinorVersion()
        };
        // Device time is given in seconds since 2000-01-01 00:00:00 UTC
        Calendar calendar = Calendar.getInstance();
        // The zone is set before the fields so they mean UTC; getInstance starts at the current
        // time, so every field down to milliseconds must be reset or leftovers would shift the
        // result.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.YEAR, 2000);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // E.g. a serial of 90061 gives 2000-01-02 01:01:01 UTC.
        calendar.add(Calendar.SECOND, data.getTimeSerial());

        return new DeviceInfo(
                data.getResult(),
                data.getLevel(),
                calendar.getTime(),
                updateIdxCodec.encode(data.getUpdateIdx()),
                data.getBatteryLevel(),
                data.getMacAddress(),
                data.getFirmwarePrefix(),
                mayorVersion,
                data.getBoardName(),
                data.getLoaderName(),
                data.getLogRecords(),
                gateInfoCodec.encode(data.getGateInfo()),
                data.getBatteryType(),
                DeviceType.getDeviceType(data.getDeviceType()),
                data.getDeviceVersion()
        );
    }

    @Override
    public ReadDeviceInfoResponse decode(IDeviceInfo data) {
        throw new NotImplementedException();
    }
}
