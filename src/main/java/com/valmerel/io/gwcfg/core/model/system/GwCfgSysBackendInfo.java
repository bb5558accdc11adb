/*
 * Immutable pair of the gateway backend's name and version, both required to be non-null when it
 * is built.
 */
package com.valmerel.io.gwcfg.core.model.system;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Name and version of the configuration backend running on the gateway.
 */
public class GwCfgSysBackendInfo
		extends AbstractSimplePojo
{
	private final String _name;
	private final String _version;
	
	/**
	 * Both values are mandatory; null is rejected with IllegalArgumentException.
	 */
	public GwCfgSysBackendInfo(String name, String version) throws IllegalArgumentException
	{
		super();
		// Name is checked before version, and neither field is assigned until both checks pass.
		ArgUtils.assertNotNull(name);
		ArgUtils.assertNotNull(version);
		this._name = name;
		this._version = version;
	}
	
	public String getName()
	{
		return (this._name);
	}
	
	public String getVersion()
	{
		return (this._version);
	}
	
}
