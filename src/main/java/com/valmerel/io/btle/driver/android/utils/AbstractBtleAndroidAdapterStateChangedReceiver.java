/*
 * Gives subclasses one callback per BluetoothAdapter state broadcast. register hooks the receiver
 * to the context. onReceive filters the intents, extracts the new state and hands it to
 * onBtAdapterStateChanged.
 */
package com.valmerel.io.btle.driver.android.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Receives the state changes of the system BT adapter (off, turning on, on, turning off).
 */
public abstract class AbstractBtleAndroidAdapterStateChangedReceiver extends BroadcastReceiver {

    /**
     * Starts receiving. The broadcast is a protected system one, so the receiver is not exported.
     */
    public void register(final Context context) throws IllegalArgumentException {
        ArgUtils.assertNotNull(context);

        final IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);

        // The RECEIVER_NOT_EXPORTED constant exists only from API 33, so older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent or any other action is ignored, so subclasses see only adapter state
        // changes.
        if (intent == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }

        // An intent without the state extra arrives as BluetoothAdapter.ERROR, so subclasses must
        // expect that value besides the STATE_ values.
        onBtAdapterStateChanged(context, intent,
                intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
    }

    /**
     * @param nowState the new state, one of the BluetoothAdapter STATE_ values
     */
    protected abstract void onBtAdapterStateChanged(Context context, Intent intent, int nowState);
}
