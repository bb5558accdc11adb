/*
 * The SimplyBT side of the Argo lock stand-in (ArgoLockStandIn), one per connection: it decodes
 * the request frames that arrive in CSL data frames and answers, with the project's frame, command
 * and model codecs, the commands the Argo SDK sends on connect and on open: the info exchange, the
 * OEM login (which puts the connection in master mode), the open with a virtual credential, and
 * storing and erasing user blocks. Other commands get the "unsupported" status.
 */
package it.caltatix.stubs.argo;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpecFactoryProvider;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpecFactoryProvider;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrameBatteryInfo;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.frame.codec.SbtRequestFrameCodec;
import com.valmerel.io.simplybt.core.frame.codec.SbtResponseFrameCodec;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.info.codec.SbtInfoServerTlvCodec;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.open.SbtOpenValidationMode;
import com.valmerel.io.simplybt.core.model.open.codec.SbtOpenOemLoginPwdTlvCodec;
import com.valmerel.io.simplybt.core.model.open.codec.SbtOpenValidationModeTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserDataTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserIdTlvCodec;

class ArgoLockSbtServer {

    /* Statuses as the SDK reads them: command unsupported, master mode required, password refused. */
    private static final SbtStatus STATUS_UNSUPPORTED = new SbtStatus(0x03);
    private static final SbtStatus STATUS_MASTER_MODE_REQUIRED = new SbtStatus(0x05);
    private static final SbtStatus STATUS_PASSWORD_REFUSED = new SbtStatus(0x5E);

    private static final SbtResponseFrameBatteryInfo BATTERY = new SbtResponseFrameBatteryInfo(SbtDeviceBatteryLevel.LEVEL_OK, 90);

    /** PIN, RFID, privacy, passage mode and TLV login. */
    private static final SbtDeviceCapabilities CAPABILITIES = new SbtDeviceCapabilities(
            (1 << SbtDeviceCapabilities.FLAG_INDEX_PIN_CAPABILITY) | (1 << SbtDeviceCapabilities.FLAG_INDEX_RFID_CAPABILITY)
                    | (1 << SbtDeviceCapabilities.FLAG_INDEX_PRIVACY_CAPABILITY)
                    | (1 << SbtDeviceCapabilities.FLAG_INDEX_PASSAGE_MODE_CAPABILITY)
                    | (1 << SbtDeviceCapabilities.FLAG_INDEX_TLV_LOGIN_CAPABILITY));

    private final ArgoLockStandIn lock;
    private final ISbtCmdSpec<SbtTlv[], SbtTlv[]> info;
    private final ISbtCmdSpec<SbtOemLoginPwd, ?> oemLogin;
    private final ISbtCmdSpec<SbtTlv[], SbtTlv> open;
    private final ISbtCmdSpec<SbtTlv[], ?> storeUsers;
    private final ISbtCmdSpec<SbtTlv[], ?> eraseUsers;
    private final SbtUserDataTlvCodec userCodec = new SbtUserDataTlvCodec();
    private final SbtUserIdTlvCodec userIdCodec = new SbtUserIdTlvCodec();
    private boolean masterMode;

    ArgoLockSbtServer(ArgoLockStandIn lock) {
        this.lock = lock;
        ISbtCmdSpecFactoryProvider specs = new DefaultSbtCmdSpecFactoryProvider();
        info = specs.getFl0CmdSpecFactory().createTlvInfoCmdSpec();
        oemLogin = specs.getFl2CmdSpecFactory().createOemLoginCmdSpec();
        open = specs.getFl3CmdSpecFactory().createTlvOpenCmdSpec();
        storeUsers = specs.getFl2CmdSpecFactory().createTlvStoreUserBlockCmdSpec();
        eraseUsers = specs.getFl2CmdSpecFactory().createTlvEraseUserBlockCmdSpec();
    }

    /** The response frame to a request frame. */
    UBytes answer(UBytes requestFrame) throws CodecException {
        SbtRequestFrame request = new SbtRequestFrameCodec().decode(requestFrame);
        SbtOpcode opcode = request.getOpcode();
        UBytes payload = request.getPayloadData();
        SbtStatus status = SbtStatus.OK;
        byte[] answer = new byte[0];
        if (opcode.equals(info.getOpcode())) {
            answer = info.getResponsePayloadCodec().encode(new SbtInfoServerTlvCodec().encode(infoServer()));
        } else if (opcode.equals(oemLogin.getOpcode())) {
            masterMode = lock.isPassword(oemLogin.getRequestPayloadCodec().decode(payload));
            status = masterMode ? SbtStatus.OK : STATUS_PASSWORD_REFUSED;
        } else if (opcode.equals(open.getOpcode())) {
            SbtUser user = openVirtual(open.getRequestPayloadCodec().decode(payload));
            if (user == null) {
                status = STATUS_PASSWORD_REFUSED;
            } else {
                lock.open();
                answer = open.getResponsePayloadCodec().encode(userCodec.encode(user));
            }
        } else if (opcode.equals(storeUsers.getOpcode()) || opcode.equals(eraseUsers.getOpcode())) {
            if (!masterMode) {
                status = STATUS_MASTER_MODE_REQUIRED;
            } else if (opcode.equals(storeUsers.getOpcode())) {
                for (SbtTlv tlv : storeUsers.getRequestPayloadCodec().decode(payload)) {
                    if (userCodec.canDecode(tlv)) {
                        lock.storeUser(userCodec.decode(tlv));
                    }
                }
            } else {
                for (SbtTlv tlv : eraseUsers.getRequestPayloadCodec().decode(payload)) {
                    if (userIdCodec.canDecode(tlv)) {
                        lock.eraseUser(userIdCodec.decode(tlv));
                    }
                }
            }
        } else {
            status = STATUS_UNSUPPORTED;
        }
        return UBytes.createUnsafe(new SbtResponseFrameCodec().encode(
                SbtResponseFrame.createDefault(BATTERY, status, opcode, UBytes.createUnsafe(answer))));
    }

    /**
     * The Bluetooth user of an open with a virtual credential whose password is the lock's, else
     * null.
     */
    private SbtUser openVirtual(SbtTlv[] tlvs) throws CodecException {
        SbtOpenValidationModeTlvCodec modeCodec = new SbtOpenValidationModeTlvCodec();
        SbtOpenOemLoginPwdTlvCodec passwordCodec = new SbtOpenOemLoginPwdTlvCodec();
        boolean virtual = false;
        boolean passwordValid = false;
        SbtUser user = null;
        for (SbtTlv tlv : tlvs) {
            if (modeCodec.canDecode(tlv)) {
                virtual = SbtOpenValidationMode.VIRTUAL_CREDENTIAL.equals(modeCodec.decode(tlv));
            } else if (passwordCodec.canDecode(tlv)) {
                passwordValid = lock.isPassword(passwordCodec.decode(tlv));
            } else if (userCodec.canDecode(tlv)) {
                user = userCodec.decode(tlv);
            }
        }
        boolean bluetoothUser = user != null && SbtUserType.BLUETOOTH.equals(user.getId().getType());
        return virtual && passwordValid && bluetoothUser ? user : null;
    }

    private SbtInfoServer infoServer() {
        return new SbtInfoServer.Builder()
                .setMaxPayloadSize(240)
                .setFirmwareInfo(new SbtDeviceFirmwareInfo("ARI01.00"))
                .setNewUserDefaultOptions(new SbtUserOptions.Builder().setPassageModeCapability(true).build())
                .setDeviceCapabilities(CAPABILITIES)
                .setSystemState(lock.getSystemState(masterMode))
                .setFeatureLevel(SbtFeatureLevel.FL_4)
                .setDeviceType(lock.getDeviceType())
                .setProtocolInfo(lock.getProtocolInfo())
                .build();
    }
}
