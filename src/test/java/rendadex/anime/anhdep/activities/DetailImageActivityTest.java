/*
 * Exercises DetailImageActivity against the local server: loading an image, a missing id, sharing,
 * downloading with and without storage permission, setting a wallpaper, and adding a favourite.
 * Each case opens the activity through openImage, which returns once the spinner is hidden. Most
 * actions go through the more menu via chooseFromMenu, and results are read from Robolectric
 * shadows and from the server's stored data.
 */
package rendadex.anime.anhdep.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import rendadex.anime.anhdep.AppTestBase;
import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.models.firebase.UserModel;

public class DetailImageActivityTest extends AppTestBase {

    /** Android calls the scan client back with the file's uri; Robolectric does not. */
    @Implements(MediaScannerConnection.class)
    public static class ScannerCallingBack {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Completes the scan at once on the calling thread, passing the first path and its
            // file uri; any further paths are ignored.
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    /**
     * The spinner is expected to turn INVISIBLE whether the load succeeds or fails, so this
     * returns once loading has ended either way.
     */
    private static DetailImageActivity openImage(Intent intent) throws Exception {
        DetailImageActivity activity = Robolectric.buildActivity(DetailImageActivity.class, intent).setup().get();
        waitFor(() -> activity.pbLoadingDetailImage.getVisibility() == View.INVISIBLE);
        return activity;
    }

    private static DetailImageActivity openImage(String id) throws Exception {
        // The id travels as the KEY_STR_ID_CONTENT_DETAIL extra, the same extra the list screens
        // put on the intents they start.
        return openImage(new Intent().putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, id));
    }

    /** Taps an entry of the ... menu. */
    private static void chooseFromMenu(DetailImageActivity activity, int entryId) {
        // The more icon has to be tapped first; the entry is then looked up in the content view of
        // the latest popup window.
        click(activity.ivMoreTbDetailImage);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entryId));
    }

    private static File savedFile(String name) {
        // The expected save location: a folder named "Anime Wallpapers Images" inside the public
        // Pictures directory, with the server's file name, for example img-201.png.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Anime Wallpapers Images"), name);
    }

    private static void grantStorage() {
        // Granting both permissions up front lets a download go ahead without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void theImageIsShownAndAFailedLoadHidesTheSpinner() throws Exception {
        DetailImageActivity activity = openImage("102");
        waitFor(() -> activity.ivResultImage.getDrawable() != null);

        // Id 999 does not exist on the server, so the load fails; the spinner must still hide and
        // no drawable may be set.
        DetailImageActivity missing = openImage("999");
        assertEquals(View.INVISIBLE, missing.pbLoadingDetailImage.getVisibility());
        assertNull(missing.ivResultImage.getDrawable());
    }

    @Test
    public void shareSendsTheAppNameAndADynamicLinkThatOpensTheImage() throws Exception {
        DetailImageActivity activity = openImage("102");
        chooseFromMenu(activity, R.id.tvShareImage);
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits inside the chooser, as the EXTRA_TEXT of its EXTRA_INTENT.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The link points at the full image, /files/img-102.png, not at the thumbnail.
        assertEquals(MyApplication.linkDynamic(server.getUrl() + "/files/img-102.png", "102"), text);
        assertTrue(text.startsWith("Anime Wallpapers https://"));

        // The text is "Anime Wallpapers <link>", so words 0 and 1 are the app name and word 2 is
        // the link; opened as ACTION_VIEW, it must load the same image again.
        DetailImageActivity fromLink = openImage(new Intent(Intent.ACTION_VIEW, Uri.parse(text.split(" ")[2])));
        waitFor(() -> fromLink.ivResultImage.getDrawable() != null);
    }

    @Test
    public void downloadSavesTheImageIntoPicturesAndScansIt() throws Exception {
        grantStorage();
        DetailImageActivity activity = openImage("201");
        chooseFromMenu(activity, R.id.tvDownloadImage);
        File saved = savedFile("img-201.png");
        // Robolectric records the paths passed to the scanner; waiting for this one shows the file
        // was written before its length is checked.
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(saved.toString()));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void downloadWithoutPermissionAsksThenWarnsWhenRefused() throws Exception {
        // No grantStorage here, so choosing download has to request the permission.
        DetailImageActivity activity = openImage("201");
        chooseFromMenu(activity, R.id.tvDownloadImage);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Delivers the answer by hand, with both permissions denied, as the system would after the
        // user refuses.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor(() -> "Please accept permission to download image !".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(shadows = ScannerCallingBack.class)
    public void setAsWallpaperOffersTheDownloadedFile() throws Exception {
        grantStorage();
        DetailImageActivity activity = openImage("301");
        click(activity.btnSetWallpaper);
        Intent[] chooser = new Intent[1];
        // A one-element array lets the lambda keep the intent it took off the queue, since a
        // lambda cannot assign a local variable.
        waitFor(() -> (chooser[0] = nextStartedActivity()) != null);
        Intent attach = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.fromFile(savedFile("img-301.png")), attach.getData());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void addToFavouritesStoresThisUsersFavourite() throws Exception {
        // Only MyApplication knows this user; the favourite's server key is then
        // String.valueOf(("302" + "u7").hashCode()).
        UserModel user = new UserModel("device-2", "", "", "");
        user.setIdUser("u7");
        MyApplication.getInstance().setUserModel(user);
        DetailImageActivity activity = openImage("302");
        chooseFromMenu(activity, R.id.tvFavoritesImage);
        String id = String.valueOf(("302" + "u7").hashCode());
        waitFor(() -> "Favorites Success!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject favourite = server.getFavorites().get(id);
        assertNotNull(favourite);
        assertEquals("u7", favourite.get("id_user").getAsString());
        // The stored link is the thumbnail, thumb-302.png, not the full image.
        assertEquals(server.getUrl() + "/files/thumb-302.png", favourite.get("link_thumb").getAsString());
    }
}
