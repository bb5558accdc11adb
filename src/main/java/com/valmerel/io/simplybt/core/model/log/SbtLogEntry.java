package com.valmerel.io.simplybt.core.model.log;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;

/**
 *
 * Defines the structure of a single log entry.
 *
 * Log entries are immutable objects.
 *
 */
public class SbtLogEntry extends AbstractSimplePojo {

	/**
	 * All fields are final and assigned only in the constructor. The string fields have no length
	 * limit here. SbtLogEntryCodec rejects either string if its UTF-8 form is longer than 32
	 * bytes, so a valid entry can still fail to encode.
	 */
	private final SbtLogEventCode eventCode;
	private final String extraDescription;
	private final String userInfo;
	private final SbtLogListCode listCode;
	private final int battery;
	private final SbtTimestamp timestamp;

    /**
     * Creates a new instance of {@link SbtLogEntry}
     *
	 * @param listCode the code of the list containing the log
     * @param eventCode the code identifying the event
     * @param extraDescription a description of the event
     * @param userInfo a description of the user who generated this event
     * @param battery the battery level
     * @param timestamp the time when the event occurred
     *
     * @throws java.lang.IllegalArgumentException if any {@code null} argument is passed or
     *                                            if the {@code battery} argument is out of range
     */
	public SbtLogEntry(SbtLogListCode listCode, SbtLogEventCode eventCode, String extraDescription, String userInfo,
			int battery, SbtTimestamp timestamp) throws IllegalArgumentException {
		ArgUtils.assertNotNull(eventCode);
		ArgUtils.assertNotNull(extraDescription);
		ArgUtils.assertNotNull(userInfo);
		ArgUtils.assertNotNull(listCode);
		// Battery must pass assertUInt8. SbtLogEntryCodec writes it back as a single unsigned
		// byte.
		ArgUtils.assertUInt8(battery);
		ArgUtils.assertNotNull(timestamp);

		this.eventCode = eventCode;
		this.extraDescription = extraDescription;
		this.userInfo = userInfo;
		this.listCode = listCode;
		this.battery = battery;
		// The timestamp reference is stored as given. Whether this entry is truly immutable
		// depends on SbtTimestamp.
		this.timestamp = timestamp;
	}

    /**
     * @return the code of the list containing this log
     */
	public SbtLogListCode getListCode() {
		return this.listCode;
	}

    /**
     * @return the code identifying the event associated with this log.
     */
	public SbtLogEventCode getEventCode() {
		return this.eventCode;
	}

    /**
     * @return a description of the event associated with this log.
     */
	public String getExtraDescription() {
		return this.extraDescription;
	}

    /**
     * @return a description of the user who generated this event.
     */
	public String getUserInfo() {
		return this.userInfo;
	}

    /**
     * @return the battery level
     */
	public int getBattery() {
		return this.battery;
	}

    /**
     * @return the time when the event associated with this log occurred
     */
	public SbtTimestamp getTimestamp() {
		return this.timestamp;
	}
}
