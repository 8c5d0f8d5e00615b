/*
 * Drives the real SocketService against a local SocketStubServer. Before each test the service is
 * created, pointed at the stub's port and given a token and uuid saved through ApiManager, and
 * setup waits until the stub sees the login. Each test then checks one event from the server's
 * side: a push and its ack, service destruction, or a logout. Control reaches the service through
 * StatusCode posts on the shared default EventBus. Results come back through the stub's recorded
 * logins, acks and client state, which are polled with waitFor.
 */
package anda.travel.passenger.service.socket;

import static anda.travel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.code.StatusCode;
import anda.travel.passenger.common.Application;
import anda.travel.stub.SocketStubServer;
import anda.travel.utils.ApiManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {

    private SocketStubServer server;
    private ApiManager store;
    private ServiceController<SocketService> service;

    public static class Pushes {
        /**
         * The posting thread writes this list while the test thread reads it inside waitFor, so it
         * has to be a concurrent list.
         */
        final List<StatusCode> codes = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onStatus(StatusCode code) {
            // Only type 202 is kept, so other StatusCode events on the shared bus don't fill the
            // list.
            if (code.type == 202) {
                codes.add(code);
            }
        }
    }

    @Before
    public void connectWithStoredToken() throws Exception {
        server = new SocketStubServer();
        // Points the service at the stub's local port, and is set before the service is created.
        SocketService.setHost("127.0.0.1:" + server.getPort());
        store = Application.getAppComponent().apiManager();
        // The stub must later record a login carrying exactly this token.
        RetrofitRequestTool.saveToken(store, "token-1");
        RetrofitRequestTool.saveUuid(store, "passenger-1");
        service = Robolectric.buildService(SocketService.class).create();
        EventBus.getDefault().post(new StatusCode(1));
        // Setup blocks here so that every test starts from a connection the stub has already
        // logged in.
        waitFor(() -> server.logins.contains("token-1"));
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().post(new StatusCode(2));
        service.destroy();
        server.close();
    }

    @Test
    public void serverPushArrivesAsStatusCodeAndIsAcked() throws Exception {
        Pushes pushes = new Pushes();
        EventBus.getDefault().register(pushes);
        String pushId = server.push(202, 12.5);
        // Waits for both sides: the event reaching the subscriber, and the stub receiving an ack
        // that carries this push's id.
        waitFor(() -> !pushes.codes.isEmpty() && server.acks.contains(pushId));
        // Unregistered before asserting so the subscriber does not stay on the shared default bus
        // for later tests.
        EventBus.getDefault().unregister(pushes);
        assertEquals(12.5, pushes.codes.get(0).obj1);
    }

    @Test
    public void destroyingTheServiceClosesTheConnection() throws Exception {
        service.destroy();
        waitFor(() -> !server.hasClient());
    }

    @Test
    public void logoutClearsTokenAndDisconnects() throws Exception {
        EventBus.getDefault().post(new StatusCode(3));
        waitFor(() -> !server.hasClient());
        // A logout must drop the stored token as well as the connection.
        assertNull(RetrofitRequestTool.getToken(store));
    }
}
