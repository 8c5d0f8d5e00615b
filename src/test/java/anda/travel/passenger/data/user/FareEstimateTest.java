package anda.travel.passenger.data.user;

import static org.junit.Assert.assertTrue;

import anda.travel.TestHttps;
import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.stub.ApiServer;

import com.alibaba.fastjson.JSON;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FareEstimateTest {

    private static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestHttps.startApi(new ApiServer());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    private static AddressEntity place(double lat, double lng, String adCode) {
        AddressEntity address = new AddressEntity();
        address.setLat(lat);
        address.setLng(lng);
        address.setAdCode(adCode);
        return address;
    }

    private static double fare(UserRepository users, String busiUuid, double km) {
        String json = users.getFareEstimate(busiUuid, 1, km, 20 * 60000L, 0, false,
                place(30.2741, 120.1635, "330105"), place(30.2295, 120.4344, "330109")).toBlocking().single();
        return JSON.parseObject(JSON.parseObject(json).getString("1"), FareEntity.class).getTotalFare();
    }

    @Test
    public void fareGrowsWithDistance() {
        AppComponent component = Application.getAppComponent();
        String busiUuid = component.appConfig().getDistricts("330105").toBlocking().single().get(0).getUuid();
        double near = fare(component.userRepository(), busiUuid, 5);
        double far = fare(component.userRepository(), busiUuid, 30);
        assertTrue(near > 0 && far > near);
    }
}
