/*
 * Collects the order form in a private map that only createFrom fills, and hands a copy with the
 * business uuid to the order API through toMap. The put helper skips null strings, while numbers
 * are always stored. Addresses are written under an origin or dest key prefix. The appointment
 * flag, taken from surcharge, decides which create endpoint OrderRepository calls.
 */
package anda.travel.passenger.data.params;

import anda.travel.passenger.data.entity.AddressEntity;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 下单参数（预约单带出发时间，走预约接口）
 */
public class SaveOrderParam {

    private final HashMap<String, Object> params = new HashMap<>();
    private boolean appointment;

    public static SaveOrderParam createFrom(AddressEntity start, AddressEntity end, boolean surcharge,
                                            long expireTime, int passengerCount, String remark,
                                            String passengerName, String passengerMobile, String serviceType,
                                            double distance, double totalFare, long duration,
                                            String startAdCode, String endAdCode, int valuationType,
                                            String benefitUuid, String startPoiId, String endPoiId) {
        SaveOrderParam param = new SaveOrderParam();
        param.appointment = surcharge;
        param.putAddress("origin", start, startAdCode, startPoiId);
        param.putAddress("dest", end, endAdCode, endPoiId);
        param.params.put("typeTime", surcharge ? 1 : 0);
        // departTime is sent only for a positive time, so 0 or a negative value leaves it out.
        if (expireTime > 0) {
            param.params.put("departTime", expireTime);
        }
        param.params.put("passengerCount", passengerCount);
        param.put("remark", remark);
        param.put("actualName", passengerName);
        param.put("actualMobile", passengerMobile);
        param.put("serviceType", serviceType);
        param.params.put("planTrip", distance);
        param.params.put("totalFare", totalFare);
        param.params.put("planTime", duration);
        param.params.put("valuationType", valuationType);
        param.put("benefitUuid", benefitUuid);
        return param;
    }

    private void putAddress(String prefix, AddressEntity address, String adCode, String poiId) {
        // The address title is used when it is non-empty; otherwise the plain title is used, and
        // if that is null no title key is written.
        put(prefix + "Title", TextUtils.isEmpty(address.getAddressTitle()) ? address.getTitle() : address.getAddressTitle());
        put(prefix, address.getAddress());
        put(prefix + "City", address.getCity());
        put(prefix + "Adcode", adCode);
        put(prefix + "PoiId", poiId);
        params.put(prefix + "Lat", address.getLat());
        params.put(prefix + "Lng", address.getLng());
        // An entry point counts as set when either coordinate is non-zero; with both at 0 the
        // navigation point falls back to the address itself. For example, entry (0,0) with address
        // (30.1,120.2) sends NaviLat 30.1 and NaviLng 120.2.
        boolean hasEntry = address.getEntryLat() != 0 || address.getEntryLng() != 0;
        params.put(prefix + "NaviLat", hasEntry ? address.getEntryLat() : address.getLat());
        params.put(prefix + "NaviLng", hasEntry ? address.getEntryLng() : address.getLng());
    }

    private void put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public boolean isAppointment() {
        return appointment;
    }

    /**
     * 表单字段（不含空值）
     */
    public HashMap<String, Object> toMap(String busiUuid) {
        // The map is copied, so adding busiUuid leaves params unchanged and repeated calls stay
        // independent; busiUuid is put even when null, unlike the string fields.
        HashMap<String, Object> map = new HashMap<>(params);
        map.put("busiUuid", busiUuid);
        return map;
    }
}
