package com.valmerel.iclc.io.transfer.raw.slip;

/**
 * Encodes data blocks as SLIP frames.
 */
public interface ISlipOutputDataProcessor {

	/**
	 * @param data block to send
	 * @return the SLIP frame holding the escaped block
	 */
	byte[] encode(byte[] data) throws IllegalArgumentException;
}
