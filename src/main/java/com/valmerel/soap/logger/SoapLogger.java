/*
 * In-memory log whose methods all synchronize on the instance, so the entry list, the enable flag
 * and the dump are seen consistently across threads.
 */
package com.valmerel.soap.logger;

import com.valmerel.soap.logger.model.SoapLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SOAP log entries in memory while logging is enabled. It starts disabled, so entries
 * added before setEnable(true) are dropped.
 */
public class SoapLogger
{
	/**
	 * Grows without bound while enabled; disabling stops new entries but keeps the old ones.
	 */
	private final List<SoapLog> logs = new ArrayList<SoapLog>();
	private boolean enable = false;

	public synchronized void addLog(SoapLog log) {
		if (enable && log != null) {
			logs.add(log);
		}
	}

	public synchronized void setEnable(boolean enable) {
		this.enable = enable;
	}

	public synchronized boolean isEnable() {
		return enable;
	}

	/**
	 * All kept entries, one a line, oldest first.
	 */
	@Override
	public synchronized String toString() {
		StringBuilder sb = new StringBuilder();
		for (SoapLog log : logs) {
			sb.append(log).append('\n');
		}
		return sb.toString();
	}
}
