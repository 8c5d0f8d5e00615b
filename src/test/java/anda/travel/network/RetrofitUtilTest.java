/*
 * Exercises RetrofitUtil's service factory against a MockWebServer. A form POST declared here gets
 * a reply envelope of returnCode, msg and data. A 200 reply is unwrapped into the data object, and
 * another code ends the stream with a RequestError. The token and uuid stored through
 * RetrofitRequestTool on the shared ApiManager are added to the form body. setUp starts the server
 * and builds the service on its /api/ path before each test, and tearDown shuts it down so no
 * queued reply reaches the next test.
 */
package anda.travel.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anda.travel.TestSupport;
import anda.travel.utils.ApiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilTest {

    /**
     * Minimal service for these tests; its single form field id is the one the body check expects
     * first.
     */
    public interface Api {
        @FormUrlEncoded
        @POST("token/item")
        Observable<Item> item(@Field("id") String id);
    }

    /**
     * Field names match the keys of the data object in the queued success reply.
     */
    public static class Item {
        public String name;
        public int count;
    }

    private MockWebServer server;
    private ApiManager apiManager;
    private Api api;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        apiManager = new ApiManager(RuntimeEnvironment.getApplication());
        // The base URL ends in a slash, which Retrofit needs for the relative path token/item to
        // resolve under /api/.
        api = RetrofitUtil.getService(Api.class, server.url("/api/").toString(), apiManager);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void successReplyGivesDataWithTokenSent() throws Exception {
        // Token and uuid are saved before the call so they show up after the declared id field, as
        // the body assertion checks.
        RetrofitRequestTool.saveToken(apiManager, "tk1");
        RetrofitRequestTool.saveUuid(apiManager, "u1");
        server.enqueue(new MockResponse().setBody("{\"returnCode\":200,\"msg\":\"成功\",\"data\":{\"name\":\"a\",\"count\":3}}"));
        Item item = api.item("7").toBlocking().single();
        assertEquals("a", item.name);
        assertEquals(3, item.count);
        // takeRequest returns the request the server recorded; the expected body has id first,
        // then token, then uuid.
        assertEquals("id=7&token=tk1&uuid=u1", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void errorReplyGivesRequestError() {
        // A returnCode other than 200 must end the stream with an error instead of emitting an
        // Item.
        server.enqueue(new MockResponse().setBody("{\"returnCode\":31001,\"msg\":\"有未完成订单\",\"data\":{\"orderUuid\":\"o9\"}}"));
        TestSubscriber<Item> subscriber = new TestSubscriber<>();
        api.item("7").subscribe(subscriber);
        // get(0) fails if no error arrived, and the cast fails if the error is of another type, so
        // this line checks both.
        RequestError error = (RequestError) subscriber.getOnErrorEvents().get(0);
        assertEquals(31001, error.getReturnCode());
        assertEquals("有未完成订单", error.getMsg());
        // data comes back as the raw JSON text of the reply's data object, unparsed.
        assertEquals("{\"orderUuid\":\"o9\"}", error.getData());
    }

    @Test
    public void tokenAndUuidAreKept() {
        RetrofitRequestTool.saveToken(apiManager, "tk2");
        RetrofitRequestTool.saveUuid(apiManager, "u2");
        // A fresh ApiManager over the same application reads the saved values, so they are
        // persisted rather than held by one instance.
        ApiManager again = new ApiManager(RuntimeEnvironment.getApplication());
        assertEquals("tk2", RetrofitRequestTool.getToken(again));
        assertEquals("u2", RetrofitRequestTool.getUuid(again));
        // Saving null through one manager clears the token as seen through the other.
        RetrofitRequestTool.saveToken(again, null);
        assertTrue(RetrofitRequestTool.getToken(apiManager) == null);
    }
}
