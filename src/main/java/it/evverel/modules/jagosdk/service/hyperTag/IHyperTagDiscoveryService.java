package it.evverel.modules.jagosdk.service.hyperTag;

import androidx.lifecycle.LifecycleObserver;

import it.evverel.modules.jagosdk.callback.HyperTagReadCallback;

/**
 * Finds the lock named by a hyper tag (NFC tag or link) that started the activity. As a lifecycle
 * observer it checks the activity's intent again on each resume.
 */
public interface IHyperTagDiscoveryService extends LifecycleObserver {

    /**
     * Replaces the callback that gets the lookups' results.
     */
    void addHyperTagReadCallback(HyperTagReadCallback hyperTagReadCallback);

    /**
     * Looks up the hyper tag of the activity's current intent, if it carries one.
     */
    void readInitialHyperTagSmartLockInfo();
}
