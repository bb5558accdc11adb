/*
 * Writes a passage-mode schedule to the device from office-mode data that holds up to two
 * programs. After a master login, it writes parameter 416 as a flag that is true when at least one
 * program is present. When the flag is true, program 1 goes to 417 and program 2 goes to 418, each
 * converted by createSchedulePassageMode. For example, with program 1 set and program 2 null, the
 * command writes 416 true, an enabled schedule to 417 and a disabled one to 418.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands.argo;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPmsActivationMode;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPmsDeactivationMode;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpWeekday;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoOfficeModeData;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoOfficeModeProgram;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

public class SetScheduledPassageModeCommand extends AbstractCommand<Void> {

    private final String password;
    /**
     * Source of both programs; either may be null.
     */
    private final IseoOfficeModeData officeModeData;

    public SetScheduledPassageModeCommand(ArgoSdkMgr sdk,
                                          ArgoDevice argoDevice,
                                          String password,
                                          IseoOfficeModeData officeModeData,
                                          LockServiceCommandCallback<Void> lockServiceCommandCallback) {
        super(sdk, argoDevice, lockServiceCommandCallback);
        this.password = password;
        this.officeModeData = officeModeData;
    }

    @Override
    protected Void executeCommand(ArgoDevice argoDevice) throws DeviceIOException {
        try {
            ArgoModelMgr modelMgr = this.sdk.getModelMgr();
            this.performMasterLogin(this.password);

            // the pms enabled if at least one program exists
            boolean pmsEnabled = (this.officeModeData.getProgram1()!= null || this.officeModeData.getProgram2() != null);
            ArgoCfgParamTypedValue pmsEnabledValue = modelMgr.getCfgParamTypedValueFactory().createBooleanValue(pmsEnabled);
            argoDevice.getConfiguration().writeParam(416, pmsEnabledValue);

            // With both programs null, nothing after the 416 write runs, so the 417 and 418 values
            // already on the device are not touched.
            if (!pmsEnabled) {
                return null;
            }

            // Passage mode schedule program 1
            ArgoPassageModeSchedule argoPassageMode1 = createSchedulePassageMode(officeModeData.getProgram1());
            ArgoCfgParamTypedValue argoCfgParamTypedValue1 = modelMgr.getCfgParamTypedValueFactory().createPassageModeSchedule(argoPassageMode1);
            // Once the flag is true, 417 is always written, even when only program 2 exists; in
            // that case it receives a disabled schedule.
            argoDevice.getConfiguration().writeParam(417, argoCfgParamTypedValue1);

            // Passage mode schedule program 2
            ArgoPassageModeSchedule argoPassageMode2 = createSchedulePassageMode(officeModeData.getProgram2());
            ArgoCfgParamTypedValue argoCfgParamTypedValue2 = modelMgr.getCfgParamTypedValueFactory().createPassageModeSchedule(argoPassageMode2);
            argoDevice.getConfiguration().writeParam(418, argoCfgParamTypedValue2);

            return null;
        } catch (ArgoDeviceIoException e) {
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(e.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }
    }

    /**
     * Converts one program into an SDK schedule using a fresh builder from the model manager. A
     * null program yields a schedule with only enabled set to false. Otherwise the schedule is
     * enabled and its activation mode is chosen, with deactivation always AUTO. The seven weekday
     * flags and both times are copied from the program unchanged.
     */
    private ArgoPassageModeSchedule createSchedulePassageMode(IseoOfficeModeProgram argoProgram) {
        ArgoPassageModeSchedule.Builder builder;
        builder = this.sdk.getModelMgr().createPassageModeScheduleBuilder();
        if (argoProgram == null) {
            builder.setEnabled(false);
            return builder.build();
        } else {
            // default values
            ArgoPmsActivationMode activationMode = ArgoPmsActivationMode.MANUAL;
            ArgoPmsDeactivationMode deactivationMode = ArgoPmsDeactivationMode.AUTO;

            if (argoProgram.isEnableOnFirstAccess()) {
                activationMode = ArgoPmsActivationMode.FIRST_PERSON_IN;
            } else if (argoProgram.isAutomatic()) {
                activationMode = ArgoPmsActivationMode.AUTO;
            }

            builder.setEnabled(true);
            builder.setActivationMode(activationMode);
            builder.setDeactivationMode(deactivationMode);

            // set active/inactive days
            builder.setWeekdayEnabled(ArgoTpWeekday.MONDAY, argoProgram.isMon());
            builder.setWeekdayEnabled(ArgoTpWeekday.TUESDAY, argoProgram.isTue());
            builder.setWeekdayEnabled(ArgoTpWeekday.WEDNESDAY, argoProgram.isWed());
            builder.setWeekdayEnabled(ArgoTpWeekday.THURSDAY, argoProgram.isThu());
            builder.setWeekdayEnabled(ArgoTpWeekday.FRIDAY, argoProgram.isFri());
            builder.setWeekdayEnabled(ArgoTpWeekday.SATURDAY, argoProgram.isSat());
            builder.setWeekdayEnabled(ArgoTpWeekday.SUNDAY, argoProgram.isSun());

            // set activation/deactivation time
            builder.setActivationTime(argoProgram.getTimeIntervalMinutesFrom());
            builder.setDeactivationTime(argoProgram.getTimeIntervalMinutesTo());

            return builder.build();
        }
    }
}
