/*
 * Runs the SOAP client against an in-process HTTP server on an ephemeral loopback port. Each test
 * sets status and reply before calling the client. The handler stores the raw request body in
 * lastRequest and answers with those values, so a test can check both the envelope sent and how
 * the reply is parsed. Cases cover a version query, a SOAP fault, a mobile-key credential reply
 * and URL validation.
 */
package com.valmerel.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.valmerel.soap.model.CredentialMobileKey;
import com.valmerel.soap.webresponse.CredentialMobileKeyResponse;
import com.valmerel.soap.webresponse.SystemGetVersionResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class V364WebServiceTest {

    private HttpServer server;
    /**
     * Overwritten by each request, so after several calls it holds only the last one.
     */
    private String lastRequest;
    private int status;
    private String reply;
    private V364WebService webService;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies the whole request body; read returns -1 once the body is exhausted, which
            // ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            lastRequest = body.toString("UTF-8");
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // Passing the exact byte count sends a fixed-length response rather than a chunked
            // one.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        webService = new V364WebService();
        webService.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The string from this context becomes the uuid element of a polling request, as the fault
        // test checks.
        webService.setIV364Context(() -> "0123456789ab");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Wraps a body in a SOAP 1.1 envelope with prefix ns bound to urn:OFLACS; requests bind the
     * same namespace to prefix urn, so replies differ from requests in prefix only.
     */
    private static String envelope(String body) {
        return "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"urn:OFLACS\">"
                + "<SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    @Test
    public void versionRequestIsSentAsEnvelopeAndReplyIsParsed() throws Exception {
        status = 200;
        reply = envelope("<ns:SystemGetVersionResponse><ns:ResCode>0</ns:ResCode><ns:Description>ok</ns:Description>"
                + "<ns:Version>4.2.1</ns:Version></ns:SystemGetVersionResponse>");

        SystemGetVersionResponse response = webService.getSystemVersion();

        // Passing the request as the message shows the whole body when the check fails.
        assertTrue(lastRequest, lastRequest.contains("<soapenv:Body><urn:SystemGetVersion></urn:SystemGetVersion></soapenv:Body>"));
        assertTrue(lastRequest.contains("xmlns:urn=\"urn:OFLACS\""));
        assertEquals(0, response.getResCode());
        assertEquals("ok", response.getMessage());
        assertEquals("4.2.1", response.getVersion());
    }

    @Test
    public void soapFaultBecomesSoapExceptionWithHttpStatus() {
        status = 500;
        reply = envelope("<SOAP-ENV:Fault><faultcode>SOAP-ENV:Server</faultcode><faultstring>boom</faultstring></SOAP-ENV:Fault>");
        try {
            // A 500 status with a Fault body must surface as SoapException, with that status in
            // getCode.
            webService.getSystemPolling();
            fail("a SOAP fault must raise SoapException");
        } catch (SoapException e) {
            assertEquals(500, e.getCode());
        }
        // Checked after the catch: the full polling request was still sent before the fault came
        // back.
        assertTrue(lastRequest.contains("<urn:SystemPolling><urn:uuid>0123456789ab</urn:uuid></urn:SystemPolling>"));
    }

    @Test
    public void credentialReplyYieldsKeysAndRandomCredentialFromSignature() throws Exception {
        status = 200;
        reply = envelope("<ns:CredentialMobileKeyResponse><ns:ResCode>0</ns:ResCode>"
                + "<ns:CredentialId>7</ns:CredentialId><ns:Signature>server-sig</ns:Signature>"
                + "<ns:KeyChain><ns:MaintDSTIdx>3</ns:MaintDSTIdx><ns:Keys>"
                + "<ns:item><ns:GateUid>G1</ns:GateUid><ns:GateId>11</ns:GateId><ns:KeyRawData>0aff</ns:KeyRawData></ns:item>"
                + "<ns:item><ns:GateUid>G2</ns:GateUid><ns:GateId>12</ns:GateId><ns:Open>false</ns:Open></ns:item>"
                + "</ns:Keys></ns:KeyChain></ns:CredentialMobileKeyResponse>");

        // The signature abc is echoed into the request and feeds the random credential read back
        // below.
        CredentialMobileKeyResponse first = webService.getMobileKeyCredentials("phone", null, "abc");
        String rnd = first.getRndCredential();

        assertTrue(lastRequest.contains("<urn:macAddress>phone</urn:macAddress><urn:mobileKeySignature>abc</urn:mobileKeySignature>"));
        assertEquals(7, first.getCredentialId());
        assertEquals(3, first.getMaintDSTIdx());
        assertEquals(2, first.getCredentialMobileKeysResponse().size());
        CredentialMobileKey g1 = first.getCredentialMobileKeysResponse().get(0);
        assertEquals("G1", g1.getGateUid());
        assertEquals(11, g1.getGateId());
        assertEquals("0aff", g1.getKeyRawData());
        // The second item has no KeyRawData and an explicit Open of false, while the first has no
        // Open element.
        assertEquals(false, first.getCredentialMobileKeysResponse().get(1).isOpen());
        assertNotNull(rnd);
        assertEquals(64, rnd.length());
        // the same reply to a request signed otherwise gives another credential
        CredentialMobileKeyResponse second = webService.getMobileKeyCredentials("phone", null, "abd");
        assertTrue(!rnd.equals(second.getRndCredential()));
        // Repeating the first signature gives the first value back, so with the same reply the
        // credential depends only on the signature.
        assertEquals(rnd, webService.getMobileKeyCredentials("phone", null, "abc").getRndCredential());
    }

    @Test
    public void validatedUrlFallsBackToPlainHttpOnlyWhenHttpWasGiven() {
        // the server here speaks plain HTTP, so the HTTPS probe fails
        String hostPath = "127.0.0.1:" + server.getAddress().getPort() + "/api";

        assertEquals("http://" + hostPath, Soap.validateUrl("http://" + hostPath));
        // The probe fails in both cases; only the http input yields an http address, while the
        // https input is returned as given.
        assertEquals("https://" + hostPath, Soap.validateUrl("https://" + hostPath));
    }
}
