/*
 * Opens the settings, notices and web view activities under Robolectric with the stub backend
 * running, and checks their navigation and content. Each test builds its own activity. The notice
 * test waits on the RecyclerView adapter's count as pages and expanded rows arrive, and the web
 * view test reads the last URL its WebView shadow recorded.
 */
package com.renravo.relaxradio.ui.activity;

import static com.renravo.relaxradio.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renravo.relaxradio.R;
import com.renravo.relaxradio.widget.CustomScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubServer;

/**
 * The "more" tab: settings opening the notices and the terms, the paged notice list and the web
 * view, against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Before
    public void setUp() throws Exception {
        // The server runs for every test, because the notice list loads its pages from it.
        StubServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static String title(AppCompatActivity activity) {
        // Assumes the activity has a support action bar; without one this throws.
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void settingsEntriesOpenNoticesAndTerms() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_notice).performClick();
        assertEquals(NoticeActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.setting_terms).performClick();
        Intent terms = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        // The terms entry passes no extras, which makes WebViewActivity fall back to its default
        // terms page, as the last test checks.
        assertNull(terms.getExtras());
    }

    @Test
    public void noticesExpandCollapseAndLoadNextPagesAtScrollEnd() throws Exception {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals(notices.getString(R.string.activity_title_notice), title(notices));
        RecyclerView list = notices.findViewById(R.id.notice_list);
        // Page 1: five collapsed notices and the loading row.
        idleUntil(() -> list.getAdapter().getItemCount() == 6 && list.findViewHolderForAdapterPosition(0) != null);
        TextView header = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.header_title);
        assertEquals("Welcome", header.getText().toString());
        assertEquals("2021.01.01", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.header_notice_date)).getText().toString());

        // Expanding inserts a content row of type 1 just below the header, raising the count from
        // 6 to 7.
        header.performClick();
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null
                && list.getAdapter().getItemViewType(1) == 1);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Thank you for listening.", ((TextView) list.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(androidx.preference.R.id.content)).getText().toString());
        header.performClick();
        // Collapsing removes the row at once, without any idling.
        assertEquals(6, list.getAdapter().getItemCount());

        // Twelve notices in pages of five: two more pages, then no loading row.
        CustomScrollView scrollView = notices.findViewById(R.id.scrollView);
        for (int count : new int[] {11, 12}) {
            // Each poll scrolls to the bottom again, because the content grows after every page
            // and the old bottom is no longer the end. Ten notices plus the loading row give 11;
            // then all twelve, with the loading row dropped, give 12.
            idleUntil(() -> {
                scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
                return list.getAdapter().getItemCount() == count;
            });
        }
        // Index 11, the last row, must be of type 0 and not the loading row.
        assertEquals(0, list.getAdapter().getItemViewType(11));
    }

    @Test
    public void webViewShowsTermsOrTheGivenPage() {
        WebViewActivity terms = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        String url = shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Without extras the activity loads the terms URL and title from its string resources.
        assertEquals(terms.getString(R.string.url_terms), url);
        assertEquals(terms.getString(R.string.url_terms_title), title(terms));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url + "?page=2").putExtra("url_title", "Page");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(url + "?page=2", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("Page", title(page));
    }
}
