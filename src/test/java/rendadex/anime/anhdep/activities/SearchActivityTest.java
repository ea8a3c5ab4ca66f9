/*
 * Tests the search screen under Robolectric. Each test opens it through openSearch and drives it
 * with search, which types a keyword, fires the keyboard's search action, waits until the loading
 * bar is invisible and lays the screen out so the lists have child views to inspect. The Room tag
 * table and the reward count in LocalStorage persist across the steps of a test, so later
 * assertions depend on earlier searches. The last test puts its own rewarded ad into the
 * activity's private field by reflection.
 */
package rendadex.anime.anhdep.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import rendadex.anime.anhdep.AppTestBase;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.data.LocalStorage;
import rendadex.anime.anhdep.data.room_sqlite.MyRoomDatabase;
import rendadex.anime.anhdep.data.room_sqlite.dao.TagStringDao;
import rendadex.anime.anhdep.models.firebase.TagTextModel;
import rendadex.anime.anhdep.utils.CustomTypefaceSpan;

public class SearchActivityTest extends AppTestBase {

    /**
     * Looks the tag DAO up again through MyRoomDatabase.getDatabase for the Robolectric
     * application on each call.
     */
    private static TagStringDao dao() {
        return MyRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).tagStringDao();
    }

    private static List<String> storedTags() {
        List<String> tags = new ArrayList<>();
        // Subscribes on the io scheduler and blocks, so the caller gets the table's tags as they
        // stand at that moment.
        for (TagTextModel model : dao().getAllTagStringSingle().subscribeOn(Schedulers.io()).blockingGet()) {
            tags.add(model.getTag());
        }
        return tags;
    }

    /** Opens the screen on an empty tag table and waits until it holds the server's keywords. */
    private static SearchActivity openSearch() throws Exception {
        // Blocks until the delete has finished, so the activity below never starts with tags left
        // by an earlier test.
        Completable.fromAction(() -> dao().deleteAllTagStringModel()).subscribeOn(Schedulers.io()).blockingAwait();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> storedTags().containsAll(Arrays.asList("sakura", "cherry", "city", "sunset", "neon")));
        return activity;
    }

    private static void search(SearchActivity activity, String keyword) throws Exception {
        activity.etSearch.setText(keyword);
        activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The loading bar turning invisible is the only signal this helper uses that the search
        // has finished; the layout after it is what gives the lists child views for getChildAt.
        waitFor(() -> activity.pbLoadingSearch.getVisibility() == View.INVISIBLE);
        layOut(activity.clParentSearch);
    }

    @Test
    public void aSearchShowsAlbumsAndImagesAndKeepsAKeywordWithResults() throws Exception {
        SearchActivity activity = openSearch();
        // Resets the stored reward count, which outlives earlier tests, so the album click below
        // is not held back by the count check that the last test exercises.
        LocalStorage.getShareInstance().saveCountRewardVideo(0);
        search(activity, "rooftop");
        // "rooftop" matches one image and no album, so the album title stays hidden while the
        // image list shows.
        assertEquals(0, activity.rvAlbumSearch.getAdapter().getItemCount());
        assertEquals(1, activity.rvImageSearch.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.rvImageSearch.getVisibility());
        assertEquals(View.INVISIBLE, activity.tvTitleAlbumSearch.getVisibility());
        // Storing a keyword that had results happens in the background, hence the wait instead of
        // a direct check.
        waitFor(() -> storedTags().contains("rooftop"));

        search(activity, "night");
        assertEquals(View.VISIBLE, activity.rvAlbumSearch.getVisibility());
        // A positive width proves the layout measured the row, which the click below relies on.
        assertTrue(activity.rvAlbumSearch.getChildAt(0).getWidth() > 0);
        click(activity.rvAlbumSearch.getChildAt(0).findViewById(R.id.clItemV1Album));
        Intent album = nextStartedActivity();
        assertEquals("a2", album.getStringExtra(DetailAlbumActivity.KEY_STR_ID_ALBUM));
        assertEquals("Night City", album.getStringExtra(DetailAlbumActivity.KEY_STR_TITLE_ALBUM));

        // A keyword with no results hides the album list and is never added to the history.
        search(activity, "nothing-like-this");
        assertEquals(View.INVISIBLE, activity.rvAlbumSearch.getVisibility());
        assertFalse(storedTags().contains("nothing-like-this"));
    }

    @Test
    public void aFailedSearchEmptiesBothLists() throws Exception {
        SearchActivity activity = openSearch();
        search(activity, "city");
        // The first search fills the image list, so the zero counts after the failure show the
        // lists were emptied, not just never filled.
        assertEquals(1, activity.rvImageSearch.getAdapter().getItemCount());
        // Points the API address at local port 1 so that the next request fails.
        System.setProperty("wallpaper.api.url", "http://127.0.0.1:1");
        search(activity, "sunset");
        assertEquals(0, activity.rvAlbumSearch.getAdapter().getItemCount());
        assertEquals(0, activity.rvImageSearch.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.rvImageSearch.getVisibility());
    }

    @Test
    public void typingShowsMatchingHistoryThatCanBeSearchedAndCleared() throws Exception {
        SearchActivity activity = openSearch();
        // Setting text without the search action queries the history instead; of the keywords
        // openSearch waits for, only "city" contains "ci".
        activity.etSearch.setText("ci");
        waitFor(() -> activity.rvHistorySearch.getVisibility() == View.VISIBLE);
        layOut(activity.rvHistorySearch);
        assertEquals(1, activity.rvHistorySearch.getAdapter().getItemCount());
        TextView row = activity.rvHistorySearch.getChildAt(0).findViewById(R.id.tvTitleItemHS);
        assertEquals("city", row.getText().toString());
        Spanned text = (Spanned) row.getText();
        // The typed part, characters 0 to 2 ("ci"), carries the custom typeface and the remaining
        // "ty" does not.
        assertEquals(1, text.getSpans(0, 2, CustomTypefaceSpan.class).length);
        assertEquals(0, text.getSpans(2, 4, CustomTypefaceSpan.class).length);

        // Tapping a history row copies its text into the field, runs the search and hides the
        // history list.
        click(activity.rvHistorySearch.getChildAt(0).findViewById(R.id.clItemHS));
        waitFor(() -> activity.rvImageSearch.getAdapter().getItemCount() == 1);
        assertEquals("city", activity.etSearch.getText().toString());
        assertEquals(View.GONE, activity.rvHistorySearch.getVisibility());

        click(activity.ivRemoveTextSearch);
        assertEquals("", activity.etSearch.getText().toString());
        assertEquals(View.INVISIBLE, activity.ivRemoveTextSearch.getVisibility());
    }

    @Test
    public void historyShowsOnlyWhatMatchesTheLatestText() throws Exception {
        SearchActivity activity = openSearch();
        List<Integer> shownRows = new ArrayList<>();
        RecyclerView.Adapter<?> history = activity.rvHistorySearch.getAdapter();
        history.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shownRows.add(history.getItemCount());
            }
        });
        // Among the keywords waited for, sakura and sunset contain "s" and only neon contains
        // "ne", so a change to two rows would mean the stale query for "s" reached the list.
        activity.etSearch.setText("s");
        activity.etSearch.setText("ne");
        // Waits at least one second and for at least one change, giving a late result for "s" time
        // to show.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled && !shownRows.isEmpty());
        assertFalse(shownRows.contains(2));
    }

    /** A rewarded ad that the test hands the screen; it is loaded when the test says so. */
    private static class LoadedAd implements RewardedVideoAd {
        /**
         * loaded is what isLoaded reports; shown and loads record what the screen asked of the ad.
         */
        boolean loaded, shown;
        int loads;

        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        }

        public void loadAd(String adUnitId, AdRequest request) {
            loads++;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void show() {
            shown = true;
        }

        public void destroy(Context context) {
        }
    }

    @Test
    public void pastTheCountAResultOpensOnlyAfterTheRewardedAd() throws Exception {
        SearchActivity activity = openSearch();
        search(activity, "sakura");
        View image = activity.rvImageSearch.getChildAt(0).findViewById(R.id.clItemImage);
        // One below the count at which a click stops opening the result directly: this click opens
        // it and raises the count to 5.
        LocalStorage.getShareInstance().saveCountRewardVideo(4);
        click(image);
        assertEquals("102", nextStartedActivity().getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL));
        assertEquals(5, LocalStorage.getShareInstance().getCountRewardVideo());

        click(image);
        // At 5 the click opens nothing, because the default ad from MobileAds is never loaded.
        assertNull(nextStartedActivity());

        LoadedAd ad = new LoadedAd();
        // The ad field is private, so the test ad is set by reflection.
        Field field = SearchActivity.class.getDeclaredField("mRewardedVideoAd");
        field.setAccessible(true);
        field.set(activity, ad);
        // An ad that is not loaded is asked to load once and is not shown.
        click(image);
        assertEquals(1, ad.loads);
        assertFalse(ad.shown);
        ad.loaded = true;
        // Once loaded, the click shows the ad and still starts no detail screen.
        click(image);
        assertTrue(ad.shown);
        assertNull(nextStartedActivity());
    }
}
