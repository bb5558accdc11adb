/*
 * Maps GwCfgSysBackendInfo to and from a JSON object holding the string properties "name" and
 * "version". Encoding writes both getter results into the supplied root map; decoding reads both
 * keys with the base class's mandatory-string helper and hands them to the constructor.
 */
package com.valmerel.io.gwcfg.core.model.system.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;

import java.util.Map;

public class GwCfgSysBackendInfoJsonObjectCodec
		extends AbstractGwCfgJsonObjectCodec<GwCfgSysBackendInfo>
		implements IGwCfgJsonObjectCodec<GwCfgSysBackendInfo>
{
	/**
	 * Property names are shared by encoding and decoding, so renaming one changes the JSON format
	 * in both directions.
	 */
	public static final String JPN_NAME = "name";
	public static final String JPN_VERSION = "version";
	
	
	public GwCfgSysBackendInfoJsonObjectCodec()
	{
		super();
	}
	
	@Override
	protected void doEncode(GwCfgSysBackendInfo value, Map<String, Object> jsonRoot) throws CodecException
	{
		jsonRoot.put(JPN_NAME, value.getName());
		jsonRoot.put(JPN_VERSION, value.getVersion());
	}
	
	@Override
	protected GwCfgSysBackendInfo doDecode(Map<String, Object> jsonRoot) throws CodecException
	{
		String name = doDecodeMandatoryString(jsonRoot, JPN_NAME);
		String version = doDecodeMandatoryString(jsonRoot, JPN_VERSION);
		
		return (new GwCfgSysBackendInfo(name, version));
	}
	
}
