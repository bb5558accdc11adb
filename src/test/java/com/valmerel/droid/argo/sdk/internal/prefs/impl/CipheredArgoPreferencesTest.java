/*
 * Checks that values kept through CipheredArgoPreferences are stored enciphered under one
 * shared-preferences entry. They can be read back only with a key derived from the same seed.
 */
package com.valmerel.droid.argo.sdk.internal.prefs.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.valmerel.droid.argo.sdk.internal.prefs.ArgoPreferencesException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CipheredArgoPreferencesTest {

    private static SharedPreferences sharedPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Argo", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a fresh instance over the same preferences file, so a later instance sees
     * only what earlier ones stored.
     */
    private static CipheredArgoPreferences prefs(final String seed) throws Exception {
        return new CipheredArgoPreferences(sharedPrefs(), new AesDataCrypto(AesDataCrypto.createDerivedKey(seed)));
    }

    @Test
    public void storedValuesAreCipheredAndReadBackWithTheSameKeyOnly() throws Exception {
        final CipheredArgoPreferences writer = prefs("a1Argo");
        // load returns false when nothing has been stored yet.
        assertFalse(writer.load());
        writer.putValue("UUID_KEY", "00112233445566778899aabbccddeeff");
        writer.store();

        final String stored = sharedPrefs().getString(CipheredArgoPreferences.PREF_KEY, "");
        assertFalse(stored.isEmpty());
        // The stored text must not reveal the key names it holds.
        assertFalse(stored.contains("UUID_KEY"));

        final CipheredArgoPreferences reader = prefs("a1Argo");
        assertTrue(reader.load());
        assertEquals("00112233445566778899aabbccddeeff", reader.getValue("UUID_KEY"));

        // A key from another seed cannot read the entry, and load throws instead of returning
        // false.
        assertThrows(ArgoPreferencesException.class, () -> prefs("b2Argo").load());

        reader.delete();
        assertFalse(prefs("a1Argo").load());
        // delete clears both the stored entry and the values held by the instance.
        assertNull(reader.getValue("UUID_KEY"));
    }
}
