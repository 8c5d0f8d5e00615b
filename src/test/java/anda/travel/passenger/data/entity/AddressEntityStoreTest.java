package anda.travel.passenger.data.entity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressEntityStoreTest {

    private static AddressEntity address(String title, String city, long time) {
        AddressEntity entity = new AddressEntity();
        entity.setTitle(title);
        entity.setCity(city);
        entity.setUpdateTime(time);
        return entity;
    }

    private static List<String> titles(String city) {
        List<String> titles = new ArrayList<>();
        for (AddressEntity e : DataSupport.order("updateTime desc").where("city=?", city).find(AddressEntity.class)) {
            titles.add(e.getTitle());
        }
        return titles;
    }

    @Test
    public void historyRowsAreSavedQueriedUpdatedAndDeleted() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
        DataSupport.saveAll(Arrays.asList(address("A", "杭州市", 1), address("B", "杭州市", 3), address("C", "上海市", 2)));
        assertEquals(Arrays.asList("B", "A"), titles("杭州市"));

        ContentValues values = new ContentValues();
        values.put("updateTime", 5L);
        assertEquals(1, DataSupport.updateAll(AddressEntity.class, values, "title=?", "A"));
        assertEquals(Arrays.asList("A", "B"), titles("杭州市"));

        // saving found rows again updates them; only the new one is inserted
        List<AddressEntity> rows = DataSupport.where("city=?", "杭州市").find(AddressEntity.class);
        rows.add(0, address("D", "杭州市", 9));
        DataSupport.saveAll(rows);
        assertEquals(Arrays.asList("D", "A", "B"), titles("杭州市"));

        assertEquals(4, DataSupport.deleteAll(AddressEntity.class));
        assertEquals(0, titles("上海市").size());
    }
}
