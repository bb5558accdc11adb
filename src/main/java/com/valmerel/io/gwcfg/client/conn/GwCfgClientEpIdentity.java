/*
 * Immutable pairing of an endpoint's lower-layer address with the public key data it used in the
 * secured session, so both travel together as one identity value.
 */
package com.valmerel.io.gwcfg.client.conn;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Identifies a GwCfg endpoint by its lower-layer address and the public key it used in the
 * secured session.
 */
public class GwCfgClientEpIdentity extends AbstractSimplePojo {

	/**
	 * Kept as the IEpAddress interface, so any lower-layer address type fits; it is never null
	 * after construction.
	 */
	private final IEpAddress lowerLayerAddress;
	/**
	 * Held as the reference passed in; this class makes no copy of the key data.
	 */
	private final UBytes publicKeyData;

	/**
	 * @param lowerLayerAddress the lower-layer endpoint address, cannot be {@code null}
	 * @param publicKeyData the endpoint's public key, cannot be {@code null}
	 * @throws IllegalArgumentException if an argument is {@code null}
	 */
	public GwCfgClientEpIdentity(IEpAddress lowerLayerAddress, UBytes publicKeyData) throws IllegalArgumentException {
		ArgUtils.assertNotNull(lowerLayerAddress);
		ArgUtils.assertNotNull(publicKeyData);

		this.lowerLayerAddress = lowerLayerAddress;
		this.publicKeyData = publicKeyData;
	}

	public IEpAddress getLowerLayerAddress() {
		return lowerLayerAddress;
	}

	public UBytes getPublicKeyData() {
		return publicKeyData;
	}

}
