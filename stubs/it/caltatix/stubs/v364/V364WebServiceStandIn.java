/*
 * Stand-in for the V364 SOAP web service (the V364 master) that com.valmerel.soap.V364WebService
 * calls: a JDK HTTP server on 127.0.0.1 answering POST /api with the operations the app's V364 SDK
 * sends on the Vega lock jobs, in the envelope the soap package builds (namespace urn:OFLACS) and
 * reads (prefix ns): CredentialMobileKey, the enrollment of a mobile UUID and the key chain request,
 * and LogAppendMobileAccess, the locks' access logs. It holds one plant: its gates, each with the
 * key its lock was installed with, the mobile UUIDs the backend registered, and the access logs it
 * received. A registered mobile gets a key for every gate, made with the gate's key for the random
 * credential of the key chain reply, so that the gate's lock can check it. Other operations get a
 * SOAP fault.
 */
package it.caltatix.stubs.v364;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valmerel.soap.model.MobileKeySignature;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Hex;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class V364WebServiceStandIn implements Closeable {

    private static final String SOAP_ENV_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SERVICE_NAMESPACE = "urn:OFLACS";

    /** Result code of a request from a mobile UUID that the plant does not know. */
    private static final int RES_CODE_UNKNOWN_MOBILE = -2;

    /**
     * One door of the plant, as the key chain describes it, with the key its lock holds.
     */
    public static final class Gate {
        private final String uid;
        private final int id;
        private final String name;
        private final String deviceType;
        private final String macAddress;
        private final byte[] key;

        Gate(String uid, int id, String name, String deviceType, String macAddress, byte[] key) {
            this.uid = uid;
            this.id = id;
            this.name = name;
            this.deviceType = deviceType;
            this.macAddress = macAddress;
            this.key = key;
        }

        /** The gate UID, which its lock advertises as its name. */
        public String getUid() {
            return uid;
        }

        public int getId() {
            return id;
        }

        public String getMacAddress() {
            return macAddress;
        }

        /** The key installed in the gate's lock. */
        public byte[] getKey() {
            return key.clone();
        }
    }

    /**
     * One access log entry a phone uploaded.
     */
    public static final class AccessLogEntry {
        public final String eventTime;
        public final int gateId;
        public final int operation;
        public final int result;
        public final int credentialId;

        AccessLogEntry(String eventTime, int gateId, int operation, int result, int credentialId) {
            this.eventTime = eventTime;
            this.gateId = gateId;
            this.operation = operation;
            this.result = result;
            this.credentialId = credentialId;
        }
    }

    /** A registered mobile: its credential id and the random credential it was last given. */
    private static final class Mobile {
        final int credentialId;
        String rndCredential;

        Mobile(int credentialId) {
            this.credentialId = credentialId;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final List<Gate> gates = new ArrayList<>();
    private final Map<String, Mobile> mobiles = new HashMap<>();
    private final List<AccessLogEntry> accessLog = new ArrayList<>();
    private int nextCredentialId = 1;

    private V364WebServiceStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * Starts the web service on a free port of 127.0.0.1, with a plant without gates or mobiles.
     */
    public static V364WebServiceStandIn start() throws IOException {
        return new V364WebServiceStandIn();
    }

    /**
     * The server URL, as the backend hands it to the app (vegaMasterUrl), ending with "/".
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Adds a gate to the plant, with a new random key for its lock.
     */
    public synchronized Gate addGate(String uid, int id, String name, String deviceType, String macAddress) {
        byte[] key = new byte[16];
        random.nextBytes(key);
        Gate gate = new Gate(uid, id, name, deviceType, macAddress, key);
        gates.add(gate);
        return gate;
    }

    /**
     * Registers a mobile UUID with the plant's user, as the backend does when the user sets it.
     */
    public synchronized void registerMobile(String mobileUuid) {
        if (!mobiles.containsKey(mobileUuid)) {
            mobiles.put(mobileUuid, new Mobile(nextCredentialId++));
        }
    }

    /**
     * The access log entries received so far, oldest first.
     */
    public synchronized List<AccessLogEntry> getAccessLog() {
        return new ArrayList<>(accessLog);
    }

    /**
     * The key data of a mobile for a gate: its credential id (two bytes) and the first 16 bytes of
     * the HMAC-SHA256, with the gate's key, of the gate id, the credential id, the mobile UID and
     * the random value the mobile presents with it.
     */
    static byte[] keyData(byte[] gateKey, int gateId, int credentialId, byte[] mobileUid, byte[] randomValue)
            throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(gateKey, "HmacSHA256"));
        mac.update(ByteBuffer.allocate(4).putShort((short) gateId).putShort((short) credentialId).array());
        mac.update(mobileUid);
        byte[] digest = mac.doFinal(randomValue);
        return ByteBuffer.allocate(18).putShort((short) credentialId).put(digest, 0, 16).array();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || !"/api".equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, fault("Client", "no such endpoint"));
                return;
            }
            Element operation = operation(exchange.getRequestBody());
            String reply;
            synchronized (this) {
                switch (operation.getLocalName()) {
                    case "CredentialMobileKey":
                        reply = credentialMobileKey(operation);
                        break;
                    case "LogAppendMobileAccess":
                        reply = logAppendMobileAccess(operation);
                        break;
                    default:
                        send(exchange, 500, fault("Client", "unsupported operation " + operation.getLocalName()));
                        return;
                }
            }
            send(exchange, 200, reply);
        } catch (Exception e) {
            send(exchange, 500, fault("Server", String.valueOf(e.getMessage())));
        }
    }

    /**
     * A request signed with the mobile's current random credential asks for the key chain; any
     * other signature enrolls the mobile anew. Either way the reply's signature gives the mobile
     * its next random credential.
     */
    private String credentialMobileKey(Element request) throws Exception {
        String mobileUuid = parameter(request, "macAddress");
        String signature = parameter(request, "mobileKeySignature");
        Mobile mobile = mobiles.get(mobileUuid);
        if (mobile == null || signature == null) {
            return response("CredentialMobileKeyResponse", RES_CODE_UNKNOWN_MOBILE, "mobile not registered", "");
        }
        boolean keyChainRequest = signature.equals(mobile.rndCredential);
        byte[] replySignature = new byte[16];
        random.nextBytes(replySignature);
        String replySignatureHex = Hex.encodeHexString(replySignature);
        mobile.rndCredential = new MobileKeySignature(signature).getRndCredential(replySignatureHex);

        StringBuilder body = new StringBuilder()
                .append(element("CredentialId", mobile.credentialId))
                .append(element("Signature", replySignatureHex));
        if (keyChainRequest) {
            // the mobile presents the first half of its random credential to the locks
            byte[] mobileUid = Hex.decodeHex(mobileUuid.toCharArray());
            byte[] randomValue = Hex.decodeHex(mobile.rndCredential.substring(0, mobile.rndCredential.length() / 2).toCharArray());
            body.append("<ns:KeyChain><ns:Keys>");
            for (Gate gate : gates) {
                byte[] keyData = keyData(gate.key, gate.id, mobile.credentialId, mobileUid, randomValue);
                body.append("<ns:item>")
                        .append(element("GateUid", gate.uid))
                        .append(element("GateId", gate.id))
                        .append(element("GateName", gate.name))
                        .append(element("GateDeviceType", gate.deviceType))
                        .append(element("GateMacAddress", gate.macAddress))
                        .append(element("GateInitialized", true))
                        .append(element("Open", true))
                        .append(element("KeyRawData", Hex.encodeHexString(keyData)))
                        .append("</ns:item>");
            }
            body.append("</ns:Keys></ns:KeyChain>");
        }
        return response("CredentialMobileKeyResponse", 0, "ok", body.toString());
    }

    private String logAppendMobileAccess(Element request) {
        Element logList = child(request, "pLogList");
        for (Node node = logList == null ? null : logList.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && "item".equals(node.getLocalName())) {
                Element item = (Element) node;
                accessLog.add(new AccessLogEntry(parameter(item, "EventTime"),
                        Integer.parseInt(parameter(item, "GateId")),
                        Integer.parseInt(parameter(item, "Operation")),
                        Integer.parseInt(parameter(item, "Result")),
                        Integer.parseInt(parameter(item, "CredentialId"))));
            }
        }
        return response("LogAppendMobileAccessResponse", 0, "ok", "");
    }

    /** The operation element, the first element in the envelope's Body. */
    private static Element operation(InputStream body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element envelope = factory.newDocumentBuilder().parse(body).getDocumentElement();
        Element soapBody = child(envelope, "Body");
        for (Node node = soapBody == null ? null : soapBody.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        throw new IllegalArgumentException("no operation in the SOAP body");
    }

    private static Element child(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String parameter(Element parent, String localName) {
        Element element = child(parent, localName);
        return element == null ? null : element.getTextContent();
    }

    private static String element(String name, Object value) {
        return "<ns:" + name + ">" + escape(String.valueOf(value)) + "</ns:" + name + ">";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String response(String name, int resCode, String description, String body) {
        return envelope("<ns:" + name + ">" + element("ResCode", resCode) + element("Description", description)
                + body + "</ns:" + name + ">");
    }

    private static String fault(String code, String message) {
        return envelope("<SOAP-ENV:Fault><faultcode>SOAP-ENV:" + code + "</faultcode><faultstring>"
                + escape(message) + "</faultstring></SOAP-ENV:Fault>");
    }

    private static String envelope(String body) {
        return "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV_NAMESPACE + "\" xmlns:ns=\"" + SERVICE_NAMESPACE + "\">"
                + "<SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    private static void send(HttpExchange exchange, int status, String reply) throws IOException {
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
