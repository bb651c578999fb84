/*
 * Robolectric tests of the liked-articles screen. Before each test, two articles are written to
 * the app's database and marked liked. MainActivity is then started and its liked-list button
 * clicked, so every test begins on that list with both rows. The tests open an article from a row,
 * unlike one row by its delete icon or all rows by delete-all, and check that a reused row view
 * shows its new item's image. Waiting and page lookup go through FeedServerRule's static helpers.
 */
package com.example.android.navigationdrawerexample;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.model.News;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.DatabaseHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.example.android.navigationdrawerexample.FeedServerRule.animate;
import static com.example.android.navigationdrawerexample.FeedServerRule.idleFor;
import static com.example.android.navigationdrawerexample.FeedServerRule.idleUntilImage;
import static com.example.android.navigationdrawerexample.FeedServerRule.idleUntilImageWidth;
import static com.example.android.navigationdrawerexample.FeedServerRule.page;
import static com.example.android.navigationdrawerexample.FeedServerRule.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Two liked articles that no feed serves, X (a blue image, 64 wide) and Y (a green one, 40 wide).
 */
@RunWith(RobolectricTestRunner.class)
public class ListNewsLikeTest {
    @Rule
    public FeedServerRule feeds = new FeedServerRule();
    private MainActivity activity;
    private ListView list;

    @Before
    public void openLikedList() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        String[][] liked = {{"X", "blue"}, {"Y", "green"}};
        for (String[] item : liked) {
            News news = new News();
            news.title = item[0];
            news.link = "http://news.example/" + item[0] + ".html";
            news.image = "http://img.example/" + item[1] + ".png";
            news.dateTime = "Thứ hai 14/12/2026 08:00:00";
            news.detail = "Nội dung " + item[0];
            news.linkImageDetail = "";
            news.linkVideo = "Empty";
            db.addNews(news);
            // Each article is stored and then marked liked before the activity starts, so both
            // rows exist when the liked list is opened.
            db.updateLike(news, true);
        }
        activity = start();
        activity.findViewById(R.id.btn_like_list).performClick();
        idleFor(0);
        list = activity.findViewById(R.id.list_like);
    }

    /**
     * Returns the visibility constant, such as View.GONE, of the view with the given id.
     */
    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void rowShowsArticleFromDatabaseAndDeleteAllUnlikesEverything() throws Exception {
        assertEquals("Tin đã thích", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        // The empty-list title stays hidden while rows exist, and the test expects it to show once
        // they are deleted.
        assertEquals(View.GONE, shown(R.id.Title_Unlike));
        // Position 1 is Y, the second one stored; the detail text checked next confirms it.
        list.performItemClick(null, 1, 0);
        animate(activity);
        assertEquals("Nội dung Y", ((TextView) page(activity, "Y").findViewById(R.id.newsDetail)).getText().toString());
        assertEquals("Đã thích", ((TextView) activity.findViewById(R.id.btn_like)).getText().toString());

        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(View.VISIBLE, shown(R.id.btn_delete_all));
        list = activity.findViewById(R.id.list_like);
        activity.findViewById(R.id.btn_delete_all).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, shown(R.id.Title_Unlike));
        // Reads the database afresh, so delete-all is checked in storage and not only in the
        // adapter.
        assertTrue(new DatabaseHandler(activity).getAllLikeNews().isEmpty());
    }

    @Test
    public void deleteIconUnlikesItsRowAndRowsThenOpenWhatTheyShow() throws Exception {
        // Builds row 0, which is X, and clicks its delete icon; Y is then the only row left, at
        // position 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        animate(activity);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.myviewpager)).getChildCount());
        page(activity, "Y");
    }

    @Test
    public void recycledRowShowsItsOwnItemsImage() throws Exception {
        View row = list.getAdapter().getView(0, null, list);
        ImageView image = row.findViewById(R.id.image_like);
        assertEquals(64, idleUntilImage(image).getWidth());
        // Hands X's row back as the view to reuse for position 1, so the same ImageView has to
        // change from X's 64-wide image to Y's 40-wide one.
        list.getAdapter().getView(1, row, list);
        idleUntilImageWidth(image, 40);
    }
}
