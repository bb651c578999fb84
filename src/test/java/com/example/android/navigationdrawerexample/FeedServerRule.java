package com.example.android.navigationdrawerexample;

import android.os.Looper;
import android.widget.ListView;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.file.Files;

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

    public static void idleUntilItems(final ListView list, final int count) throws InterruptedException {
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= count;
            }
        });
    }
}
