/*
 * Starts HomeActivity against the local server and checks its three tabs: their names, column
 * counts, item counts, the order of items, and what tapping an item opens. It also checks the
 * error message when the server cannot be reached, that the device user is created once and then
 * found again by ANDROID_ID, and that a push id or a shared link opens an image straight away.
 * tabList waits for either a filled list or a shown message, so the same helper serves both
 * success and failure.
 */
package rendadex.anime.anhdep.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rendadex.anime.anhdep.AppTestBase;
import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.adapter.BaseFragmentPagerAdapter;
import rendadex.anime.anhdep.ui.ChildTabContentView;

public class HomeActivityTest extends AppTestBase {

    private static HomeActivity startHome(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The list of the home tab at the given position, once the server's answer is in it. */
    private static RecyclerView tabList(HomeActivity activity, int position) throws Exception {
        // Takes the page view from the fragment that the pager adapter holds at this position; the
        // view is null until that fragment has been created.
        View page = ((BaseFragmentPagerAdapter) activity.vpHome.getAdapter()).getListFragment().get(position).getView();
        RecyclerView list = page.findViewById(R.id.rvPageHome);
        // Either outcome ends the wait: items arrived, or the page's message is shown.
        waitFor(() -> list.getAdapter().getItemCount() > 0 || page.findViewById(R.id.tvMessagePage).isShown());
        layOut(list);
        return list;
    }

    private static String tabName(HomeActivity activity, int position) {
        return ((ChildTabContentView) activity.tlHome.getTabAt(position).getCustomView()).getTvNameChildTabView().getText().toString();
    }

    private static String openedImageId(View item) {
        click(item.findViewById(R.id.ivThumbImage));
        Intent opened = nextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL);
    }

    @Test
    public void startRunsTheApplicationAndShowsThreeTabs() {
        HomeActivity activity = startHome(null);
        // MyApplication.getInstance must return the very application object Robolectric created
        // from the manifest.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertEquals(3, activity.tlHome.getTabCount());
        assertEquals("News", tabName(activity, 0));
        assertEquals("Tops", tabName(activity, 1));
        assertEquals("Albums", tabName(activity, 2));
    }

    @Test
    public void newsTabShowsImagesInThreeColumnsMostViewedFirstAndOpensOne() throws Exception {
        RecyclerView news = tabList(startHome(null), 0);
        // The server returns seven images, shown three per row; the first two open 102 and 202.
        assertEquals(7, news.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) news.getLayoutManager()).getSpanCount());
        assertEquals("102", openedImageId(news.getChildAt(0)));
        assertEquals("202", openedImageId(news.getChildAt(1)));
    }

    @Test
    public void topsTabShowsImagesMostViewedFirstAndOpensOne() throws Exception {
        RecyclerView tops = tabList(startHome(null), 1);
        assertEquals(7, tops.getAdapter().getItemCount());
        assertEquals("102", openedImageId(tops.getChildAt(0)));
        // getChildAt(6) needs all seven rows laid out on the 1080x1920 screen; the last one opens
        // 302.
        assertEquals("302", openedImageId(tops.getChildAt(6)));
    }

    @Test
    public void albumsTabShowsAlbumsInTwoColumnsMostViewedFirstAndOpensOne() throws Exception {
        RecyclerView albums = tabList(startHome(null), 2);
        assertEquals(3, albums.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) albums.getLayoutManager()).getSpanCount());
        View first = albums.getChildAt(0);
        assertEquals("Night City", ((TextView) first.findViewById(R.id.tvTitleItemAlbum)).getText().toString());
        // "2" is the image count shown on the first album's card, for Night City.
        assertEquals("2", ((TextView) first.findViewById(R.id.tvNumberItemAlbums)).getText().toString());
        click(first.findViewById(R.id.clItemAlbum));
        Intent opened = nextStartedActivity();
        assertEquals(DetailAlbumActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a2", opened.getStringExtra(DetailAlbumActivity.KEY_STR_ID_ALBUM));
        assertEquals("Night City", opened.getStringExtra(DetailAlbumActivity.KEY_STR_TITLE_ALBUM));
    }

    @Test
    public void aTabThatCannotLoadShowsTheErrorMessage() throws Exception {
        // Nothing is expected to listen on port 1 of the loopback address, so every request fails;
        // the next test's @Before restores the server's URL.
        System.setProperty("wallpaper.api.url", "http://127.0.0.1:1");
        HomeActivity activity = startHome(null);
        for (int position = 0; position < 3; position++) {
            RecyclerView list = tabList(activity, position);
            // Expects the list's direct parent to be the page root that also holds the message and
            // the spinner.
            View page = (View) list.getParent();
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(activity.getString(R.string.str_error_load_data),
                    ((TextView) page.findViewById(R.id.tvMessagePage)).getText().toString());
            assertEquals(View.INVISIBLE, page.findViewById(R.id.pbLoadingHome).getVisibility());
        }
    }

    @Test
    public void theDeviceUserIsCreatedOnceThenFoundByAndroidId() throws Exception {
        // With ANDROID_ID set to "device-1", the user's id is expected to be
        // String.valueOf("device-1".hashCode()).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        startHome(null);
        String userId = String.valueOf("device-1".hashCode());
        waitFor(() -> userId.equals(MyApplication.getInstance().getUserModel().getIdUser()));
        assertEquals("device-1", server.getUsers().get(userId).get("android_id").getAsString());

        // Clearing the user forces the second start to fetch it again; still exactly one server
        // user with that android_id shows the user was found, not created a second time.
        MyApplication.getInstance().setUserModel(null);
        startHome(null);
        waitFor(() -> userId.equals(MyApplication.getInstance().getUserModel().getIdUser()));
        assertEquals(1, server.getUsers().values().stream().filter(user -> user.get("android_id").getAsString().equals("device-1")).count());
    }

    @Test
    public void aPushIdOrASharedLinkOpensThatImage() {
        Intent push = new Intent().putExtra(HomeActivity.KEY_PUSH_ID_STR, "301");
        startHome(push);
        // Checked without waiting, so the detail screen must be started while the activity is
        // being set up.
        assertEquals("301", nextStartedActivity().getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL));

        // Word 2 of linkDynamic's text is the link, whose contentId of 201 must open that image.
        Intent shared = new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.linkDynamic("https://example.test/img.png", "201").split(" ")[2]));
        startHome(shared);
        assertEquals("201", nextStartedActivity().getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL));
    }
}
