/*
 * Tests the banner's timing on the paused main looper. After showAdMod, a reload is queued ten
 * seconds ahead and queued again each time it runs. hideAdAndShowAfterTime makes the banner and
 * its first child invisible until a show message fires after the given delay, and detaching the
 * banner from its window cancels that show.
 */
package com.example.android.navigationdrawerexample;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.example.android.navigationdrawerexample.utils.image_lazy_loading.GoogleBannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleBannerAdViewTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    /**
     * Robolectric's clock moves only when the looper is idled, so this difference is the exact
     * delay left before the next queued task.
     */
    private long nextMessageIn() {
        return looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void reloadLoopRunsEveryTenSecondsAndPausesWhileHidden() {
        GoogleBannerAdView banner = new GoogleBannerAdView(RuntimeEnvironment.getApplication(), null);
        banner.showAdMod("unit", true);
        looper.idle();
        // After the first run, one reload sits 10000 ms ahead, and running it queues the next one
        // the same distance ahead.
        assertEquals(10000, nextMessageIn());
        looper.idleFor(10000, TimeUnit.MILLISECONDS);
        assertEquals(10000, nextMessageIn());

        banner.hideAdAndShowAfterTime(3000);
        looper.idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(View.INVISIBLE, banner.getChildAt(0).getVisibility());
        // While the banner is hidden, the next message is the show 3000 ms ahead. Once it runs,
        // the 10000 ms reload spacing returns.
        assertEquals(3000, nextMessageIn());
        looper.idleFor(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
        assertEquals(10000, nextMessageIn());
    }

    @Test
    public void leavingTheWindowDropsAPendingShow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GoogleBannerAdView banner = new GoogleBannerAdView(activity, null);
        activity.setContentView(banner);
        banner.showAdMod("unit", true);
        banner.hideAdAndShowAfterTime(3000);
        looper.idle();
        // Replacing the content view detaches the banner from the window. That must drop the
        // queued show, so the banner stays invisible after the 3000 ms pass.
        activity.setContentView(new View(activity));
        looper.idleFor(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }
}
