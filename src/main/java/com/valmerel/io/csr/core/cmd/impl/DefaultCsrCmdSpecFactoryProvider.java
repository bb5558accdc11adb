/*
 * Builds a registry that maps each class ID to its command specification factory, then hands
 * factories out from it. The constructor stores the model codec factory and calls init. init
 * creates the seven built-in class factories around that same codec factory. It adds each one
 * under the class ID reported by its own class spec. getCmdSpecFactory looks up any class ID and
 * throws when none is registered. The typed getters each look up one fixed class ID and cast the
 * result to that class's factory interface.
 */
package com.valmerel.io.csr.core.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.cmd.ICsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.apdu.CsrApduClassConstants;
import com.valmerel.io.csr.core.cmd.classes.apdu.ICsrApduClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.apdu.impl.DefaultCsrApduClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFwUpdateClassConstants;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.ICsrFwUpdateClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.impl.DefaultCsrFwUpdateClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.hermes.CsrHermesClassConstants;
import com.valmerel.io.csr.core.cmd.classes.hermes.ICsrHermesClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.hermes.impl.DefaultCsrHermesClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.mobilecred.CsrMobileCredClassConstants;
import com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.mobilecred.impl.DefaultCsrMobileCredClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRptClassConstants;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.ICsrRfRptClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.impl.DefaultCsrRfRptClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rtc.CsrRtcClassConstants;
import com.valmerel.io.csr.core.cmd.classes.rtc.ICsrRtcClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rtc.impl.DefaultCsrRtcClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.system.CsrSystemClassConstants;
import com.valmerel.io.csr.core.cmd.classes.system.ICsrSystemClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.system.impl.DefaultCsrSystemClassCmdSpecFactory;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;

import java.util.HashMap;
import java.util.Map;

/**
 * A default implementation of {@link ICsrCmdSpecFactoryProvider} interface.
 */
public class DefaultCsrCmdSpecFactoryProvider
		implements ICsrCmdSpecFactoryProvider
{
	/** Map from class ID -> command specification factory. */
	protected final Map<CsrClassId, ICsrCmdSpecFactory> cmdSpecFactoryMap = new HashMap<>();

	/** Model codec factory to be used by the command spec factories. */
	protected final ICsrModelCodecFactory modelCodecFactory;


	/**
	 * Creates a new instance of this command specification factory provider for the specified model codec factory.
	 *
	 * @param modelCodecFactory
	 * 			model data codec factory for creating the data codec instances to be
	 * 			used for the command specifications created by factories.
	 *
	 * @throws IllegalArgumentException
	 * 			if {@code modelCodecFactory} argument is {@code null}.
	 */
	public DefaultCsrCmdSpecFactoryProvider( ICsrModelCodecFactory modelCodecFactory )
			throws IllegalArgumentException
	{
		// Checked first so that no factory is ever built around a null codec factory.
		ArgUtils.assertNotNull( modelCodecFactory );

		this.modelCodecFactory = modelCodecFactory;
		// The map field is set by its declaration before this body runs, so init can fill it; init
		// passes this same codec factory instance to every built-in factory.
		init( modelCodecFactory );
	}

	/**
	 * Private, so a subclass cannot override the registration that runs from the constructor.
	 */
	private void init( ICsrModelCodecFactory modelCodecFactory )
	{
		// register built-in class command specification factories
		addCmdSpecFactory( new DefaultCsrSystemClassCmdSpecFactory( modelCodecFactory ) );
		addCmdSpecFactory( new DefaultCsrFwUpdateClassCmdSpecFactory( modelCodecFactory ) );
		addCmdSpecFactory( new DefaultCsrRtcClassCmdSpecFactory( modelCodecFactory ) );
		addCmdSpecFactory( new DefaultCsrRfRptClassCmdSpecFactory( modelCodecFactory ) );
		addCmdSpecFactory( new DefaultCsrApduClassCmdSpecFactory( modelCodecFactory ) );
		addCmdSpecFactory( new DefaultCsrHermesClassCmdSpecFactory( modelCodecFactory ) );
		// Every built-in factory gets the same codec factory instance that getModelCodecFactory
		// later returns.
		addCmdSpecFactory( new DefaultCsrMobileCredClassCmdSpecFactory( modelCodecFactory ) );
	}

	private void addCmdSpecFactory( ICsrCmdSpecFactory cmdSpecFactory )
	{
		// The key comes from the factory itself, not from the constants the typed getters use. A
		// factory that reports the same class ID as an earlier one replaces it in the map. A
		// getter constant that matches no reported ID finds nothing.
		this.cmdSpecFactoryMap.put( cmdSpecFactory.getClassSpec().getClassId(), cmdSpecFactory );
	}

	/*
	 * @see ICsrCmdSpecFactoryProvider#getModelCodecFactory()
	 */
	@Override
	public ICsrModelCodecFactory getModelCodecFactory()
	{
		// Returns the instance given to the constructor, the one every registered factory was
		// built with.
		return this.modelCodecFactory;
	}

	/*
	 * @see ICsrCmdSpecFactoryProvider#getCmdSpecFactory(CsrClassId)
	 */
	@Override
	public ICsrCmdSpecFactory getCmdSpecFactory( CsrClassId classId )
			throws IllegalArgumentException
	{
		ArgUtils.assertNotNull( classId );

		// The lookup relies on CsrClassId's equals and hashCode, since the map is a HashMap keyed
		// by the IDs the factories reported.
		ICsrCmdSpecFactory cmdSpecFactory = this.cmdSpecFactoryMap.get( classId );

		if ( cmdSpecFactory != null )
		{
			return cmdSpecFactory;
		}
		else
		{
			// An unknown class ID fails here, with the ID in the message, instead of returning
			// null.
			throw new IllegalArgumentException( "unsupported class ID: " + classId );
		}
	}

	/*
	 * @see ICsrCmdSpecFactoryProvider#getSystemClassCmdSpecFactory()
	 */
	@Override
	public ICsrSystemClassCmdSpecFactory getSystemClassCmdSpecFactory()
	{
		// Unlike getCmdSpecFactory, a missing entry is not checked: the map returns null and
		// casting null yields null, so this getter returns null rather than throwing. An entry
		// that does not implement the interface would raise ClassCastException.
		return (ICsrSystemClassCmdSpecFactory)this.cmdSpecFactoryMap.get( CsrSystemClassConstants.CLASS_ID );
	}

	/*
	 * @see ICsrCmdSpecFactoryProvider#getFwUpdateClassCmdSpecFactory()
	 */
	@Override
	public ICsrFwUpdateClassCmdSpecFactory getFwUpdateClassCmdSpecFactory()
	{
		// Same lookup-and-cast pattern as the system getter, keyed by the firmware update class ID
		// constant.
		return (ICsrFwUpdateClassCmdSpecFactory)this.cmdSpecFactoryMap.get( CsrFwUpdateClassConstants.CLASS_ID );
	}

	/*
	 * @see ICsrCmdSpecFactoryProvider#getRtcClassCmdSpecFactory()
	 */
	@Override
	public ICsrRtcClassCmdSpecFactory getRtcClassCmdSpecFactory()
	{
		return (ICsrRtcClassCmdSpecFactory)this.cmdSpecFactoryMap.get( CsrRtcClassConstants.CLASS_ID );
	}

	/*
	 * @see ICsrCmdSpecFactoryProvider#getRfRptClassCmdSpecFactory()
	 */
	@Override
	public ICsrRfRptClassCmdSpecFactory getRfRptClassCmdSpecFactory()
	{
		return (ICsrRfRptClassCmdSpecFactory)this.cmdSpecFactoryMap.get( CsrRfRptClassConstants.CLASS_ID );
	}

	/*
	 * @see ICsrCmdSpecFactoryProvider#getApduClassCmdSpecFactory()
	 */
	@Override
	public ICsrApduClassCmdSpecFactory getApduClassCmdSpecFactory()
	{
		return (ICsrApduClassCmdSpecFactory)this.cmdSpecFactoryMap.get( CsrApduClassConstants.CLASS_ID );
	}

	/*
	 * @see ICsrCmdSpecFactoryProvider#getHermesClassCmdSpecFactory()
	 */
	@Override
	public ICsrHermesClassCmdSpecFactory getHermesClassCmdSpecFactory()
	{
		return (ICsrHermesClassCmdSpecFactory)this.cmdSpecFactoryMap.get( CsrHermesClassConstants.CLASS_ID );
	}


	/*
	 * @see ICsrCmdSpecFactoryProvider#getMobileCredClassCmdSpecFactory()
	 */
	@Override
	public ICsrMobileCredClassCmdSpecFactory getMobileCredClassCmdSpecFactory()
	{
		// Each typed getter depends on init having registered a factory whose reported class ID
		// equals the constant used here.
		return (ICsrMobileCredClassCmdSpecFactory)this.cmdSpecFactoryMap.get( CsrMobileCredClassConstants.CLASS_ID );
	}
}
