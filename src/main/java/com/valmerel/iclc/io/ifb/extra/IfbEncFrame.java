package com.valmerel.iclc.io.ifb.extra;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Holds one encrypted frame's data and its checksum. The constructor check means getCrc() always
 * has length 2.
 */
public class IfbEncFrame extends AbstractComplexPojo {

	/** Frame checksum size */
	public static final int CRC_SIZE = 2;

	/** Frame data */
	private final UBytes data;
	/** Frame checksum */
	private final UBytes crc;

	/**
	 * Create new encrypted IFB frame based on input data.
	 * 
	 * @param data (Encrypted) Frame data included in the instance
	 * @param crc Frame checksum (CRC16 CCITT)
	 * 
	 * @throws IllegalArgumentException If one of arguments is null, or if CRC (checksum) size is not 2
	 */
	public IfbEncFrame(final UBytes data, final UBytes crc) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		ArgUtils.assertNotNull(crc);

		if (crc.length() != CRC_SIZE) {
			throw new IllegalArgumentException("invalid crc size: " + crc.length());
		}

		this.data = data;
		this.crc = crc;
	}


	/**
	 * @return a frame checksum (CRC16 CCITT)
	 */
	public UBytes getCrc() {
		return crc;
	}

	/**
	 * @return Frame data included in the instance (possibly encrypted)
	 */
	public UBytes getData() {
		return data;
	}

}
