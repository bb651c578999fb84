/*
 * Robolectric tests of the article pager opened from a news-list row: which page it opens on, each
 * article's image, slider or video, the like label and the share intent, coming back after the
 * activity is recreated, and pages built when the detail fetch fails or does not exist. Each test
 * starts MainActivity against the rule's feed server. The main looper is run by hand through
 * FeedServerRule's helpers, since the app's downloads finish on pool threads and post their
 * results back.
 */
package com.example.android.navigationdrawerexample;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.example.android.navigationdrawerexample.fragment.FragmentDetetailPager;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.DatabaseHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

import static com.example.android.navigationdrawerexample.FeedServerRule.animate;
import static com.example.android.navigationdrawerexample.FeedServerRule.idleFor;
import static com.example.android.navigationdrawerexample.FeedServerRule.idleUntilImage;
import static com.example.android.navigationdrawerexample.FeedServerRule.idleUntilItems;
import static com.example.android.navigationdrawerexample.FeedServerRule.page;
import static com.example.android.navigationdrawerexample.FeedServerRule.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed lists B (two images), A (one image) and C (a video), in that order; D, in the
 * second feed, has no detail to fetch.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    @Rule
    public FeedServerRule feeds = new FeedServerRule();

    /**
     * Waits for all three rows because the feed loads off the main thread. animate then runs the
     * frames that let the fragment change and the pager settle.
     */
    private static MainActivity openRow(int row) throws InterruptedException {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.list);
        idleUntilItems(list, 3);
        list.performItemClick(null, row, 0);
        animate(activity);
        return activity;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String like(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.btn_like)).getText().toString();
    }

    private static void swipe(MainActivity activity, int item) {
        ((ViewPager) activity.findViewById(R.id.myviewpager)).setCurrentItem(item);
        animate(activity);
    }

    @Test
    public void rowOpensPagerAtItWithEachArticlesImageSliderOrVideoSaved() throws Exception {
        // Row 1 is A, so the pager must open on A's own index rather than on its first page.
        MainActivity activity = openRow(1);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.myviewpager)).getCurrentItem());
        View a = page(activity, "Tin A");
        assertEquals("Thứ hai 14/12/2026 08:00:00", text(a, R.id.date_detail));
        assertEquals("Đoạn một.\n \nĐoạn hai.\n \n", text(a, R.id.newsDetail));
        assertEquals(View.GONE, a.findViewById(R.id.slider).getVisibility());
        // A has one image, so the slider stays hidden, and the plain ImageView gets a bitmap once
        // the download posts back.
        assertEquals(64, idleUntilImage((ImageView) a.findViewById(R.id.imageview)).getWidth());

        // B has two images, so they go into the slider, which starts on the first and moves to the
        // second.
        View b = page(activity, "Tin B");
        assertEquals(View.GONE, b.findViewById(R.id.imageview).getVisibility());
        SliderLayout slider = b.findViewById(R.id.slider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals("http://img.example/blue.png", slider.getCurrentSlider().getUrl());
        slider.moveNextPosition(false);
        assertEquals("http://img.example/green.png", slider.getCurrentSlider().getUrl());

        // C is a video, so the video view and its button show and both kinds of image view stay
        // hidden.
        View c = page(activity, "Tin C");
        assertEquals(View.VISIBLE, c.findViewById(R.id.videoview).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.btnvideo).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.imageview).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.slider).getVisibility());

        // Opening the pager saves every article of the feed, checked here by link, and not only
        // the one tapped.
        DatabaseHandler db = new DatabaseHandler(activity);
        for (String link : new String[]{"a/tin-a", "b/tin-b", "c/tin-c"}) {
            assertTrue(db.checkNewsIsExist("http://news.example/" + link + ".html"));
        }
    }

    @Test
    public void likeFollowsTheArticleOnScreenAndShowsAgainWhenReopened() throws Exception {
        // Row 0 is B. The like label must follow the page on screen: B shows as liked, A does not,
        // and B does again after swiping back.
        MainActivity activity = openRow(0);
        assertEquals("Thích", like(activity));
        activity.findViewById(R.id.btn_like).performClick();
        assertEquals("Đã thích", like(activity));
        swipe(activity, 1);
        assertEquals("Thích", like(activity));
        swipe(activity, 0);
        assertEquals("Đã thích", like(activity));

        // Back leaves the pager. Reopening B reads its liked state from the database, and unliking
        // it removes the only like, which leaves the liked list empty.
        activity.findViewById(R.id.btn_back).performClick();
        ListView list = activity.findViewById(R.id.list);
        idleUntilItems(list, 3);
        list.performItemClick(null, 0, 0);
        animate(activity);
        assertEquals("Đã thích", like(activity));
        activity.findViewById(R.id.btn_like).performClick();
        assertEquals("Thích", like(activity));
        assertEquals(0, new DatabaseHandler(activity).getAllLikeNews().size());
    }

    @Test
    public void shareSendsTheLinkOfTheArticleOnScreen() throws Exception {
        // Two swipes end on page 2, C, so the shared text must be C's link and not that of the
        // article first opened.
        MainActivity activity = openRow(0);
        swipe(activity, 1);
        swipe(activity, 2);
        activity.findViewById(R.id.btn_share).performClick();
        // The chooser wraps the plain-text intent, which carries the link in EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("http://news.example/c/tin-c.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pagerComesBackWhenTheSystemRecreatesItsActivity() throws Exception {
        // The controller is kept so that this same activity can be recreated later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.list);
        idleUntilItems(list, 3);
        list.performItemClick(null, 1, 0);
        animate(controller.get());
        // As after the process was killed
        FragmentDetetailPager.mDatalist = null;
        FragmentDetetailPager.CurrentNews = null;
        // recreate() saves state, destroys the activity and builds a new one, so the pager must
        // come back on index 1 with A as the current news.
        MainActivity activity = controller.recreate().get();
        animate(activity);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.myviewpager)).getCurrentItem());
        assertEquals("Tin A", FragmentDetetailPager.CurrentNews.title);
    }

    @Test
    public void interruptedDetailFetchLeavesAPageWithoutVideoThatStops() throws Exception {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.list);
        idleUntilItems(list, 3);
        // A proxy that answers nothing for a second keeps the fetch from ending before get()
        final ServerSocket silent = new ServerSocket(0);
        // Moves the HTTP proxy port to the silent socket, so the detail request connects but gets
        // no answer until the thread below closes it.
        System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    silent.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }.start();
        // The click runs on this same interrupted thread, so waiting for the fetch in get() throws
        // at once and the pager is built without a detail. The page therefore has an empty title
        // and no video.
        Thread.currentThread().interrupt();
        list.performItemClick(null, 0, 0);
        animate(activity);
        View b = ((ViewPager) activity.findViewById(R.id.myviewpager)).getChildAt(0);
        assertEquals("", text(b, R.id.newsTitleDetail));
        assertEquals(View.GONE, b.findViewById(R.id.videoview).getVisibility());
        // Back must still lead to the list after the failed fetch.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void articleWhoseDetailCannotBeFetchedShowsItsListFieldsWithoutVideo() throws Exception {
        // Drawer row 1 opens the second feed, which holds only D. idleFor(0) runs the fragment
        // transaction that the click queued.
        MainActivity activity = start();
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);
        idleFor(0);
        ListView list = activity.findViewById(R.id.list);
        idleUntilItems(list, 1);
        list.performItemClick(null, 0, 0);
        animate(activity);
        View d = page(activity, "Tin D");
        assertEquals("Thứ tư 16/12/2026 07:15:00", text(d, R.id.date_detail));
        // With no detail to fetch, D's page uses the date and image from the list, leaves the body
        // empty and shows no video.
        assertEquals("", text(d, R.id.newsDetail));
        assertEquals(View.VISIBLE, d.findViewById(R.id.imageview).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.videoview).getVisibility());
    }
}
