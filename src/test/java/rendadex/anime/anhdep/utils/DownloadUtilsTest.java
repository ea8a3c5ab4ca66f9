package rendadex.anime.anhdep.utils;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rendadex.anime.anhdep.AppTestBase;

public class DownloadUtilsTest extends AppTestBase {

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
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(saved));
    }

    @Test
    public void aMissingUrlReportsTheErrorThenCompletesWithNothing() {
        calls.clear();
        DownloadUtils.downloadUrlImageToStorage(" ", "", RECORDER);
        assertEquals(java.util.Arrays.asList("error url null", "completed null"), calls);
    }
}
