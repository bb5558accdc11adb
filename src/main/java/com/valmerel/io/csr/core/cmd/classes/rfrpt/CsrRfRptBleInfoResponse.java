package com.valmerel.io.csr.core.cmd.classes.rfrpt;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;

/**
 * RF repeater CSR's BLE information response.
 *
 */
public class CsrRfRptBleInfoResponse extends AbstractSimplePojo {
	private final CsrMacAddress address;
	private final boolean scanning;
	private final boolean advertising;
	/**
	 * Both connection counts are limited to 0 to 255. No check ties activeConns to maxConns.
	 */
	private final int maxConns;
	private final int activeConns;

	/**
	 * 
	 * @param address
	 * @param scanning
	 * @param advertising
	 * @param maxConns
	 * @param activeConns
	 * 
	 * @throws IllegalArgumentException
	 */
	private CsrRfRptBleInfoResponse(
			final CsrMacAddress address,
			final boolean scanning,
			final boolean advertising,
			final int maxConns,
			final int activeConns)
			throws IllegalArgumentException {

		ArgUtils.assertNotNull(address);
		// These repeat the Builder's setter checks, so an instance never holds an out-of-range
		// count.
		ArgUtils.assertUInt8(maxConns);
		ArgUtils.assertUInt8(activeConns);

		this.address = address;
		this.scanning = scanning;
		this.advertising = advertising;
		this.maxConns = maxConns;
		this.activeConns = activeConns;
	}

	/**
	 * Radio address.
	 * 
	 * @return address
	 */
	public CsrMacAddress getAddress() {
		return this.address;
	}

	/**
	 * GAP scanning flag.
	 * 
	 * @return <code>true</code> if the repeater is scanning, or
	 *         <code>false</code>
	 */
	public boolean isScanning() {
		return this.scanning;
	}

	/**
	 * GAP advertising flag.
	 * 
	 * @return <code>true</code> if the repeater is advertising, or
	 *         <code>false</code>
	 */
	public boolean isAdvertising() {
		return this.advertising;
	}

	/**
	 * Maximum number of connections.
	 * 
	 * @return max connections
	 */
	public int getMaxConns() {
		return this.maxConns;
	}

	/**
	 * Number of active connections.
	 * 
	 * @return active connections
	 */
	public int getActiveConns() {
		return this.activeConns;
	}

	/**
	 * Defaults are an INVALID address, both flags false and both counts 0. The INVALID address
	 * passes the constructor's non-null check, so build() succeeds even if no setter was called.
	 */
	public static class Builder {
		private CsrMacAddress address = CsrMacAddress.INVALID;
		private boolean scanning = false;
		private boolean advertising = false;
		private int maxConns = 0;
		private int activeConns = 0;

		/**
		 * 
		 * @param address
		 * @return Builder instance
		 * 
		 * @throws IllegalArgumentException
		 */
		public Builder setAddress(
				final CsrMacAddress address)
				throws IllegalArgumentException {

			ArgUtils.assertNotNull(address);
			this.address = address;

			return this;
		}

		/**
		 * 
		 * @param scanning
		 * @return Builder instance
		 */
		public Builder setScanning(
				final boolean scanning) {

			this.scanning = scanning;

			return this;
		}

		/**
		 * 
		 * @param advertising
		 * @return Builder instance
		 */
		public Builder setAdvertising(
				final boolean advertising) {

			this.advertising = advertising;

			return this;
		}

		/**
		 * 
		 * @param maxConns
		 * @return Builder instance
		 * 
		 * @throws IllegalArgumentException
		 */
		public Builder setMaxConns(
				final int maxConns)
				throws IllegalArgumentException {

			// Checked here so an out-of-range value fails at the setter call rather than later at
			// build().
			ArgUtils.assertUInt8(maxConns);
			this.maxConns = maxConns;

			return this;
		}

		/**
		 * 
		 * @param activeConns
		 * @return Builder instance
		 * 
		 * @throws IllegalArgumentException
		 */
		public Builder setActiveConns(
				final int activeConns)
				throws IllegalArgumentException {

			ArgUtils.assertUInt8(activeConns);
			this.activeConns = activeConns;

			return this;
		}

		/**
		 * 
		 * @return info response instance
		 */
		public CsrRfRptBleInfoResponse build() {
			// Creates a new instance on every call. The builder can be reused, and later setter
			// calls do not change objects already built.
			return new CsrRfRptBleInfoResponse(
					this.address,
					this.scanning,
					this.advertising,
					this.maxConns,
					this.activeConns);
		}
	}
}
