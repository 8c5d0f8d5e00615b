/*
 * Pins the expiry rule of HomeUIManager by setting the clock with SystemClock, calling
 * setExpireTime(0) and formatting getExpireTime. The cases show the rule: add twenty minutes,
 * round the minute up to a multiple of ten and keep the seconds.
 */
package anda.travel.passenger.data.home;

import static org.junit.Assert.assertEquals;

import anda.travel.passenger.common.Application;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "anda.travel.passenger.data.home")
public class HomeUIManagerTest {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String expireAt(String now) throws Exception {
        SystemClock.setCurrentTimeMillis(format.parse(now).getTime());
        HomeUIManager manager = Application.getAppComponent().homeUIManager();
        // Called with 0, as here, the expiry is derived from the current time.
        manager.setExpireTime(0);
        return format.format(manager.getExpireTime());
    }

    @Test
    public void expireTimeIsTheTenMinuteMarkTwentyToTwentyNineMinutesAhead() throws Exception {
        // Trace: 14:37:12 plus twenty minutes is 14:57:12, the minute rounds up to 15:00 and the
        // 12 seconds stay; 23:45 gives 00:05, rounded to 00:10 the next day.
        assertEquals("2026-03-02 14:20:05", expireAt("2026-03-02 14:00:05"));
        assertEquals("2026-03-02 14:30:00", expireAt("2026-03-02 14:01:00"));
        assertEquals("2026-03-02 15:00:12", expireAt("2026-03-02 14:37:12"));
        assertEquals("2026-03-03 00:10:00", expireAt("2026-03-02 23:45:00"));
    }
}
