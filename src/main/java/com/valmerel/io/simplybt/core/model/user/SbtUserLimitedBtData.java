/*
 * Holds the user options plus an optional extra PIN and extra-PIN options, built through the
 * nested Builder. The builder writes into a private scratch instance. build checks that options
 * were set, then copies the three references into a fresh instance. Setter calls made on the same
 * builder after build therefore do not change objects it already returned.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class SbtUserLimitedBtData extends AbstractSimplePojo {

	private SbtUserOptions options = null;
	private SbtUserExtraPin extraPin = null;
	private SbtUserExtraPinOptions extraPinOptions = null;
	
	private SbtUserLimitedBtData() {
	}
	
	/**
	 * Copies the three references from another instance. It is private and called only from build,
	 * which is why one builder can keep producing separate instances.
	 */
	private void apply(SbtUserLimitedBtData in) throws IllegalArgumentException {
		ArgUtils.assertNotNull(in);
		this.options = in.options;
		this.extraPin = in.extraPin;
		this.extraPinOptions = in.extraPinOptions;
	}

	public SbtUserOptions getOptions() {
		return options;
	}

	public boolean hasExtraPin() {
		return (extraPin!=null);
	}

	public SbtUserExtraPin getExtraPin() {
		return extraPin;
	}

	public boolean hasExtraPinOptions() {
		return (extraPinOptions!=null);
	}

	public SbtUserExtraPinOptions getExtraPinOptions() {
		return extraPinOptions;
	}

	// ----------------------------

	public static class Builder {
		
		/**
		 * Scratch instance that the setters write into directly; it is never handed out, because
		 * build returns a copy.
		 */
		private final SbtUserLimitedBtData tmp;
		
		public Builder() {
			tmp = new SbtUserLimitedBtData();
		}

		public Builder setOptions(SbtUserOptions options) throws IllegalArgumentException {
			ArgUtils.assertNotNull(options);
			this.tmp.options = options;
			return this;
		}
		
		public Builder setExtraPin(SbtUserExtraPin extraPin) throws IllegalArgumentException {
			ArgUtils.assertNotNull(extraPin);
			this.tmp.extraPin = extraPin;
			return this;
		}

		public Builder setExtraPinOptions(SbtUserExtraPinOptions extraPinOptions) throws IllegalArgumentException {
			ArgUtils.assertNotNull(extraPinOptions);
			this.tmp.extraPinOptions = extraPinOptions;
			return this;
		}

		/**
		 * Only options is mandatory. extraPin and extraPinOptions stay null when never set, and
		 * hasExtraPin and hasExtraPinOptions then report false.
		 */
		public SbtUserLimitedBtData build() throws IllegalStateException {
			if (tmp.options == null) {
				throw new IllegalStateException("'options' not set");
			}
			
			SbtUserLimitedBtData res = new SbtUserLimitedBtData();
			res.apply(tmp);
			return res;
		}
		
	}
	
	
}
