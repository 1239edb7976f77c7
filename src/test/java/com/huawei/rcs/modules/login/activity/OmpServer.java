/*
 * Serves the app's OMP requests over HTTPS on the loopback address for Robolectric tests. The
 * constructor makes a fresh self-signed key with keytool, makes it the default HttpsURLConnection
 * trust, starts the server on a free port and writes that port into the OMP settings. Each request
 * enters handle, which parses the JSON body and lets answer pick the reply by the path's ending.
 * answer and smsTo share smsCodes and the session counter under the instance lock, because
 * requests are handled on the server's thread while tests read from their own. Tests call await to
 * pump the main looper until the app has taken in a reply.
 */
package com.huawei.rcs.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.huawei.rcs.caasomp.CaasOmpCfg;
import com.huawei.rcs.login.AccountStore;
import com.huawei.rcs.login.LoginApi;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/**
 * The operator's OMP server for the tests, over HTTPS on this machine with a key that keytool
 * makes: picture code (it shows PIC_CODE), SMS code (the code "sent" is kept for the test to read),
 * registration, password reset and change on the stand-in login's accounts. The app is set to OMP
 * mode and pointed at it, as the network settings do.
 */
final class OmpServer implements HttpHandler {

    static final String PIC_CODE = "4321";

    /**
     * Sent unchanged as the "pic" field of every picture code reply.
     */
    private static final String PIC = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private final HttpsServer server;

    /**
     * Latest SMS code per number. /smsCode sets it, and a successful /appUser, /resetPwd or other
     * code-checked request removes it, so each code works once.
     */
    private final Map<String, String> smsCodes = new HashMap<String, String>();

    /**
     * Numbers registered through /appUser, with their passwords. It is package-visible so tests
     * can check a registration, and a number already here is refused a second one.
     */
    final Map<String, String> registered = new HashMap<String, String>();

    /**
     * Counter behind the "s"+n session IDs. /smsCode accepts only the ID from the latest /picCode
     * reply.
     */
    private int session;

    OmpServer(Context app) throws Exception {
        char[] pass = "omp-test".toCharArray();
        File store = File.createTempFile("omp", ".p12");
        // The temp file only reserves a unique name. It is deleted so keytool creates the keystore
        // itself rather than meeting an empty file.
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "omp", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "omp-test", "-keypass", "omp-test").inheritIO().start();
        // Stops the test here if keytool exits with anything but 0.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same keystore serves as trust store, so clients using this context trust exactly
        // this self-signed certificate.
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // Sets the default for every HttpsURLConnection opened afterwards in this JVM, before the
        // server starts taking requests.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        // Port 0 lets the system pick a free port, which is read back below; backlog 0 asks for
        // the default.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // The root context routes every path to handle.
        server.createContext("/", this);
        server.start();

        AppPreferences.getPreferences(app, "key_tms_omp").putInt("key_tms_omp", 1);
        CaasOmpCfg.setString(0, "127.0.0.1");
        // The port is known only after binding, so it is read from the running server.
        CaasOmpCfg.setUint(1, server.getAddress().getPort());
    }

    void stop() {
        // Delay 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** The SMS code last sent to number, or null. */
    synchronized String smsTo(String number) {
        return smsCodes.get(number);
    }

    /** Runs the main looper until done holds: the answers arrive from the network thread. */
    static void await(BooleanSupplier done) {
        // The deadline is 15 s of wall-clock time; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer from the OMP server");
            }
            // Runs what the app posted to the main thread, such as callbacks for replies from the
            // network thread, before checking again.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; polling goes on until done holds or the deadline
                // passes.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            // A body that is not a JSON object, an empty one included, throws JSONException and
            // gets resultcode 2.
            JSONObject body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            answer = answer(path, body).toString();
        } catch (JSONException e) {
            answer = "{\"resultcode\":2}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // Every reply goes out as HTTP 200 with a fixed length, so failures show only in
        // resultcode.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject body) throws JSONException {
        // Starts as success, and each failing branch overwrites resultcode.
        JSONObject result = new JSONObject().put("resultcode", 0);
        String number = body.optString("number");
        // Looked up before branching. Only the paths after /changePwd need it to match the
        // request's smsCode.
        String code = smsCodes.get(number);
        if (path.endsWith("/picCode")) {
            // Each picture request opens a new session: the first returns "s1", the second "s2",
            // which makes "s1" stale.
            return result.put("newSessionID", "s" + (++session)).put("pic", PIC);
        } else if (path.endsWith("/smsCode")) {
            // Needs PIC_CODE and the current session's ID. Otherwise the reply is 1021010 and no
            // code is stored.
            if (!PIC_CODE.equals(body.optString("picCode")) || !("s" + session).equals(body.optString("sessionID"))) {
                return result.put("resultcode", 1021010);
            }
            // (session*7919) % 900000 + 100000 gives a six-digit code: session 1 gives 107919,
            // session 2 gives 115838. A new request for the same number replaces the old code.
            smsCodes.put(number, String.valueOf(100000 + session * 7919 % 900000));
            return result.put("duration", 60);
        } else if (path.endsWith("/changePwd")) {
            // Acts on the logged-in user's account, not on number. No logged-in user, or a wrong
            // old password, gives 1010012.
            String user = LoginApi.getCurUserName();
            if (user == null || !body.optString("oldPassword").equals(AccountStore.password(user))) {
                return result.put("resultcode", 1010012);
            }
            AccountStore.setPassword(user, body.optString("newPassword"));
            return result;
        } else if (code == null || !code.equals(body.optString("smsCode"))) {
            return result.put("resultcode", 1021020);
        } else if (path.endsWith("/appUser")) {
            // A number that AccountStore knows, or that was already registered here, gives
            // 1016002.
            if (AccountStore.find(number) != null || registered.containsKey(number)) {
                return result.put("resultcode", 1016002);
            }
            registered.put(number, body.optString("password"));
        } else if (path.endsWith("/resetPwd")) {
            // A reset works only for numbers AccountStore knows; any other number gets 1016001.
            if (AccountStore.find(number) == null) {
                return result.put("resultcode", 1016001);
            }
            AccountStore.setPassword(number, body.optString("password"));
        }
        smsCodes.remove(number);
        return result;
    }
}
