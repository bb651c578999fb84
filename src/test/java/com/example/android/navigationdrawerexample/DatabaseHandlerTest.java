/*
 * Checks the like table of DatabaseHandler under Robolectric. Two likes are added and counted,
 * read back in insertion order by getAllLike and by row id with getLike, then looked up and
 * deleted by news id.
 */
package com.example.android.navigationdrawerexample;

import com.example.android.navigationdrawerexample.model.Like;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    @Test
    public void likeTableAddsReadsCountsFindsAndDeletesLikes() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addLike(new Like("http://img.example/a.png", "Tin A", "1"));
        db.addLike(new Like("http://img.example/b.png", "Tin B", "2"));
        assertEquals(2, db.getCount());

        ArrayList<Like> all = db.getAllLike();
        assertEquals("Tin B", all.get(1).getTitle());
        assertEquals("http://img.example/b.png", all.get(1).getLink());
        assertEquals("2", all.get(1).newsId);
        // getLike takes the generated row id as a string, not the news id that was passed to Like.
        Like first = db.getLike(String.valueOf(all.get(0).getId()));
        assertEquals("Tin A", first.getTitle());
        assertEquals("http://img.example/a.png", first.getLink());

        // checkIsExist and deleteItem both take the news id, the third argument to Like.
        assertTrue(db.checkIsExist("1"));
        db.deleteItem("1");
        assertFalse(db.checkIsExist("1"));
        assertEquals(1, db.getCount());
    }
}
