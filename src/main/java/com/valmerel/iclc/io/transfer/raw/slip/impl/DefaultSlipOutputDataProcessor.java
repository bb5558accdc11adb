/*
 * Encodes one block into one SLIP frame, escaping END and ESC data bytes with two-byte sequences
 * and adding END before and after the data.
 */
package com.valmerel.iclc.io.transfer.raw.slip.impl;

import com.valmerel.iclc.io.transfer.raw.slip.ISlipOutputDataProcessor;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.io.ByteArrayOutputStream;

import static com.valmerel.iclc.io.transfer.raw.slip.SlipConstants.END;
import static com.valmerel.iclc.io.transfer.raw.slip.SlipConstants.ESC;
import static com.valmerel.iclc.io.transfer.raw.slip.SlipConstants.ESC_END;
import static com.valmerel.iclc.io.transfer.raw.slip.SlipConstants.ESC_ESC;

/**
 * RFC 1055 encoder: END, the data with END and ESC escaped, END. The leading END flushes any line
 * noise the receiver has collected, as the RFC suggests.
 */
public class DefaultSlipOutputDataProcessor implements ISlipOutputDataProcessor {

	@Override
	public byte[] encode(final byte[] data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		// The capacity is only a starting size and the stream grows as needed, so an input made of
		// many END bytes still fits.
		final ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 8);
		out.write(END);
		for (final byte b : data) {
			if (b == END) {
				out.write(ESC);
				out.write(ESC_END);
			} else if (b == ESC) {
				out.write(ESC);
				out.write(ESC_ESC);
			} else {
				out.write(b);
			}
		}
		out.write(END);
		return out.toByteArray();
	}
}
