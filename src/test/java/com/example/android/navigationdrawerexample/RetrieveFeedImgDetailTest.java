/*
 * Checks what RetrieveFeedImgDetail returns for an article's detail URL: the first image link
 * followed by a semicolon, or an empty string when the article has no image or the link matches no
 * article.
 */
package com.example.android.navigationdrawerexample;

import com.example.android.navigationdrawerexample.ReadRSS.RetrieveFeedImgDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RetrieveFeedImgDetailTest {
    @Rule
    public FeedServerRule feeds = new FeedServerRule();

    private static String firstImage(String link) throws Exception {
        // execute(...).get() blocks until the task's result is ready, so each call gives a
        // finished answer.
        return new RetrieveFeedImgDetail().execute("http://news.example/rest/rss/gethomes/news/id/?link=" + link).get();
    }

    @Test
    public void givesTheFirstImageLinkOrNothing() throws Exception {
        assertEquals("http://img.example/blue.png;", firstImage("news.example/b/tin-b"));
        // No image, and no answer at all
        assertEquals("", firstImage("news.example/c/tin-c"));
        assertEquals("", firstImage("news.example/none"));
    }
}
