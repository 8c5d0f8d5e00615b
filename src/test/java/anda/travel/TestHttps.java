package anda.travel;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.common.Application;
import anda.travel.stub.ApiServer;
import anda.travel.utils.ApiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Test and launcher helper: one certificate for 127.0.0.1/localhost per JVM, trusted through javax.net.ssl.trustStore.
 * Call before the first TLS use. The factory is kept in the system properties so that every
 * Robolectric sandbox gets the same certificate.
 */
public final class TestHttps {

    private static final String KEY = "anda.test.https.factory";

    /** Server-side socket factory for MockWebServer.useHttps(factory, false). */
    public static synchronized SSLSocketFactory serverSocketFactory() throws Exception {
        Object factory = System.getProperties().get(KEY);
        if (factory == null) {
            HeldCertificate cert = new HeldCertificate.Builder()
                    .addSubjectAlternativeName("127.0.0.1").addSubjectAlternativeName("localhost").build();
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(null, null);
            ks.setCertificateEntry("test", cert.certificate());
            File file = File.createTempFile("trust", ".jks");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                ks.store(out, "changeit".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            factory = new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory();
            System.getProperties().put(KEY, factory);
        }
        return (SSLSocketFactory) factory;
    }

    /** A started HTTPS MockWebServer on 127.0.0.1; base URL: server.url("/"). */
    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.useHttps(serverSocketFactory(), false);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server;
    }

    /** The REST server stand-in on a started HTTPS server; points the app at it (api.host, read by the Application). */
    public static MockWebServer startApi(ApiServer api) throws Exception {
        MockWebServer server = start();
        server.setDispatcher(api);
        System.setProperty("api.host", "127.0.0.1:" + server.getPort());
        return server;
    }

    /** Logs a new passenger in on the stand-in and keeps the token and uuid where the app reads them. */
    public static ApiServer.User logIn(ApiServer api, String mobile) {
        ApiServer.User user = api.login(mobile);
        ApiManager store = Application.getAppComponent().apiManager();
        RetrofitRequestTool.saveToken(store, user.token);
        RetrofitRequestTool.saveUuid(store, user.uuid);
        return user;
    }
}
