package anda.travel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.util.protocol.ProtocolManager;
import anda.travel.stub.ApiServer;
import anda.travel.utils.ApiManager;

import android.os.Looper;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import com.amap.api.location.AMapLocationClient;

/**
 * Test and launcher helper: one certificate for 127.0.0.1/localhost per JVM, trusted through javax.net.ssl.trustStore.
 * Call before the first TLS use. The factory is kept in the system properties so that every
 * Robolectric sandbox gets the same certificate. Also the REST stand-in as a class rule, logins and waits on the main looper.
 */
public final class TestSupport {

    /**
     * System properties are shared by the whole JVM, while each Robolectric sandbox loads its own
     * copy of this class, so a static field would not be shared.
     */
    private static final String KEY = "anda.test.https.factory";

    /** Server-side socket factory for MockWebServer.useHttps(factory, false). */
    public static synchronized SSLSocketFactory serverSocketFactory() throws Exception {
        Object factory = System.getProperties().get(KEY);
        // Built on the first call only. The method is synchronized so that two servers starting at
        // once do not create two certificates.
        if (factory == null) {
            HeldCertificate cert = new HeldCertificate.Builder()
                    .addSubjectAlternativeName("127.0.0.1").addSubjectAlternativeName("localhost").build();
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty key store to receive the certificate.
            ks.load(null, null);
            ks.setCertificateEntry("test", cert.certificate());
            File file = File.createTempFile("trust", ".jks");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                ks.store(out, "changeit".toCharArray());
            }
            // The default SSL context reads these properties when it is first created, which is
            // why the trust store has to exist before any TLS connection.
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            // The server side presents the held certificate together with its private key.
            factory = new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory();
            System.getProperties().put(KEY, factory);
        }
        return (SSLSocketFactory) factory;
    }

    /** A started HTTPS MockWebServer on 127.0.0.1; base URL: server.url("/"). */
    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.useHttps(serverSocketFactory(), false);
        // Port 0 lets the OS pick a free port; getPort() reads it back.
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
        // Needs the Application already created by Robolectric, since the store comes from its
        // component.
        ApiManager store = Application.getAppComponent().apiManager();
        RetrofitRequestTool.saveToken(store, user.token);
        RetrofitRequestTool.saveUuid(store, user.uuid);
        return user;
    }

    /** Logs a new passenger with a fresh mobile in (see logIn(api, mobile)). */
    public static ApiServer.User logIn(ApiServer api) {
        // Appends the last eight decimal digits of nanoTime, zero-padded: a nanoTime ending in
        // 000004567 gives 13900004567.
        return logIn(api, "139" + String.format("%08d", System.nanoTime() % 100000000));
    }

    /** Forgets the config (protocol and explanation page URLs) that the app synced: as on a fresh start. */
    public static void forgetConfig() throws ReflectiveOperationException {
        // Clears the private field by reflection, so the app holds no synced config until it syncs
        // again.
        java.lang.reflect.Field info = ProtocolManager.class.getDeclaredField("protocolInfo");
        info.setAccessible(true);
        info.set(ProtocolManager.getInstance(), null);
    }

    /**
     * The REST stand-in of a test class, used as
     * {@code @ClassRule public static final TestSupport.ApiRule api = new TestSupport.ApiRule();}:
     * started by startApi before the class, with stub.location at the given place (default 武林广场); shut down after it.
     */
    public static class ApiRule extends ApiServer implements TestRule {
        private final String location;
        /**
         * Set only while the rule runs, so port() works inside the test class but not before it.
         */
        private MockWebServer server;

        public ApiRule() {
            this("30.2741,120.1635");
        }

        public ApiRule(String location) {
            this.location = location;
        }

        public int port() {
            return server.getPort();
        }

        @Override
        public Statement apply(Statement base, Description description) {
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    // The server and api.host are in place before any test runs, and the location
                    // property is set before the app reads it.
                    server = startApi(ApiRule.this);
                    forgetConfig(); // synced from an earlier class's server
                    System.setProperty(AMapLocationClient.LOCATION_PROPERTY, location);
                    try {
                        base.evaluate();
                    } finally {
                        // The finally block shuts the server down even when a test fails. The
                        // system properties stay set afterwards.
                        server.shutdown();
                    }
                }
            };
        }
    }

    /**
     * Runs the main looper at least once (a click re-enables ButterKnife's clicks there), then every 20 ms until done
     * holds; fails if it still does not after 500 rounds (10 s, longer under load).
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(Duration.ZERO, done);
    }

    /** As waitFor(done), each round also moving the looper's clock on by this step (for delayed posts). */
    public static void waitFor(Duration step, BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Duration.ZERO advances no time, so each round runs only tasks that are already due;
            // a positive step also releases delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        // The final check asserts the condition, so a timeout fails the test rather than returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main looper every 20 ms for this long: lets what is under way (server and socket answers) arrive. */
    public static void settle(long millis) throws InterruptedException {
        // Unlike waitFor, this never moves the looper clock forward, so posts delayed into the
        // future stay queued.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
