/*
 * Robolectric tests that build Retrofit services from ApiClient against a stub backend and read
 * each answer with blockingFirst. They then check decoded counts, ids, order and field values.
 * Every expected number comes from the stub's fixed data, so changing that data or a model's
 * serialized names breaks these assertions. The stub is started before every test and stopped once
 * after the class.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renravo.relaxradio.data.RadioChannel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StubServer;
import music.model.Album;
import music.model.AlbumResultT;
import music.model.Home;
import music.model.NoticeResultT;
import music.model.Tag;
import music.model.Track;
import music.model.TrackPage;

/**
 * Each endpoint family of the app's Retrofit interfaces, answered by the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Before
    public void startBackend() throws Exception {
        StubServer.start(RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void stopBackend() {
        StubServer.stop();
    }

    /**
     * Keeps list order, so assertions check order as well as membership.
     */
    private static List<Integer> ids(List<Track> tracks) {
        List<Integer> ids = new ArrayList<>();
        for (Track track : tracks) {
            ids.add(track.getId());
        }
        return ids;
    }

    @Test
    public void tracksAreFilteredByIdsAndTags() throws Exception {
        TrackApi api = ApiClient.getClient().create(TrackApi.class);
        // The unfiltered call returns all 14 stub tracks.
        assertEquals(14, api.getTracks().blockingFirst().size());
        // Unknown ids are left out, not an error.
        List<Track> byIds = api.getTracks(Arrays.asList(602, 101, 999)).blockingFirst();
        // The result follows the stub's order, not the request order 602, 101.
        assertEquals(Arrays.asList(101, 602), ids(byIds));
        // The tag ids are passed as one comma-separated string.
        assertEquals(Arrays.asList(201, 202, 203, 401, 402, 501, 502),
                ids(api.getTracksByTags("2,4").blockingFirst()));

        // byIds.get(0) is track 101, and its duration stays display text.
        Track track = byIds.get(0);
        assertEquals("Mira Sol", track.getArtist().getArtistName());
        assertEquals("03:05", track.getDuration());
        // The expected Date is midnight in the default time zone, so the decoded release date must
        // equal that instant.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2021-01-10"),
                track.getReleaseDate());
    }

    @Test
    public void newTracksComeNewestFirst() {
        List<Track> tracks =
                ApiClient.getClient().create(TrackApi.class).getNewTracks().blockingFirst();
        // The expected list fixes the full order, not just which tracks appear.
        assertEquals(Arrays.asList(601, 602, 603, 501, 502, 401), ids(tracks));
    }

    @Test
    public void tagTracksAndTheirPages() {
        TrackApi api = ApiClient.getClient().create(TrackApi.class);
        TrackPageApi pages = ApiClient.getClient().create(TrackPageApi.class);
        List<Tag> tags = api.getTags().blockingFirst();
        assertEquals(4, tags.size());
        // The first tag's count and the size of tag 1's track list are both 7 here.
        assertEquals(7, tags.get(0).getTrackCount());
        assertEquals(7, api.getTagTracks(1).blockingFirst().size());

        // The first argument is the tag and the second is the page: page 1 holds 5 of tag 1's 7
        // tracks, which gives 2 pages.
        TrackPage first = pages.getTrackPage(1, 1).blockingFirst();
        assertEquals(Arrays.asList(101, 102, 401, 402, 601), ids(first.getTracks()));
        assertEquals(2, (int) first.getTotalPages());
        // Past the last page, and an unknown tag: empty answers.
        assertEquals(0, pages.getTrackPage(1, 3).blockingFirst().getTracks().size());
        // An unknown tag reports 0 total pages rather than a null field.
        assertEquals(0, (int) pages.getTrackPage(99, 1).blockingFirst().getTotalPages());
        assertEquals(0, api.getTagTracks(99).blockingFirst().size());
    }

    @Test
    public void albumsComeInPages() {
        AlbumsEndpoint api = ApiClient.getClient().create(AlbumsEndpoint.class);
        AlbumResultT first = api.getAlbums(1).blockingFirst();
        assertEquals(2, (int) first.getTotalPages());
        assertEquals(4, first.getAlbums().size());
        Album album = first.getAlbums().get(1);
        assertEquals(2, album.getAlbumId());
        assertEquals(3, album.getTracks().size());
        // 743 seconds is 12 minutes 23 seconds, which matches the duration text "12:23".
        assertEquals(743, album.getDuration_secs());
        assertEquals("12:23", album.getDuration());
        assertNotNull(album.getThemeAlbumImage().getImagePath());
        // Page 3 is past the 2 pages and comes back as an empty list, not an error.
        assertEquals(0, api.getAlbums(3).blockingFirst().getAlbums().size());
    }

    @Test
    public void noticesComeInPages() {
        NoticeService api = ApiClient.getClient().create(NoticeService.class);
        // Page 3 is the last of 3 and holds 2 notices, and page 4 is empty.
        NoticeResultT last = api.getNotices(3).blockingFirst();
        assertEquals(3, (int) last.getTotalPages());
        assertEquals("Summer", last.getNotices().get(0).getTitle());
        assertEquals(2, last.getNotices().size());
        assertEquals(0, api.getNotices(4).blockingFirst().getNotices().size());
    }

    @Test
    public void homeAndChannels() {
        // getHome answers with a list, and the test reads its first element.
        Home home = ApiClient.getClient().create(TrackApi.class).getHome().blockingFirst().get(0);
        assertEquals(5, home.getRecommend_theme_albums().size());
        assertEquals(4, home.getRecommend_tags().size());
        assertEquals(3, home.getDisplay_tags().get(1).getTagId());

        List<RadioChannel> channels =
                ApiClient.getClient().create(RadioApi.class).getChannels().blockingFirst();
        // The channel type decodes as text and the tags as integer ids.
        assertEquals("1", channels.get(0).getChannelType());
        assertEquals(Arrays.asList(1, 3), channels.get(0).getTags());
        // Only the path suffix is checked, which leaves the host out of the assertion.
        assertTrue(channels.get(1).getStreamUrl().endsWith("/media/stream.wav"));
        assertNotNull(channels.get(1).getCoverImage().getImagePath());
    }
}
