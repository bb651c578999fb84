package com.example.android.navigationdrawerexample;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import newsfeed.NewsFeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Serves the test feeds (src/test/resources/feeds.json, with the sample images beside it) through
 * the feed server replacement, and waits for the app's background work.
 */
public class FeedServerRule extends ExternalResource {
    public File data;
    private NewsFeedServer mServer;

    public interface Condition {
        boolean holds();
    }

    @Override
    protected void before() throws Throwable {
        File folder = Files.createTempDirectory("feeds").toFile();
        for (String image : new String[]{"blue.png", "green.png", "orange.png"}) {
            Files.copy(new File("stubs/newsfeed/sample", image).toPath(), new File(folder, image).toPath());
        }
        data = new File(folder, "feeds.json");
        Files.copy(getClass().getResourceAsStream("/feeds.json"), data.toPath());
        mServer = new NewsFeedServer(data, 0);
        mServer.useAsProxy();
    }

    @Override
    protected void after() {
        mServer.stop();
    }

    /**
     * Runs the main looper's due tasks until the condition holds, for 10 s at most.
     */
    public static void idleUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper with its clock moved on by the given time.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs one second of frames, drawing the window each time, so that animations that move on
     * while drawing (the drawer's) get to their end.
     */
    public static void animate(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            idleFor(20);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void idleUntilGone(final View view) throws InterruptedException {
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return view.getVisibility() == View.GONE;
            }
        });
    }

    public static Bitmap idleUntilImage(final ImageView view) throws InterruptedException {
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return view.getDrawable() instanceof BitmapDrawable;
            }
        });
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Waits until the view shows an image of the given width, as after a recycled view's new load.
     */
    public static void idleUntilImageWidth(final ImageView view, final int width) throws InterruptedException {
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return view.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
            }
        });
    }

    /**
     * The article page of the detail pager that shows the title.
     */
    public static View page(Activity activity, String title) {
        ViewGroup pager = activity.findViewById(R.id.myviewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.newsTitleDetail)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page " + title);
    }

    public static void idleUntilItems(final ListView list, final int count) throws InterruptedException {
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= count;
            }
        });
    }

    /**
     * What SwipeRefreshLayout does when the list is pulled down: shows the spinner and calls the
     * listener that the list set.
     */
    public static void pull(MainActivity activity) throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(R.id.activity_main_swipe_refresh_layout);
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
