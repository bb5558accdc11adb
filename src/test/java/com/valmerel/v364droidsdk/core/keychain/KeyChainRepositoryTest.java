/*
 * Stores plants, their mobile credentials and lock logs through the Room-backed keychain and reads
 * them back. The tests compare every field, check that a plant's credentials are replaced or
 * removed together with it, and check that operations on missing rows return false or null. Every
 * repository call goes through onWorker, which runs it on one worker thread and waits for the
 * result.
 */
package com.valmerel.v364droidsdk.core.keychain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valmerel.v364sdk.core.keychain.LogLock;
import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The keychain on Room, used as the SDK tasks use it: from a worker thread, since Room refuses
 * queries on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyChainRepositoryTest {

    private static final String PLANT = "plant-a.example";
    private static final String LOCK = "V364_00A1";

    /**
     * A single thread runs the jobs one at a time, in the order they are submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final KeyChainRepository keyChain = new KeyChainRepository(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() throws Exception {
        // The reset runs on the worker like every other call and has finished before the executor
        // is shut down.
        onWorker(keyChain::resetKeychain);
        worker.shutdown();
    }

    private <T> T onWorker(final Callable<T> job) throws Exception {
        // get blocks until the job is done and rethrows its failure wrapped in ExecutionException,
        // so a failing repository call fails the test.
        return worker.submit(job).get();
    }

    /** Every field distinct, so a swapped column or constructor argument shows. */
    private static MobileCredential credential(final String gateUid, final int gateId) {
        // Only gateUid and gateId change between calls, so credentials in one plant differ by lock
        // name and gate id.
        return new MobileCredential(gateUid, gateId, "Main door", "Ground floor", true, false, true, false, true,
                "a2V5", "V364", "00:11:22:33:44:55", true, PLANT, false, true, "sig", "init", 3, "settings", 4,
                "reset", "black", 5, "profiles", "initBle");
    }

    /**
     * The plant always uses PLANT as its address, so the credentials it wraps can be found by that
     * plant.
     */
    private static Plant plant(final MobileCredential... credentials) {
        return new Plant(PLANT, "Plant A", "rnd", 1, "ok", 77, 1000L, 2000L, 3000L, 4000L, "psig", "clock", "dst", 6,
                "holidays", 7, "card", 8, Arrays.asList(credentials));
    }

    /**
     * Lists the getters in constructor order, so comparing the two lists checks every column and a
     * failure points to the mismatched position.
     */
    private static List<Object> fields(final MobileCredential mc) {
        return Arrays.asList(mc.getGateUid(), mc.getGateId(), mc.getGateName(), mc.getGateDescription(),
                mc.isEmergency(), mc.isAlwaysOpen(), mc.isOpenOnPrivacy(), mc.isTakeOwnership(), mc.isResetOwnership(),
                mc.getKeyRawData(), mc.getGateType(), mc.getGateMacAddress(), mc.isGateInitialized(),
                mc.getPlantAddress(), mc.isOpen(), mc.isMaintenance(), mc.getMaintGateSignatureRawData(),
                mc.getMaintGateInitRawData(), mc.getMaintGateInitIdx(), mc.getMaintGateSettingsRawData(),
                mc.getMaintGateSettingsIdx(), mc.getMaintGateResetRawData(), mc.getMaintBlackListRawData(),
                mc.getMaintTimeProfilesIdx(), mc.getMaintTimeProfilesRawData(), mc.getMaintGateInitBLERawData());
    }

    /**
     * Leaves out the credential list, which the tests compare separately through fields of each
     * credential.
     */
    private static List<Object> fields(final Plant p) {
        return Arrays.asList(p.getAddress(), p.getPlantName(), p.getRndCredential(), p.getResCode(),
                p.getResultDetails(), p.getCredentialId(), p.getLastUpdate(), p.getValidityStart(),
                p.getValidityEnd(), p.getValidationEnd(), p.getMaintPlantSignatureRawData(), p.getMaintClockRawData(),
                p.getMaintDSTRawData(), p.getMaintDSTIdx(), p.getMaintHolidaysRawData(), p.getMaintHolidaysIdx(),
                p.getMaintCardConfigRawData(), p.getMaintCardConfigIdx());
    }

    private static List<Object> fields(final LogLock log) {
        return Arrays.asList(log.getPlantAddress(), log.getEventDate(), log.getEventDateSeconds(), log.getGateId(),
                log.getOperation(), log.getResult(), log.getCredentialId(), log.getCopyNumber());
    }

    @Test
    public void storesCredentialAndLogAndReadsThemBackByLockName() throws Exception {
        final MobileCredential stored = credential(LOCK, 12);
        final Plant storedPlant = plant(stored);
        // The date carries 123 milliseconds, so the stored date must keep millisecond precision
        // for the field comparison to pass.
        final LogLock log = new LogLock(PLANT, new Date(1700000000123L), 753000000, 12, 2, 1, 77, 9);
        // A log for gate 13 in the same plant, with a null date, which the store must also accept.
        final LogLock otherGateLog = new LogLock(PLANT, null, 1, 13, 2, 0, 77, 1);

        assertTrue(onWorker(() -> keyChain.storePlant(storedPlant)));
        assertTrue(onWorker(() -> keyChain.storeLogHistory(Arrays.asList(log, otherGateLog))));

        final MobileCredential read = onWorker(() -> keyChain.getMobileCredential(LOCK));
        assertEquals(fields(stored), fields(read));

        // Only the gate 12 log comes back, which matches the gateId stored with LOCK's credential.
        final List<LogLock> lockLogs = onWorker(() -> keyChain.getLogHistory(PLANT, LOCK));
        assertEquals(1, lockLogs.size());
        assertEquals(fields(log), fields(lockLogs.get(0)));
        // Querying by plant alone returns both logs.
        assertEquals(2, onWorker(() -> keyChain.getLogHistory(PLANT)).size());

        final Plant readPlant = onWorker(() -> keyChain.getPlant(PLANT));
        assertEquals(fields(storedPlant), fields(readPlant));
        // The plant read back carries its stored credential with every field intact.
        assertEquals(fields(stored), fields(readPlant.getMobileCredentials().get(0)));
    }

    @Test
    public void storingPlantAgainReplacesItsCredentials() throws Exception {
        assertTrue(onWorker(() -> keyChain.storePlant(plant(credential(LOCK, 12), credential("V364_00B2", 13)))));
        assertTrue(onWorker(() -> keyChain.storePlant(plant(credential("V364_00C3", 14)))));

        // The credential from the first store is gone, so storing the plant again replaces its
        // credentials instead of merging them.
        assertNull(onWorker(() -> keyChain.getMobileCredential(LOCK)));
        final List<MobileCredential> left = onWorker(() -> keyChain.getMobileCredentials(PLANT));
        assertEquals(1, left.size());
        assertEquals("V364_00C3", left.get(0).getGateUid());
        // the database is one per process, so other tests' plants may stand beside this one
        assertEquals(1, onWorker(() -> keyChain.getPlants()).stream().filter(p -> PLANT.equals(p.getAddress())).count());
    }

    @Test
    public void deletingPlantRemovesItsCredentialsAndMissesAreReported() throws Exception {
        assertTrue(onWorker(() -> keyChain.storePlant(plant(credential(LOCK, 12)))));

        // Returns true because a plant was removed; the second delete below returns false because
        // nothing is left to remove.
        assertTrue(onWorker(() -> keyChain.deletePlant(PLANT)));
        assertNull(onWorker(() -> keyChain.getMobileCredential(LOCK)));
        assertTrue(onWorker(() -> keyChain.getMobileCredentials(PLANT)).isEmpty());
        assertNull(onWorker(() -> keyChain.getPlant(PLANT)));

        assertFalse(onWorker(() -> keyChain.deletePlant(PLANT)));
        // The credential went away with the plant, and the plant had no logs, so both deletes
        // report that nothing was removed.
        assertFalse(onWorker(() -> keyChain.deleteMobileCredential(LOCK)));
        assertFalse(onWorker(() -> keyChain.deleteLogHistory(PLANT)));
    }
}
