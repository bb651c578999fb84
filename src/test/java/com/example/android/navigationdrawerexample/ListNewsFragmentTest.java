/*
 * Robolectric tests of the news list inside MainActivity, fed by FeedServerRule. They cover the
 * home feed's order and row drawing, what shows for an empty feed and for one that never answers,
 * the offline list from the database with its toast, and pull-to-refresh replacing the list.
 * Network state is set through the shadow ConnectivityManager, and all waiting goes through the
 * rule's helpers, which idle the main looper.
 */
package com.example.android.navigationdrawerexample;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.android.navigationdrawerexample.model.News;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.DatabaseHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import static com.example.android.navigationdrawerexample.FeedServerRule.idleFor;
import static com.example.android.navigationdrawerexample.FeedServerRule.idleUntilGone;
import static com.example.android.navigationdrawerexample.FeedServerRule.idleUntilImage;
import static com.example.android.navigationdrawerexample.FeedServerRule.idleUntilImageWidth;
import static com.example.android.navigationdrawerexample.FeedServerRule.idleUntilItems;
import static com.example.android.navigationdrawerexample.FeedServerRule.pull;
import static com.example.android.navigationdrawerexample.FeedServerRule.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListNewsFragmentTest {
    @Rule
    public FeedServerRule feeds = new FeedServerRule();

    /**
     * Returns the resource id that the row's ImageView drawable was made from, as recorded by
     * Robolectric's shadow.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * A null active network stands for being offline; otherwise the app sees a connected Wi-Fi
     * network.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void feedPutsThumbnailItemOnTopWithVietnameseDatesIconsImagesAndPlayMark() throws Exception {
        ListView list = start().findViewById(R.id.list);
        idleUntilItems(list, 3);
        News b = (News) list.getAdapter().getItem(0);
        News a = (News) list.getAdapter().getItem(1);
        News c = (News) list.getAdapter().getItem(2);
        // B has the thumbnail and goes on top; A, first in the feed, takes its place.
        assertEquals("Tin B", b.title);
        assertEquals("Tin A", a.title);
        // Each date is the feed's pubDate rewritten as a Vietnamese weekday name, then
        // day/month/year and time, so B, A and C fall on three following days.
        assertEquals("Thứ ba 15/12/2026 21:30:00", b.dateTime);
        assertEquals("Thứ hai 14/12/2026 08:00:00", a.dateTime);
        assertEquals("Chủ nhật 13/12/2026 06:00:00", c.dateTime);

        // Item 0 is drawn as the header: no title text, the category icon in icon_heder and an
        // image decoded 80 wide, against 64 for the rows.
        View header = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, header.findViewById(R.id.title).getVisibility());
        assertEquals(R.drawable.thethao2, icon(header, R.id.icon_heder));
        assertEquals(80, idleUntilImage((ImageView) header.findViewById(R.id.header_iamge)).getWidth());
        View rowA = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, rowA.findViewById(R.id.header_iamge).getVisibility());
        // Each row carries its own category icon, and only C, the video, shows the play mark.
        assertEquals(R.drawable.kinhdoanh2, icon(rowA, R.id.icon_item));
        assertEquals(View.GONE, rowA.findViewById(R.id.icon_playvideo2).getVisibility());
        assertEquals(64, idleUntilImage((ImageView) rowA.findViewById(R.id.icon)).getWidth());
        View rowC = list.getAdapter().getView(2, null, list);
        assertEquals(R.drawable.trangchu2, icon(rowC, R.id.icon_item));
        assertEquals(View.VISIBLE, rowC.findViewById(R.id.icon_playvideo2).getVisibility());
    }

    @Test
    public void emptyFeedShowsErrorsAtOnceAndNoAnswerAfterTenSeconds() throws Exception {
        MainActivity activity = start();
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Drawer rows 2 and 3 lead to feeds with nothing in them. Row 2's feed answers at once, so
        // both error messages show as soon as the loading panel goes.
        drawer.performItemClick(null, 2, 2);
        idleFor(0);
        idleUntilGone(activity.findViewById(R.id.loadingPanel));
        assertEquals(View.VISIBLE, shown(activity, R.id.Error_Mesage_1));
        assertEquals(View.VISIBLE, shown(activity, R.id.Error_Mesage_2));

        // Row 3's feed never answers. The loading panel stays through nine seconds of clock, and
        // only at ten seconds does the timeout swap it for both error messages.
        drawer.performItemClick(null, 3, 3);
        idleFor(0);
        assertEquals(View.GONE, shown(activity, R.id.Error_Mesage_1));
        idleFor(9000);
        assertEquals(View.GONE, shown(activity, R.id.Error_Mesage_1));
        assertEquals(View.VISIBLE, shown(activity, R.id.loadingPanel));
        idleFor(1000);
        assertEquals(View.VISIBLE, shown(activity, R.id.Error_Mesage_1));
        assertEquals(View.VISIBLE, shown(activity, R.id.Error_Mesage_2));
        assertEquals(View.GONE, shown(activity, R.id.loadingPanel));
    }

    @Test
    public void offlineListsSavedNewsWithToast() throws Exception {
        News saved = new News();
        saved.title = "Tin đã lưu";
        saved.link = "http://news.example/e/tin-e.html";
        saved.dateTime = "Thứ hai 14/12/2026 08:00:00";
        // This news item is saved before the activity starts, so it is what the offline list must
        // show.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addNews(saved);
        setOnline(false);
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.list);
        // Offline, the list fills at once from the database with no loading panel, the toast shows
        // the internet_wifi text, and the saved item is not marked liked.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Tin đã lưu", list.getAdapter().getItem(0).toString());
        assertEquals(View.GONE, shown(activity, R.id.loadingPanel));
        assertEquals(activity.getString(R.string.internet_wifi), ShadowToast.getTextOfLatestToast());
        assertFalse(((News) list.getAdapter().getItem(0)).like);
    }

    @Test
    public void pullToRefreshFetchesTheFeedAgainAlsoAfterAnOfflineStart() throws Exception {
        // The app starts offline and goes online only afterwards, to check that a pull fetches the
        // feed even though the first load used the database.
        setOnline(false);
        MainActivity activity = start();
        setOnline(true);
        final ListView list = activity.findViewById(R.id.list);
        pull(activity);
        idleUntilItems(list, 3);
        View header = list.getAdapter().getView(0, null, list);
        ImageView image = header.findViewById(R.id.header_iamge);
        assertEquals(80, idleUntilImage(image).getWidth());
        // Overwriting the served file changes what the next request gets: one item whose thumbnail
        // is the green sample image.
        Files.write(feeds.data.toPath(), "{\"gethomes\": [{\"id\": 5, \"title\": \"Tin mới\", \"image\": \"\", \"thumbnail\": \"http://img.example/green.png\", \"link\": \"\", \"description\": \"\", \"pubDate\": \"Wed, 16 Dec 2026 09:00:00 +0700\", \"type\": \"text\"}]}".getBytes("UTF-8"));
        pull(activity);
        FeedServerRule.idleUntil(new FeedServerRule.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // The recycled header shows the new item's thumbnail.
        list.getAdapter().getView(0, header, list);
        // 40 is the new thumbnail's width, so the wait ends only once the recycled header's new
        // load lands, not on the old 80-wide bitmap.
        idleUntilImageWidth(image, 40);
        assertEquals("Tin mới", list.getAdapter().getItem(0).toString());
        // The refresh must also turn off the spinner that pull turned on.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.activity_main_swipe_refresh_layout)).isRefreshing());
    }
}
