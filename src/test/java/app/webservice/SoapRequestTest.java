/*
 * Runs the real request path against an in-process HTTP server that records each request body and
 * answers with a canned body chosen by the SOAP method name. Setup routes all plain HTTP through
 * that server as a proxy, so the request reaches it whatever host the app targets; teardown clears
 * the proxy settings and stops the server. Each test loads answers, sends one request through
 * call, and checks either the decoded result or the exception type, along with the envelope that
 * was sent.
 */
package app.webservice;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.common.PrefsUtils;
import app.net.JsonRequestCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SOAP stack: the envelope it sends, and how it reads the service's answers and failures. */
@RunWith(RobolectricTestRunner.class)
public class SoapRequestTest {

    HttpServer server;
    final AtomicReference<String> sent = new AtomicReference<>();
    final Map<String, String> answers = new HashMap<>();  // method -> whole response body

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            sent.set(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String action = ex.getRequestHeaders().getFirst("SOAPAction");
            // The method name is the part of the SOAPAction header after its last slash, and it
            // selects the canned answer.
            byte[] body = answers.get(action.substring(action.lastIndexOf('/') + 1)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Java URL connections send http requests to this proxy, which is the test server itself.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        PrefsUtils.putString2("system_user_name", "t1");
    }

    @After
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** Sends one request the way the screens do and returns what reached its callback. */
    Object call(String method) throws InterruptedException {
        // The callback stores either the parsed result or the exception here; null means nothing
        // has arrived yet.
        AtomicReference<Object> got = new AtomicReference<>();
        RequestInfo.instanceWithoutUid().method(method).param("clientName", "A&B <1>")
                .type(new TypeToken<BsResult<String>>() {}.getType()).build()
                .send(new JsonRequestCallback<BsResult<String>>(new TypeToken<BsResult<String>>() {}.getType()) {
                    @Override
                    public void onResponse(BsResult<String> result) {
                        got.set(result);
                    }

                    @Override
                    public void onError(Exception e) {
                        got.set(e);
                    }
                }, null);
        // Polls up to 200 times, sleeping 10 ms and running due main-looper work on each pass, so
        // the wait ends after about two seconds; the idle is what lets callbacks posted to the
        // main thread run.
        for (int i = 0; i < 200 && got.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The value is null if no callback ran within the wait.
        return got.get();
    }

    /**
     * Returns the lowercase two-digit hex of the UTF-8 bytes, the form in which the service's
     * answer carries its JSON; "A" gives "41".
     */
    static String hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void sendsASoap12EnvelopeAndDecodesTheHexResult() throws Exception {
        // The result element carries the JSON as hex, and the non-ASCII message checks that
        // decoding keeps UTF-8 intact.
        answers.put("getClient", "<soap:Envelope><soap:Body><getClientResponse><getClientResult>"
                + hex("{\"rst\":true,\"msg\":\"好\",\"code\":0,\"val\":\"v1\"}")
                + "</getClientResult></getClientResponse></soap:Body></soap:Envelope>");
        BsResult<?> result = (BsResult<?>) call("getClient");
        assertTrue(result.success());
        assertEquals("v1", result.val);
        assertEquals("好", result.msg);
        String envelope = sent.get();
        // The namespace of a SOAP 1.2 envelope.
        assertTrue(envelope.contains("xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\""));
        // The parameter is XML-escaped, with &, < and > turned into entities inside tem-prefixed
        // elements named after the method and the parameter.
        assertTrue(envelope, envelope.contains("<tem:getClient><tem:clientName>A&amp;B &lt;1&gt;</tem:clientName></tem:getClient>"));
    }

    @Test
    public void aNotFoundPageAndAnAnswerWithoutItsResultFail() throws Exception {
        answers.put("getClient", "<html>404 - Not Found</html>");
        // An HTML page returned instead of an envelope surfaces as HttpErrorException.
        assertTrue(call("getClient") instanceof HttpErrorException);
        answers.put("getClient", "<soap:Envelope><soap:Body>busy</soap:Body></soap:Envelope>");
        Object failure = call("getClient");
        // An envelope without the result element fails with a plain IOException, not the HTTP
        // error subtype.
        assertTrue(failure instanceof IOException && !(failure instanceof HttpErrorException));
    }

    @Test
    public void hexDecodingTakesAnOptionalPrefix() {
        // decodeHex accepts a leading 0x, and bytesToHex and decodeHex round-trip.
        assertEquals("工厂", SoapRequest.decodeHex("0x" + hex("工厂")));
        assertEquals("abc", SoapRequest.decodeHex(SoapRequest.bytesToHex("abc".getBytes(StandardCharsets.UTF_8))));
    }
}
