/*
 * Extends the Nordic DFU base service only to tell it which activity its notification opens.
 */
package com.valmerel.droid.argo.sdk.nrf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The NRF DFU service that uploads BT5 module firmware; it must be declared as a service
 * in the application manifest.
 */
public class ArgoNrfDfuService extends DfuBaseService {

    /**
     * The service runs in the foreground, so its notification needs a target: the launch
     * activity of the application, or the plain Activity class if the application has none.
     */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // Looks up the app's launcher entry at run time. The call gives null when the package has
        // no launcher activity, and the component may also be null.
        final Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        final ComponentName launchComponent = (launchIntent != null) ? launchIntent.getComponent() : null;
        if (launchComponent != null) {
            try {
                // Loads the launcher class by name. A missing class, or a class that is not an
                // Activity, is caught and ends in the plain Activity class.
                return Class.forName(launchComponent.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException | ClassCastException e) {
                // fall through to the plain activity
            }
        }
        return Activity.class;
    }
}
