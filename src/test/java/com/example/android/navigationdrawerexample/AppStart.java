package com.example.android.navigationdrawerexample;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import newsfeed.NewsFeedServer;

/**
 * The app's start here (see the README): serves the sample feeds, launches MainActivity under
 * Robolectric and prints the titles that the home list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        NewsFeedServer server = new NewsFeedServer(new File("stubs/newsfeed/sample/news.json"), 0);
        server.useAsProxy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        FeedServerRule.idleUntilItems(list, 1);
        System.out.println("Home feed:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + list.getAdapter().getItem(i));
        }
        server.stop();
    }
}
