/*
 * Immutable record of a device's hostname, image, kernel version and hardware model strings,
 * created only through the nested Builder because the constructor is private. Each Builder setter
 * rejects null through ArgUtils.assertNotNull and returns the builder for chaining, and build()
 * copies the current four values into a new instance whose getters return them unchanged.
 */
package com.valmerel.io.gwcfg.core.model.system;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class GwCfgSysDeviceInfo
		extends AbstractSimplePojo
{
	public static class Builder
	{
		/**
		 * Builder fields start empty, so a value the caller never sets arrives in the built object
		 * as an empty string, not null.
		 */
		private String _hostname = "";
		private String _image = "";
		private String _kernelVersion = "";
		private String _hwModel = "";
		
		public Builder setHostname(String hostname) throws IllegalArgumentException
		{
			ArgUtils.assertNotNull(hostname);
			this._hostname = hostname;
			return (this);
		}
		
		public Builder setImage(String image) throws IllegalArgumentException
		{
			ArgUtils.assertNotNull(image);
			this._image = image;
			return (this);
		}
		
		public Builder setKernelVersion(String kernelVersion) throws IllegalArgumentException
		{
			ArgUtils.assertNotNull(kernelVersion);
			this._kernelVersion = kernelVersion;
			return (this);
		}
		
		public Builder setHwModel(String hwModel) throws IllegalArgumentException
		{
			ArgUtils.assertNotNull(hwModel);
			this._hwModel = hwModel;
			return (this);
		}
		
		/**
		 * Each call makes a new instance from the current values, so setters called afterwards
		 * leave earlier results untouched.
		 */
		public GwCfgSysDeviceInfo build()
		{
			return (new GwCfgSysDeviceInfo(this._hostname, this._image, this._kernelVersion, this._hwModel));
		}
	}
	
	
	private final String _hostname;
	private final String _image;
	private final String _kernelVersion;
	private final String _hwModel;
	
	private GwCfgSysDeviceInfo(String hostname, String image, String kernelVersion, String hwModel)
	{
		this._hostname = hostname;
		this._image = image;
		this._kernelVersion = kernelVersion;
		this._hwModel = hwModel;
	}
	
	public String getHostname()
	{
		return (this._hostname);
	}
	
	public String getImage()
	{
		return (this._image);
	}
	
	public String getKernelVersion()
	{
		return (this._kernelVersion);
	}
	
	public String getHwModel()
	{
		return (this._hwModel);
	}
	
}
