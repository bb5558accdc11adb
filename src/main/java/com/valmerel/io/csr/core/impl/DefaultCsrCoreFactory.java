/*
 * Wires together the default protocol components, creating a new instance on every factory call.
 * The IO context factory is built on a fresh frame codec factory. The command spec provider is
 * built on a fresh model codec factory. The hash builder factory is one object per core factory
 * and is shared by every frame codec factory it creates. Error code mnemonics are resolved from a
 * fixed list of constant-holding classes, one per command class group.
 */
package com.valmerel.io.csr.core.impl;

import com.valmerel.iclc.io.hash.IHashBuilderFactory;
import com.valmerel.iclc.io.hash.impl.DefaultHashBuilderFactory;
import com.valmerel.io.csr.core.ICsrCoreFactory;
import com.valmerel.io.csr.core.cmd.ICsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFwUpdateClassConstants;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRptClassConstants;
import com.valmerel.io.csr.core.cmd.classes.rtc.CsrRtcClassConstants;
import com.valmerel.io.csr.core.cmd.classes.system.CsrSystemClassConstants;
import com.valmerel.io.csr.core.cmd.core.CsrCoreClassConstants;
import com.valmerel.io.csr.core.cmd.impl.DefaultCsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.context.ICsrCoreIoContextFactory;
import com.valmerel.io.csr.core.context.impl.DefaultCsrCoreIoContextFactory;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodecFactory;
import com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrFrameCodecFactory;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCodeMnemonicUtils;

/**
 * Default (generic) implementation of {@link ICsrCoreFactory}.
 */
public class DefaultCsrCoreFactory implements ICsrCoreFactory {
	/**
	 * These five classes are handed to CsrErrorCodeMnemonicUtils in the order listed in
	 * createGenericEcMnemonicUtils.
	 */
	private static final Class<?> CLASS_EC_CORE = CsrCoreClassConstants.class;
	private static final Class<?> CLASS_EC_SYSTEM = CsrSystemClassConstants.class;
	private static final Class<?> CLASS_EC_FIRMWARE_UPDATE = CsrFwUpdateClassConstants.class;
	private static final Class<?> CLASS_EC_RTC = CsrRtcClassConstants.class;
	private static final Class<?> CLASS_EC_RF_RPT = CsrRfRptClassConstants.class;

	/**
	 * It is created once per instance. Protected, so subclasses that build their own codecs can
	 * reuse the same hash builder factory.
	 */
	protected final IHashBuilderFactory hashBuilderFactory = new DefaultHashBuilderFactory();

	@Override
	public ICsrCoreIoContextFactory createCoreIoContextFactory() {
		// Calls createFrameCodecFactory, so a subclass override of that method also changes the
		// codec used by the IO context factory.
		return new DefaultCsrCoreIoContextFactory(createFrameCodecFactory());
	}

	@Override
	public ICsrFrameCodecFactory createFrameCodecFactory() {
		return new DefaultCsrFrameCodecFactory(hashBuilderFactory);
	}

	@Override
	public ICsrModelCodecFactory createModelCodecFactory() {
		return new DefaultCsrModelCodecFactory();
	}

	@Override
	public ICsrCmdSpecFactoryProvider createCmdSpecFactoryProvider() {
		// The model codec factory comes through createModelCodecFactory, so overriding that method
		// affects the command specs as well.
		return new DefaultCsrCmdSpecFactoryProvider(createModelCodecFactory());
	}

	@Override
	public CsrErrorCodeMnemonicUtils createErrorCodeMnemonicUtils() {
		return createGenericEcMnemonicUtils();
	}

	/**
	 * Static so the generic mnemonic lookup is available without a factory instance. Every call
	 * builds a new object over the same five classes.
	 */
	public static CsrErrorCodeMnemonicUtils createGenericEcMnemonicUtils() {
		return new CsrErrorCodeMnemonicUtils(
				new Class<?>[] {
						CLASS_EC_CORE,
						CLASS_EC_SYSTEM,
						CLASS_EC_FIRMWARE_UPDATE,
						CLASS_EC_RTC,
						CLASS_EC_RF_RPT
				});
	}
}
