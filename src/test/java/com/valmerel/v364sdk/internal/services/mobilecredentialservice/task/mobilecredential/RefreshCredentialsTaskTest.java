/*
 * Tests RefreshCredentialsTask against a local HTTP server and a keychain held in a map. The
 * server records the mobileKeySignature of each request and answers every request with the same
 * CredentialMobileKeyResponse. Only the result code, taken from resCode, and the signature change
 * between replies; the signature is numbered by request count, giving S1, S2 and so on. The
 * IKeyChain is a dynamic proxy over the plants map, so plants written by one refresh are read back
 * by the next within a test. refresh() builds a new task each time with a clock that starts at 200
 * and adds 6 per reading.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.valmerel.soap.model.MobileKeySignature;
import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.core.model.v364.impl.IseoV364Factory;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RefreshCredentialsTaskTest {

    /**
     * Rebound for each test in setUp and stopped in tearDown, so no state on the server side
     * survives between tests.
     */
    private HttpServer server;
    private String address;
    /**
     * One entry per request received, in arrival order; its size doubles as the request counter
     * that numbers the reply signatures.
     */
    private final List<String> requestSignatures = new ArrayList<>();
    private int resCode;
    private final Map<String, Plant> plants = new HashMap<>();
    private IKeyChain keyChain;

    private final IUserIdentity identity = new IUserIdentity() {
        public String getKeyValidationUUID() { return "kv"; }
        public String getMobileCredentialUUID() { return "phone-1"; }
        public String getName() { return "phone"; }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back after start to build
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Drains the whole body before replying; read returns -1 at end of stream, which ends
            // the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            // The non-greedy group takes only the first signature element; a request without one
            // records null, so every request is still counted.
            Matcher m = Pattern.compile("<urn:mobileKeySignature>(.*?)</urn:mobileKeySignature>").matcher(body.toString("UTF-8"));
            requestSignatures.add(m.find() ? m.group(1) : null);
            // The reply's Signature is built after the add above, so the first request gets S1 and
            // the second S2. The reply has no ValidityEnd, which is why the stored plant's end is
            // 0.
            String reply = "<E:Envelope xmlns:E=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"urn:OFLACS\"><E:Body>"
                    + "<ns:CredentialMobileKeyResponse><ns:ResCode>" + resCode + "</ns:ResCode>"
                    + "<ns:CredentialId>5</ns:CredentialId><ns:Signature>S" + requestSignatures.size() + "</ns:Signature>"
                    + "<ns:KeyChain><ns:ValidityStart>2024-01-01T00:00:00Z</ns:ValidityStart><ns:Keys><ns:item>"
                    + "<ns:GateUid>G1</ns:GateUid><ns:GateId>9</ns:GateId><ns:GateDeviceType>Libra</ns:GateDeviceType>"
                    + "<ns:KeyRawData>0aff</ns:KeyRawData><ns:Maintenance>true</ns:Maintenance>"
                    + "</ns:item></ns:Keys></ns:KeyChain></ns:CredentialMobileKeyResponse></E:Body></E:Envelope>";
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        // Only getPlant, storePlant and deleteAllMobileCredentials are answered; any other
        // keychain call throws UnsupportedOperationException, failing the test if the task uses
        // it. storePlant keys the plant by its own address, which is the server address passed to
        // the task.
        keyChain = (IKeyChain) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IKeyChain.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getPlant":
                            return plants.get(args[0]);
                        case "storePlant":
                            plants.put(((Plant) args[0]).getAddress(), (Plant) args[0]);
                            return true;
                        case "deleteAllMobileCredentials":
                            return true;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private long refresh() throws Exception {
        // The lambda returns the value after adding 6, so its readings are 206, 212, 218 and so
        // on; the array lets the lambda change the value.
        long[] clock = {200};
        return new RefreshCredentialsTask(keyChain, new IseoV364Factory(), address, identity, "Plant A", null,
                () -> clock[0] += 6).call();
    }

    @Test
    public void enrollmentThenKeychainAreStoredAndLaterRefreshesUseTheStoredCredential() throws Exception {
        // With no plant stored yet, one refresh makes two requests: an enrollment and then a
        // keychain request.
        assertEquals(209, refresh());

        // enrollment with a new signature, then the keychain request signed with the credential it gave
        assertEquals(2, requestSignatures.size());
        // The credential the task enrolled is derived from the signature it sent and the S1 it got
        // back; the second request must be signed with exactly that.
        String enrolled = new MobileKeySignature(requestSignatures.get(0)).getRndCredential("S1");
        assertEquals(enrolled, requestSignatures.get(1));
        Plant plant = plants.get(address);
        // After the keychain reply (S2), the stored credential is derived again from the enrolled
        // one and S2, not kept as is.
        assertEquals(new MobileKeySignature(enrolled).getRndCredential("S2"), plant.getRndCredential());
        assertEquals("Plant A", plant.getPlantName());
        assertEquals(5, plant.getCredentialId());
        // The reply's ValidityStart, converted to epoch milliseconds.
        assertEquals(1704067200000L, plant.getValidityStart());
        assertEquals(0, plant.getValidityEnd());
        MobileCredential key = plant.getMobileCredentials().get(0);
        assertEquals("G1", key.getGateUid());
        assertEquals(9, key.getGateId());
        assertEquals("Libra", key.getGateType());
        assertEquals("0aff", key.getKeyRawData());
        assertEquals(address, key.getPlantAddress());
        assertTrue(key.isMaintenance());

        // This time the plant is already in the map, so only one request is made and it carries
        // the stored credential with no new enrollment.
        refresh();
        assertEquals(3, requestSignatures.size());
        assertEquals(plant.getRndCredential(), requestSignatures.get(2));
    }

    @Test
    public void refusedRefreshLeavesKeychainUntouched() throws Exception {
        // The same reply body, but with a negative ResCode; it applies to the first request
        // already.
        resCode = -3;
        try {
            refresh();
            fail("a negative result code must fail the refresh");
        } catch (V364SdkException e) {
            assertEquals(V364SdkErrorCode.V364_API_CMD_FAILED, e.getV364SdkErrorCode());
        }
        // The refusal comes on the enrollment, so no keychain request follows and storePlant is
        // never called.
        assertEquals(1, requestSignatures.size());
        assertTrue(plants.isEmpty());
    }
}
