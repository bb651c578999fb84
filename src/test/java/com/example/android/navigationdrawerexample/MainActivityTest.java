/*
 * Robolectric tests of MainActivity against the feed data that FeedServerRule provides. They check
 * the start screen (drawer entries and highlight, home feed, toolbar title, ad banner) and
 * choosing a category from the drawer. They also check which toolbar buttons show as the user
 * moves from the list to an article pager or the liked list and back. Small helpers read a drawer
 * row's background colour, the toolbar title, and the visibility of several views at once.
 */
package com.example.android.navigationdrawerexample;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.model.News;
import com.google.android.gms.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.example.android.navigationdrawerexample.FeedServerRule.animate;
import static com.example.android.navigationdrawerexample.FeedServerRule.idleFor;
import static com.example.android.navigationdrawerexample.FeedServerRule.idleUntilItems;
import static com.example.android.navigationdrawerexample.FeedServerRule.pull;
import static com.example.android.navigationdrawerexample.FeedServerRule.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public FeedServerRule feeds = new FeedServerRule();

    /**
     * Builds a fresh view for the drawer row and reads its solid colour; the tests expect
     * 0xFFE8E8E8 on the selected row and 0xFFFFFFFF on the others.
     */
    private static int background(ListView drawer, int row) {
        return ((ColorDrawable) drawer.getAdapter().getView(row, null, drawer).getBackground()).getColor();
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void startShowsDrawerHomeFeedAndBanner() throws Exception {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.list);
        // Waits for the home feed to reach three items before anything on the screen is checked.
        idleUntilItems(list, 3);
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Seventeen drawer entries, the last at index 16, and row 0 starts highlighted.
        assertEquals(17, drawer.getAdapter().getCount());
        assertEquals("Cười", drawer.getAdapter().getItem(16));
        assertEquals(0xFFE8E8E8, background(drawer, 0));
        assertEquals(0xFFFFFFFF, background(drawer, 1));
        assertEquals("Trang nhất", title(activity));
        assertEquals("Tin B", ((News) list.getAdapter().getItem(0)).title);
        View banner = activity.findViewById(R.id.ad_banner);
        // The banner must be shown and must hold an AdView as its first child.
        assertTrue(banner.isShown());
        assertTrue(((ViewGroup) banner).getChildAt(0) instanceof AdView);
    }

    @Test
    public void categoryTapHighlightsItClosesDrawerAndLoadsItsFeed() throws Exception {
        MainActivity activity = start();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Opens the drawer with the menu button and checks that it is visible before an entry is
        // tapped.
        activity.findViewById(R.id.btn_menu).performClick();
        animate(activity);
        assertTrue(drawerLayout.isDrawerVisible(drawer));
        // The home list's refresh answers after the list has gone.
        pull(activity);
        // Taps drawer position 1; the drawer must then close and the highlight move from row 0 to
        // row 1.
        drawer.performItemClick(null, 1, 1);
        animate(activity);
        assertFalse(drawerLayout.isDrawerVisible(drawer));
        assertEquals(0xFFE8E8E8, background(drawer, 1));
        assertEquals(0xFFFFFFFF, background(drawer, 0));
        ListView list = activity.findViewById(R.id.list);
        // The list is looked up again after the tap and awaited at two items, the size of the
        // category's feed.
        idleUntilItems(list, 2);
        assertEquals("Thời sự", title(activity));
        News news = (News) list.getAdapter().getItem(0);
        assertEquals("Tin D", news.title);
        // The feed has no "category": the item takes the feed's, and its row that category's icon.
        assertEquals(1, news.catalogy);
        View row = list.getAdapter().getView(0, null, list);
        // Robolectric's shadow gives the resource id the row's header icon was made from, thoisu2
        // for this category.
        assertEquals(R.drawable.thoisu2, shadowOf(((ImageView) row.findViewById(R.id.icon_heder)).getDrawable()).getCreatedFromResId());
        // An https link gives its detail URL like an http one.
        assertEquals("http://news.example/rest/rss/getnews/news/id/?link=news.example/e/tin-e",
                ((News) list.getAdapter().getItem(1)).rss);
    }

    /**
     * Checks each id in turn and fails on the first view whose visibility differs; with no ids it
     * checks nothing.
     */
    private static void assertShown(MainActivity activity, int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void backReturnsFromArticleAndLikedListWithTheListsToolbar() throws Exception {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.list);
        idleUntilItems(list, 3);
        list.performItemClick(null, 0, 0);
        animate(activity);
        // Opening an article swaps the menu and liked-list buttons for back, like and share.
        assertShown(activity, View.GONE, R.id.btn_menu, R.id.btn_like_list);
        assertShown(activity, View.VISIBLE, R.id.btn_back, R.id.btn_like, R.id.btn_share);
        activity.onBackPressed();
        // The article pages went with the pager; only the list is left.
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        assertShown(activity, View.VISIBLE, R.id.btn_menu, R.id.btn_like_list);
        assertShown(activity, View.GONE, R.id.btn_back, R.id.btn_like, R.id.btn_share, R.id.btn_delete_all);
        // The list view is looked up again after back, and it must again reach three items.
        idleUntilItems((ListView) activity.findViewById(R.id.list), 3);

        // The liked list shows back and delete-all and hides menu and like; back from it restores
        // the list and the home title.
        activity.findViewById(R.id.btn_like_list).performClick();
        idleFor(0);
        assertShown(activity, View.VISIBLE, R.id.btn_back, R.id.btn_delete_all, R.id.list_like);
        assertShown(activity, View.GONE, R.id.btn_menu, R.id.btn_like);
        activity.findViewById(R.id.btn_back).performClick();
        assertShown(activity, View.VISIBLE, R.id.btn_menu, R.id.list);
        assertShown(activity, View.GONE, R.id.btn_back, R.id.btn_delete_all);
        assertEquals("Trang nhất", title(activity));
    }
}
