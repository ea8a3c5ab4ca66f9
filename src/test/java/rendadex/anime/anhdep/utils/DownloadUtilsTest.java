/*
 * Checks DownloadUtils.downloadUrlImageToStorage against files from the base class's server: where
 * a named download is saved, and what OnTaskCompleted receives after a failed media scan, a failed
 * download and a blank url. RECORDER writes each callback as a line in the static calls list,
 * which the tests clear before they use it.
 */
package rendadex.anime.anhdep.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rendadex.anime.anhdep.AppTestBase;

public class DownloadUtilsTest extends AppTestBase {

    /**
     * Static and shared by every test, so each test that reads it clears it first.
     */
    private static final List<String> calls = new ArrayList<>();

    private static final DownloadUtils.OnTaskCompleted RECORDER = new DownloadUtils.OnTaskCompleted() {
        @Override
        public void onCompleted(Uri uriImageDownloaded) {
            calls.add("completed " + uriImageDownloaded);
        }

        @Override
        public void onErrorLoad(String error) {
            calls.add("error " + error);
        }
    };

    @Test
    public void aGivenNameWithAnExtensionNamesTheFile() throws Exception {
        DownloadUtils.downloadUrlImageToStorage(server.getUrl() + "/files/img-103.png", "petals.png", RECORDER);
        String saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Anime Wallpapers Images/petals.png").toString();
        // The file goes under Pictures in "Anime Wallpapers Images" with the given name; the wait
        // ends when Robolectric's scanner shadow records that path.
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(saved));
    }

    /** A scan that fails, as Android reports it: with no uri. */
    @Implements(MediaScannerConnection.class)
    public static class ScannerFailing {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Reports the first path with a null uri, which this shadow uses for a failed scan.
            callback.onScanCompleted(paths[0], null);
        }
    }

    @Test
    @Config(shadows = ScannerFailing.class)
    public void aFailedScanStillCompletesWithNothing() throws Exception {
        calls.clear();
        DownloadUtils.downloadUrlImageToStorage(server.getUrl() + "/files/img-101.png", "", RECORDER);
        // The null uri is passed on as a completion, with no error reported.
        waitFor(() -> calls.equals(java.util.Arrays.asList("completed null")));
    }

    @Test
    public void aFailedDownloadReportsTheError() throws Exception {
        calls.clear();
        DownloadUtils.downloadUrlImageToStorage(server.getUrl() + "/files/missing.gif", "", RECORDER);
        // A file missing on the server gives only the error "download failed" and no completion.
        waitFor(() -> calls.equals(java.util.Arrays.asList("error download failed")));
    }

    @Test
    public void aMissingUrlReportsTheErrorThenCompletesWithNothing() {
        calls.clear();
        DownloadUtils.downloadUrlImageToStorage(" ", "", RECORDER);
        // No wait is needed: for a blank url both callbacks run before the call returns, error
        // first.
        assertEquals(java.util.Arrays.asList("error url null", "completed null"), calls);
    }
}
