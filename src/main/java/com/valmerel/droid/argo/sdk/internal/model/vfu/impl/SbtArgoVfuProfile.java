/*
 * Exposes a SimplyBT SbtVfuProfile through the Argo ArgoVfuProfile interface: getters read
 * wrappedEntity and translate the time unit from its raw SimplyBT value. The nested Builder owns
 * an SbtVfuProfile.Builder, forwards every setter to it and wraps its build result, so Argo
 * callers never touch SimplyBT types. Time units are mapped between the two enums one constant at
 * a time in both directions.
 */
package com.valmerel.droid.argo.sdk.internal.model.vfu.impl;

import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuTimeUnit;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuTimeUnit;

class SbtArgoVfuProfile extends AbstractArgoModelForeignEntityWrapper<SbtVfuProfile> implements ArgoVfuProfile
    {
    /**
     * Package-private, so only this package's adapter and Builder create wrappers; the value is
     * handed to the base class, which exposes it as wrappedEntity.
     */
    SbtArgoVfuProfile(SbtVfuProfile sbtValue) throws IllegalArgumentException
        { super(sbtValue); }


    @Override
    public boolean isEnabled()
        { return wrappedEntity.isEnabled(); }


    @Override
    public ArgoVfuTimeUnit getValidityTimeUnit()
        {
            // raw values of the SimplyBT time unit
        switch (wrappedEntity.getValidityTimeUnit().getValue())
            {
            case 0: return ArgoVfuTimeUnit.SECONDS;
            case 1: return ArgoVfuTimeUnit.MINUTES;
            case 2: return ArgoVfuTimeUnit.HOURS;
            case 3: return ArgoVfuTimeUnit.DAYS;
            // Any raw value outside 0 to 3 yields null rather than an exception, so callers must
            // handle a null unit.
            default:
                return null;
            }
        }


    @Override
    public int getValidityValue()
        { return wrappedEntity.getValidityValue(); }




    /**
     * Each setter returns this for chaining, and build may be called repeatedly, each call
     * wrapping a new SbtVfuProfile from the current builder state.
     */
    static final class Builder implements ArgoVfuProfile.Builder
        {
        private final SbtVfuProfile.Builder sbtBuilder;


        Builder()
            { sbtBuilder = new SbtVfuProfile.Builder(); }


        Builder(SbtVfuProfile sbtOther) throws IllegalArgumentException
            {
            ArgUtils.assertNotNull(sbtOther);
            sbtBuilder = new SbtVfuProfile.Builder(sbtOther);
            }




        @Override
        public Builder setEnabled(boolean enabled)
            { sbtBuilder.setEnabled(enabled);  return this; }




        @Override
        public Builder setValidityTimeUnit(ArgoVfuTimeUnit value) throws IllegalArgumentException
            {
            ArgUtils.assertNotNull(value);
            SbtVfuTimeUnit sbtValue;
            // Maps by constant name, e.g. MINUTES to SbtVfuTimeUnit.MINUTES; any Argo constant
            // other than these four reaches default and throws.
            switch (value)
                {
                case SECONDS: sbtValue = SbtVfuTimeUnit.SECONDS;  break;
                case MINUTES: sbtValue = SbtVfuTimeUnit.MINUTES;  break;
                case HOURS:   sbtValue = SbtVfuTimeUnit.HOURS;    break;
                case DAYS:    sbtValue = SbtVfuTimeUnit.DAYS;     break;
                default:
                    throw new IllegalArgumentException("unsupported value: " + value);
                }

            sbtBuilder.setValidityTimeUnit(sbtValue);
            return this;
            }




        @Override
        public Builder setValidityValue(int value) throws IllegalArgumentException
            {
            // Forwards the value as given; this method does not call isValidityValueValid.
            sbtBuilder.setValidityValue(value);
            return this;
            }



        @Override
        public SbtArgoVfuProfile build()
            {
            SbtVfuProfile sbtVfuProfile = sbtBuilder.build();
            SbtArgoVfuProfile result = new SbtArgoVfuProfile(sbtVfuProfile);
            return result;
            }



        @Override
        public boolean isValidityValueValid(int value)
            { return (value >= 0) && (value <= 8191); }
        }
    }
