/*
 * Robolectric tests of the featured-article list: opening an article starts PDFViewActivity or a
 * web page depending on the article, and a logged-in reader's tap raises the row's read count once
 * the list refreshes. A guest can open articles too, but the list starts nothing else afterwards.
 * Each test starts from a fresh server and cleared UserPrefs.
 */
package com.jalrofen.main.homepage.artical;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrofen.R;
import com.jalrofen.TestSupport;
import com.jalrofen.main.SimpleWebViewActivity;
import com.jalrofen.pdf.PDFViewActivity;
import com.jalrofen.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalrofen.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        UserPrefs.getInstance().clear();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls first and idles so the row at that position is bound; otherwise
        // findViewHolderForAdapterPosition can return null for rows off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list as the homepage's "more" opens it, once the articles have arrived. */
    private static RecyclerView openList(FeaturedArticlesActivity[] screen) throws Exception {
        // The screen is passed back through the one-element array, since the method already
        // returns the list.
        screen[0] = TestSupport.launch(FeaturedArticlesActivity.class, null);
        RecyclerView list = screen[0].findViewById(R.id.rv_artical_list);
        // The list is ready only once all three articles are present.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    @Test
    public void openingAnArticleMarksItReadAndShowsItsPageOrDocument() throws Exception {
        TestSupport.logIn();
        FeaturedArticlesActivity[] screen = new FeaturedArticlesActivity[1];
        RecyclerView list = openList(screen);
        assertEquals("如何欣赏一幅画", text(row(list, 0), R.id.tv_title));
        row(list, 0).performClick();
        Intent document = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), document.getComponent().getClassName());
        // Row 0 opens as a document whose url is the server's file endpoint with the article id.
        assertEquals(TestSupport.server().root() + "FileSystem/GetFile?id=ar1", document.getStringExtra("url"));

        assertEquals("书法的起源", text(row(list, 2), R.id.tv_title));
        // Reads the count before the tap and adds one: "12" becomes "13".
        String read = String.valueOf(Integer.parseInt(text(row(list, 2), R.id.tv_read_count)) + 1);
        row(list, 2).performClick();
        SimpleWebViewActivity page = (SimpleWebViewActivity) TestSupport.follow(screen[0]);
        assertEquals(TestSupport.server().root() + "ArtFileService/Pages/ar3.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The count updates only after the server reply, so the wait compares against the number
        // read before the tap.
        TestSupport.idleUntil(() -> read.equals(text(row(list, 2), R.id.tv_read_count)));
    }

    @Test
    public void aGuestReadsWithoutMarkingRead() throws Exception {
        FeaturedArticlesActivity[] screen = new FeaturedArticlesActivity[1];
        RecyclerView list = openList(screen);
        row(list, 1).performClick();
        assertEquals(SimpleWebViewActivity.class.getName(), shadowOf(screen[0]).getNextStartedActivity().getComponent().getClassName());
        // Sleeps in real time and then idles, so any reply from a background request reaches the
        // main looper before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing after the web page was started for the guest.
        assertNull(shadowOf(screen[0]).getNextStartedActivity());
    }
}
