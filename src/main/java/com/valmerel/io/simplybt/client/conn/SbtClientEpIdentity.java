/*
 * Value object that pairs a lower-layer endpoint address with the public key the endpoint used.
 * Both are set once in the constructor, and there are no setters.
 */
package com.valmerel.io.simplybt.client.conn;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;

/**
 * Identifies an SBT endpoint by its lower-layer address and the public key it used in the secured
 * session.
 */
public class SbtClientEpIdentity extends AbstractSimplePojo {

	private final IEpAddress lowerLayerAddress;
	private final SbtPublicKey publicKey;

	/**
	 * @param lowerLayerAddress the lower-layer endpoint address, cannot be {@code null}
	 * @param publicKey the endpoint's public key, cannot be {@code null}
	 * @throws IllegalArgumentException if an argument is {@code null}
	 */
	public SbtClientEpIdentity(IEpAddress lowerLayerAddress, SbtPublicKey publicKey) throws IllegalArgumentException {
		// Both checks run before any field is set, so an instance never holds a null address or
		// key and the getters never return null.
		ArgUtils.assertNotNull(lowerLayerAddress);
		ArgUtils.assertNotNull(publicKey);

		this.lowerLayerAddress = lowerLayerAddress;
		this.publicKey = publicKey;
	}

	public IEpAddress getLowerLayerAddress() {
		return lowerLayerAddress;
	}

	public SbtPublicKey getPublicKey() {
		return publicKey;
	}

}
