/*
 * Maps GwCfgSysDeviceInfo to and from a JSON object with four string properties: hostname, image,
 * kernelVersion and hwModel. Encoding copies each getter into the root map under its key. Decoding
 * reads every key as a mandatory string and feeds it through the model's Builder, which is the
 * only way to create an instance.
 */
package com.valmerel.io.gwcfg.core.model.system.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.AbstractGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;

import java.util.Map;

public class GwCfgSysDeviceInfoJsonObjectCodec
		extends AbstractGwCfgJsonObjectCodec<GwCfgSysDeviceInfo>
		implements IGwCfgJsonObjectCodec<GwCfgSysDeviceInfo>
{
	public static final String JPN_HOSTNAME = "hostname";
	public static final String JPN_IMAGE = "image";
	public static final String JPN_KERNEL_VERSION = "kernelVersion";
	public static final String JPN_HW_MODEL = "hwModel";
	
	public GwCfgSysDeviceInfoJsonObjectCodec()
	{
		super();
	}
	
	@Override
	protected void doEncode(GwCfgSysDeviceInfo value, Map<String, Object> jsonRoot) throws CodecException
	{
		jsonRoot.put(JPN_HOSTNAME, value.getHostname());
		jsonRoot.put(JPN_IMAGE, value.getImage());
		jsonRoot.put(JPN_KERNEL_VERSION, value.getKernelVersion());
		jsonRoot.put(JPN_HW_MODEL, value.getHwModel());
	}
	
	@Override
	protected GwCfgSysDeviceInfo doDecode(Map<String, Object> jsonRoot) throws CodecException
	{
		// Create via builder, since the model class constructor is private
		GwCfgSysDeviceInfo.Builder builder = new GwCfgSysDeviceInfo.Builder();
		// The Builder setters reject null, so each decoded string must be non-null to reach
		// build().
		builder.setHostname(doDecodeMandatoryString(jsonRoot, JPN_HOSTNAME));
		builder.setImage(doDecodeMandatoryString(jsonRoot, JPN_IMAGE));
		builder.setKernelVersion(doDecodeMandatoryString(jsonRoot, JPN_KERNEL_VERSION));
		builder.setHwModel(doDecodeMandatoryString(jsonRoot, JPN_HW_MODEL));
		
		// All four fields are set just above, so none falls back to the Builder's empty default.
		return builder.build();
	}
	
}
