/*
 * Defines the fixed catalogue of gateway-config commands. Each create method returns a new
 * DefaultGwCfgCmdSpec that pairs a wire command name with an authentication flag and with codecs
 * for its request and response payloads. A null codec marks a side with no payload: the matching
 * hasRequestPayload or hasResponsePayload returns false, and the codec getter throws
 * IllegalStateException. GwCfgEmpty is used as the type argument for such a side. Single-object
 * response codecs are wrapped in SimpleGwCfgJsonObjectCodecAdapter, while array codecs are passed
 * directly. No state is kept, and each call builds fresh codec instances.
 */
package com.valmerel.io.gwcfg.core.cmd.impl;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.io.gwcfg.core.cmd.GwCfgEmpty;
import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpec;
import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpecFactory;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthLoginRequest;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthPwdChangeRequest;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;
import com.valmerel.io.gwcfg.core.model.auth.codec.GwCfgAuthLoginRequestJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.auth.codec.GwCfgAuthPwdChangeRequestJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.auth.codec.GwCfgAuthStateJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.SimpleGwCfgJsonObjectCodecAdapter;
import com.valmerel.io.gwcfg.core.model.codec.impl.SimpleGwCfgJsonStringJsonArrayCodec;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;
import com.valmerel.io.gwcfg.core.model.network.codec.GwCfgNetInterfaceCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.codec.GwCfgNetInterfaceInfoJsonArrayCodec;
import com.valmerel.io.gwcfg.core.model.network.codec.GwCfgNetInterfaceNameJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.codec.GwCfgNetWifiScanResultJsonArrayCodec;
import com.valmerel.io.gwcfg.core.model.network.codec.GwCfgNetWifiStatusJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysTimeInfo;
import com.valmerel.io.gwcfg.core.model.system.GwCfgTimestamp;
import com.valmerel.io.gwcfg.core.model.system.codec.GwCfgSysBackendInfoJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.codec.GwCfgSysDeviceInfoJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.codec.GwCfgSysTimeInfoJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.codec.GwCfgSysTimeSetRequestJsonObjectCodec;

/**
 * Default implementation of an {@link IGwCfgCmdSpecFactory}.
 */
public class DefaultGwCfgCmdSpecFactory implements IGwCfgCmdSpecFactory {
    private static final boolean AUTH_REQUIRED = true;
    /**
     * Derived from AUTH_REQUIRED, so the two flags are always opposite. Each spec passes one of
     * them as the second constructor argument, and that value is what isAuthenticationRequired()
     * later returns.
     */
    private static final boolean NO_AUTH_REQUIRED = !AUTH_REQUIRED;

    /**
     * This is a typed null. Passing it as the request codec makes the spec report
     * hasRequestPayload() as false and makes getRequestPayloadCodec() throw IllegalStateException.
     * Because it is protected, subclasses adding specs can use the same marker.
     */
    protected static final IGwCfgJsonObjectCodec<GwCfgEmpty> NO_REQUEST_PAYLOAD_CODEC = null;
    /**
     * This is the response-side typed null. It makes hasResponsePayload() return false and makes
     * getResponsePayloadCodec() throw IllegalStateException.
     */
    protected static final ISimpleCodec<GwCfgEmpty, Object> NO_RESPONSE_PAYLOAD_CODEC = null;

    @Override
    public IGwCfgCmdSpec<GwCfgEmpty, String[]> createCoreGetSupportedCommandsCmdSpec() {
        // The reply is decoded into a String array. The array codec goes in as the response codec
        // without an adapter.
        final SimpleGwCfgJsonStringJsonArrayCodec responsePayloadCodec
            = new SimpleGwCfgJsonStringJsonArrayCodec();

        return new DefaultGwCfgCmdSpec<>("core.getSupportedCommands",
                NO_AUTH_REQUIRED, NO_REQUEST_PAYLOAD_CODEC, responsePayloadCodec);
    }

    /**
     * The login request is encoded by its own codec, and the reply carries no payload.
     */
    @Override
    public IGwCfgCmdSpec<GwCfgAuthLoginRequest, GwCfgEmpty> createAuthLoginCmdSpec() {
        final GwCfgAuthLoginRequestJsonObjectCodec requestPayloadCodec
            = new GwCfgAuthLoginRequestJsonObjectCodec();

        return new DefaultGwCfgCmdSpec<>("auth.login",
                NO_AUTH_REQUIRED, requestPayloadCodec, NO_RESPONSE_PAYLOAD_CODEC);
    }

    @Override
    public IGwCfgCmdSpec<GwCfgEmpty, GwCfgEmpty> createAuthLogoutCmdSpec() {
        // Logout has no payload in either direction, so both typed null codecs are passed.
        return new DefaultGwCfgCmdSpec<>("auth.logout",
                NO_AUTH_REQUIRED, NO_REQUEST_PAYLOAD_CODEC, NO_RESPONSE_PAYLOAD_CODEC);
    }

    @Override
    public IGwCfgCmdSpec<GwCfgEmpty, GwCfgAuthState> createAuthGetStateCmdSpec() {
        final GwCfgAuthStateJsonObjectCodec stateCodec = new GwCfgAuthStateJsonObjectCodec();

        // The response slot takes an ISimpleCodec to Object, so the state codec goes in wrapped in
        // the adapter rather than directly.
        return new DefaultGwCfgCmdSpec<>("auth.state",
                NO_AUTH_REQUIRED, NO_REQUEST_PAYLOAD_CODEC,
                new SimpleGwCfgJsonObjectCodecAdapter<>(stateCodec));
    }

    /**
     * Like every auth.* spec here, this one is flagged NO_AUTH_REQUIRED. Switching the flag
     * changes what isAuthenticationRequired() reports for the command.
     */
    @Override
    public IGwCfgCmdSpec<GwCfgAuthPwdChangeRequest, GwCfgEmpty> createAuthChangePasswordCmdSpec() {
        final GwCfgAuthPwdChangeRequestJsonObjectCodec requestPayloadCodec
            = new GwCfgAuthPwdChangeRequestJsonObjectCodec();

        return new DefaultGwCfgCmdSpec<>("auth.changePassword",
                NO_AUTH_REQUIRED, requestPayloadCodec, NO_RESPONSE_PAYLOAD_CODEC);
    }

    /**
     * Among the system.* specs here, this is the only one flagged NO_AUTH_REQUIRED. From
     * system.getDeviceInfo down to the end, every spec requires authentication.
     */
    @Override
    public IGwCfgCmdSpec<GwCfgEmpty, GwCfgSysBackendInfo> createSystemGetBackendInfoCmdSpec() {
        final GwCfgSysBackendInfoJsonObjectCodec responsePayloadCodec =
            new GwCfgSysBackendInfoJsonObjectCodec();

        return new DefaultGwCfgCmdSpec<>("system.getBackendInfo",
                NO_AUTH_REQUIRED, NO_REQUEST_PAYLOAD_CODEC,
                new SimpleGwCfgJsonObjectCodecAdapter<>(responsePayloadCodec));
    }

    @Override
    public IGwCfgCmdSpec<GwCfgEmpty, GwCfgSysDeviceInfo> createSystemGetDeviceInfoCmdSpec() {
        final GwCfgSysDeviceInfoJsonObjectCodec responsePayloadCodec =
            new GwCfgSysDeviceInfoJsonObjectCodec();

        return new DefaultGwCfgCmdSpec<>("system.getDeviceInfo",
                AUTH_REQUIRED, NO_REQUEST_PAYLOAD_CODEC,
                new SimpleGwCfgJsonObjectCodecAdapter<>(responsePayloadCodec));
    }

    /**
     * system.getTime and system.setTime each build their own GwCfgSysTimeInfoJsonObjectCodec, so
     * both replies decode to the same GwCfgSysTimeInfo type.
     */
    @Override
    public IGwCfgCmdSpec<GwCfgEmpty, GwCfgSysTimeInfo> createSystemGetTimeCmdSpec() {
        final GwCfgSysTimeInfoJsonObjectCodec responsePayloadCodec =
                new GwCfgSysTimeInfoJsonObjectCodec();

        return new DefaultGwCfgCmdSpec<>("system.getTime",
                AUTH_REQUIRED, NO_REQUEST_PAYLOAD_CODEC,
                new SimpleGwCfgJsonObjectCodecAdapter<>(responsePayloadCodec));
    }

    @Override
    public IGwCfgCmdSpec<GwCfgEmpty, GwCfgEmpty> createSystemTriggerRebootCmdSpec() {
        // A reboot requires authentication but carries no payload either way.
        return new DefaultGwCfgCmdSpec<>("system.triggerReboot",
                AUTH_REQUIRED, NO_REQUEST_PAYLOAD_CODEC, NO_RESPONSE_PAYLOAD_CODEC);
    }

    @Override
    public IGwCfgCmdSpec<GwCfgTimestamp, GwCfgSysTimeInfo> createSystemSetTimeCmdSpec() {
        // The request type is GwCfgTimestamp, encoded by the time-set request codec, which differs
        // from the time-info codec used for the reply.
        final GwCfgSysTimeSetRequestJsonObjectCodec requestPayloadCodec =
                new GwCfgSysTimeSetRequestJsonObjectCodec();

        final GwCfgSysTimeInfoJsonObjectCodec responsePayloadCodec =
            new GwCfgSysTimeInfoJsonObjectCodec();

        return new DefaultGwCfgCmdSpec<>("system.setTime",
                AUTH_REQUIRED, requestPayloadCodec,
                new SimpleGwCfgJsonObjectCodecAdapter<>(responsePayloadCodec));
    }

    @Override
    public IGwCfgCmdSpec<GwCfgEmpty, GwCfgNetInterfaceInfo[]> createNetworkGetInterfacesCmdSpec() {
        // The interface list is decoded into a GwCfgNetInterfaceInfo array. As with the other
        // array codecs, it is used directly as the response codec.
        final GwCfgNetInterfaceInfoJsonArrayCodec responsePayloadCodec =
            new GwCfgNetInterfaceInfoJsonArrayCodec();

        return new DefaultGwCfgCmdSpec<>("network.getInterfaces",
                AUTH_REQUIRED, NO_REQUEST_PAYLOAD_CODEC, responsePayloadCodec);
    }

    @Override
    public IGwCfgCmdSpec<String, GwCfgEmpty> createNetworkWifiTriggerScanCmdSpec() {
        // The three WiFi specs take the interface name as a String request through this codec, and
        // each builds its own instance. A triggered scan returns no payload, so results have to be
        // fetched with network.getWifiScanResults.
        final GwCfgNetInterfaceNameJsonObjectCodec requestPayloadCodec =
            new GwCfgNetInterfaceNameJsonObjectCodec();

        return new DefaultGwCfgCmdSpec<>("network.triggerWifiScan",
                AUTH_REQUIRED, requestPayloadCodec, NO_RESPONSE_PAYLOAD_CODEC);
    }

    @Override
    public IGwCfgCmdSpec<String, GwCfgNetWifiScanResult[]>
            createNetworkWifiGetScanResultsCmdSpec()
    {
        final GwCfgNetInterfaceNameJsonObjectCodec requestPayloadCodec =
            new GwCfgNetInterfaceNameJsonObjectCodec();
        final GwCfgNetWifiScanResultJsonArrayCodec responsePayloadCodec =
            new GwCfgNetWifiScanResultJsonArrayCodec();

        // Scan results come back as an array through the array codec directly, whereas
        // network.getWifiStatus wraps its single-object codec in the adapter.
        return new DefaultGwCfgCmdSpec<>("network.getWifiScanResults",
                AUTH_REQUIRED, requestPayloadCodec, responsePayloadCodec);
    }

    @Override
    public IGwCfgCmdSpec<String, GwCfgNetWifiStatus> createNetworkWifiGetStatusCmdSpec() {
        final GwCfgNetInterfaceNameJsonObjectCodec requestPayloadCodec =
            new GwCfgNetInterfaceNameJsonObjectCodec();
        final GwCfgNetWifiStatusJsonObjectCodec responsePayloadCodec =
            new GwCfgNetWifiStatusJsonObjectCodec();

        return new DefaultGwCfgCmdSpec<>("network.getWifiStatus",
                AUTH_REQUIRED, requestPayloadCodec,
                new SimpleGwCfgJsonObjectCodecAdapter<>(responsePayloadCodec));
    }

    @Override
    public IGwCfgCmdSpec<GwCfgNetInterfaceCfg, GwCfgEmpty>
            createNetworkSetInterfaceCfgCmdSpec()
    {
        final GwCfgNetInterfaceCfgJsonObjectCodec requestPayloadCodec =
            new GwCfgNetInterfaceCfgJsonObjectCodec();

        // The wire name is network.setCfg. This string, not the method name, is what getCmdName()
        // returns for the spec.
        return new DefaultGwCfgCmdSpec<>("network.setCfg",
                AUTH_REQUIRED, requestPayloadCodec, NO_RESPONSE_PAYLOAD_CODEC);
    }
}
