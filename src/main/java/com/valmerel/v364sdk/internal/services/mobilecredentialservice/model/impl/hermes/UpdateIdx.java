/*
 * Holds seven int update index values, exposed through IUpdateIdx. The constructor sets all of
 * them once and they are only read afterwards, because the fields are private and the class has no
 * setters.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.hermes;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.IUpdateIdx;

public class UpdateIdx implements IUpdateIdx {

	private int mifareKey;
	private int gateSettings;
	private int timeProfile;
	private int holidays;
	private int dst;
	private int init;
	private int blackList;
	
	/**
	 * All seven parameters are ints passed by position, so callers must keep this exact order; a
	 * swap still compiles and silently mixes up the values.
	 */
	public UpdateIdx(int mifareKey,
					 int gateSettings,
					 int timeProfile,
					 int holidays,
					 int dst,
					 int init,
					 int blackList) {
		this.mifareKey = mifareKey;
		this.gateSettings = gateSettings;
		this.timeProfile = timeProfile;
		this.holidays = holidays;
		this.dst = dst;
		this.init = init;
		this.blackList = blackList;
	}
	
	@Override
	public int getMifareKey() {
		return mifareKey;
	}

	@Override
	public int getGateSettings() {
		return gateSettings;
	}

	@Override
	public int getTimeProfile() {
		return timeProfile;
	}

	@Override
	public int getHolidays() {
		return holidays;
	}

	@Override
	public int getDst() {
		return dst;
	}

	@Override
	public int getInit() {
		return init;
	}

	@Override
	public int getBlackList()
	{
		return blackList;
	}

}
