/*
 * Seeds favourites on the server through DataServices.putFavoritesToSever, each under whichever
 * user is signed in at that moment, then opens FavoritesActivity. It checks that only the current
 * user's favourites are listed and open their image, that a user with none sees the message, and
 * that edit mode shows delete icons, blocks opening, and reloads the list after a delete.
 */
package rendadex.anime.anhdep.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import rendadex.anime.anhdep.AppTestBase;
import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.data.DataServices;
import rendadex.anime.anhdep.interfaces.IResultListener;
import rendadex.anime.anhdep.models.firebase.FavoritesModel;
import rendadex.anime.anhdep.models.firebase.UserModel;

public class FavoritesActivityTest extends AppTestBase {

    /**
     * Sets the user in MyApplication only; "device-3" and the empty strings just fill the
     * constructor.
     */
    private static void signIn(String idUser) {
        UserModel user = new UserModel("device-3", "", "", "");
        user.setIdUser(idUser);
        MyApplication.getInstance().setUserModel(user);
    }

    private static void addFavourite(String idImage) throws Exception {
        FavoritesModel favourite = new FavoritesModel();
        favourite.setIdImage(idImage);
        // The favourite belongs to the user signed in at call time, so the order of signIn and
        // addFavourite calls decides who owns what.
        favourite.setIdUser(MyApplication.getInstance().getUserModel().getIdUser());
        favourite.setLinkThumb(server.getUrl() + "/files/thumb-" + idImage + ".png");
        // A one-element array so the callback can set the flag; onFail leaves it false, and
        // waitFor then fails after 1500 polls of about 20 ms each.
        boolean[] stored = new boolean[1];
        DataServices.putFavoritesToSever(favourite, new IResultListener<FavoritesModel>() {
            @Override
            public void onSuccess(FavoritesModel data) {
                stored[0] = true;
            }

            @Override
            public void onFail(String message) {
            }
        });
        waitFor(() -> stored[0]);
    }

    private static FavoritesActivity openFavourites(int expectedCount) throws Exception {
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        // Waits for both the expected count and the hidden spinner, then lays the list out so its
        // rows exist for getChildAt.
        waitFor(() -> activity.rvBookmark.getAdapter().getItemCount() == expectedCount
                && activity.pbLoadingFavorites.getVisibility() == View.INVISIBLE);
        layOut(activity.rvBookmark);
        return activity;
    }

    @Test
    public void theUsersFavouritesAreListedAndOpenTheirImage() throws Exception {
        // fan-1 gets 101 and 202 and fan-2 gets 301; back as fan-1, exactly two rows must show.
        signIn("fan-1");
        addFavourite("101");
        addFavourite("202");
        signIn("fan-2");
        addFavourite("301");
        signIn("fan-1");
        FavoritesActivity activity = openFavourites(2);
        assertEquals(View.GONE, activity.tvMessageBookmark.getVisibility());
        assertEquals(View.VISIBLE, activity.tvEditBookmark.getVisibility());
        // The test expects the second row to be 202, the order in which fan-1's favourites were
        // added.
        click(activity.rvBookmark.getChildAt(1).findViewById(R.id.clItemFavorites));
        assertEquals("202", nextStartedActivity().getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL));
    }

    @Test
    public void aUserWithoutFavouritesSeesTheMessage() throws Exception {
        signIn("fan-3");
        FavoritesActivity activity = openFavourites(0);
        // The count of 0 can be reached before the message appears, so this waits again.
        waitFor(() -> activity.tvMessageBookmark.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.str_please_favorites_before_vvv), activity.tvMessageBookmark.getText().toString());
        assertEquals(View.GONE, activity.tvEditBookmark.getVisibility());
    }

    @Test
    public void editShowsDeleteIconsAndDeletingReloadsTheList() throws Exception {
        signIn("fan-4");
        addFavourite("102");
        addFavourite("201");
        FavoritesActivity activity = openFavourites(2);
        click(activity.tvEditBookmark);
        // Lays the list out again so the rows show the delete icons of edit mode.
        layOut(activity.rvBookmark);
        assertEquals(activity.getString(R.string.str_done), activity.tvEditBookmark.getText().toString());
        assertEquals(View.GONE, activity.ivBackTbBookmark.getVisibility());
        View row = activity.rvBookmark.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivIcoDeleteItemFavorites).getVisibility());
        click(row.findViewById(R.id.clItemFavorites));
        // In edit mode, tapping a row must open nothing.
        assertNull(nextStartedActivity());

        click(row.findViewById(R.id.ivIcoDeleteItemFavorites));
        waitFor(() -> activity.rvBookmark.getAdapter().getItemCount() == 1);
        // Deleting removes the server entry keyed by the hash of "102" + "fan-4", and the list
        // reloads down to one row.
        assertNull(server.getFavorites().get(String.valueOf(("102" + "fan-4").hashCode())));

        // A second tap leaves edit mode, restoring the Edit label and the back arrow.
        click(activity.tvEditBookmark);
        assertEquals(activity.getString(R.string.str_edit), activity.tvEditBookmark.getText().toString());
        assertEquals(View.VISIBLE, activity.ivBackTbBookmark.getVisibility());
    }
}
