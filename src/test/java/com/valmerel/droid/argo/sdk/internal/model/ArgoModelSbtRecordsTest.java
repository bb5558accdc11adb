/*
 * Exercises the adapters between the Argo API model and SimplyBT records. Builders from the model
 * manager produce API objects, the adapter provider unwraps them into Sbt records, and it wraps
 * records back. All tests share one provider, and the manager is built over that same provider.
 * Times end up as minutes from midnight.
 */
package com.valmerel.droid.argo.sdk.internal.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPmsActivationMode;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPmsDeactivationMode;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpWeekday;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.internal.model.impl.DefaultArgoModelMgr;
import com.valmerel.droid.argo.sdk.internal.model.impl.DefaultArgoSbtModelAdapterProvider;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPmsActivationMode;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTimeRange;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

import org.junit.Test;

/**
 * The API model objects built through the model manager, turned into the SimplyBT records that
 * the user list and configuration tasks send.
 */
public class ArgoModelSbtRecordsTest {

    private final IArgoSbtModelAdapterProvider adapters = new DefaultArgoSbtModelAdapterProvider();
    private final ArgoModelMgr modelMgr = new DefaultArgoModelMgr(adapters);

    @Test
    public void pinUserWithTimeProfileBecomesSbtUser() {
        // One time range, from 08:30 to 17:00 on Monday and Friday only; range 2 is left unset.
        final ArgoTimeProfile timeProfile = modelMgr.createTimeProfileBuilder()
                .setTimeRange1(modelMgr.createTpTimeRangeBuilder()
                        .setEnabled(true)
                        .setStartTime(8, 30)
                        .setEndTime(17, 0)
                        .setWeekdayEnabled(ArgoTpWeekday.MONDAY, true)
                        .setWeekdayEnabled(ArgoTpWeekday.FRIDAY, true)
                        .build())
                .build();
        // A PIN user id built from digits, with VIP on and nothing else set in the options.
        final ArgoUser user = modelMgr.createUserBuilder(modelMgr.getUserIdFactory().createPinUserId("123456"))
                .setOptions(modelMgr.createUserOptionsBuilder().setVipEnabled(true).build())
                .setTimeProfile(timeProfile)
                .build();

        // unwrapUser is the step under test, and every assert below reads the Sbt record it
        // returns.
        final SbtUser sbtUser = adapters.getUserModelAdapter().unwrapUser(user);

        assertEquals(SbtUserType.PIN, sbtUser.getId().getType());
        assertTrue(sbtUser.getOptions().isVipEnabled());
        // Options not set on the builder come out false, as master login shows.
        assertFalse(sbtUser.getOptions().isMasterLoginEnabled());
        final SbtTpTimeRange range = sbtUser.getTimeProfile().getTimeRange1();
        assertTrue(range.isEnabled());
        // The start time becomes minutes from midnight: 8*60+30 = 510.
        assertEquals(8 * 60 + 30, range.getStartTime().getValue());
        // 17:00 gives 17*60 = 1020.
        assertEquals(17 * 60, range.getEndTime().getValue());
        assertTrue(range.getWeekdays().isMondayEnabled());
        assertTrue(range.getWeekdays().isFridayEnabled());
        assertFalse(range.getWeekdays().isTuesdayEnabled());
        // A range that was never set still exists and reads as disabled.
        assertFalse(sbtUser.getTimeProfile().getTimeRange2().isEnabled());

        // Wrapping the record again restores the API user type, so the mapping holds both ways.
        assertEquals(ArgoUserType.PIN, adapters.getUserModelAdapter().wrapUser(sbtUser).getId().getType());
    }

    @Test
    public void passageModeScheduleBecomesSbtCfgValue() {
        // Activation is given as 420 raw minutes and deactivation as hours and minutes; both forms
        // must land in the same unit.
        final ArgoPassageModeSchedule pms = modelMgr.createPassageModeScheduleBuilder()
                .setEnabled(true)
                .setActivationMode(ArgoPmsActivationMode.FIRST_PERSON_IN)
                .setDeactivationMode(ArgoPmsDeactivationMode.AUTO)
                .setWeekdayEnabled(ArgoTpWeekday.SATURDAY, true)
                .setActivationTime(7 * 60)
                .setDeactivationTime(12, 15)
                .build();

        // The schedule goes through the generic typed-value factory, so the test also checks that
        // the type tag carries over.
        final SbtCfgParamTypedValue sbtValue = adapters.getCfgModelAdapter().unwrapParamTypedValue(
                modelMgr.getCfgParamTypedValueFactory().createPassageModeSchedule(pms));

        assertEquals(SbtCfgParamType.PASSAGE_MODE_SCHEDULE, sbtValue.getType());
        final SbtTpPassageModeSchedule sbtPms = sbtValue.getValueAsPassageModeSchedule();
        assertTrue(sbtPms.isEnabled());
        assertEquals(SbtTpPmsActivationMode.FIRST_PERSON_IN, sbtPms.getActivationMode());
        assertEquals(7 * 60, sbtPms.getActivationTime().getValue());
        // 12:15 becomes 12*60+15 = 735, the same unit as the raw-minute activation.
        assertEquals(12 * 60 + 15, sbtPms.getDeactivationTime().getValue());
        assertTrue(sbtPms.getWeekdays().isSaturdayEnabled());
        // Only Saturday was enabled, so Sunday stays off.
        assertFalse(sbtPms.getWeekdays().isSundayEnabled());
    }

    @Test
    public void invalidPinAndTimeAreRejected() {
        // PINs are digit strings; a leading zero is allowed, but a letter is not.
        assertTrue(modelMgr.getUserIdFactory().isPinValid("0815"));
        assertFalse(modelMgr.getUserIdFactory().isPinValid("08a5"));
        // The factory refuses an invalid PIN instead of building an id from it.
        assertThrows(IllegalArgumentException.class, () -> modelMgr.getUserIdFactory().createPinUserId("08a5"));
        // An hour of 70 is out of range, and the setter throws before build is ever reached.
        assertThrows(IllegalArgumentException.class, () -> modelMgr.createTpTimeRangeBuilder().setEndTime(70, 0));
        // Negative minutes are rejected as well.
        assertThrows(IllegalArgumentException.class, () -> modelMgr.createPassageModeScheduleBuilder().setActivationTime(-1));
    }
}
