/*
 * Opens DetailAlbumActivity for album a1 and checks that the toolbar title comes from the intent
 * extra, that the list fills with the album's three images from the server while the spinner
 * hides, and that tapping the first thumbnail opens image 102.
 */
package rendadex.anime.anhdep.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import rendadex.anime.anhdep.AppTestBase;
import rendadex.anime.anhdep.R;

public class DetailAlbumActivityTest extends AppTestBase {

    @Test
    public void anAlbumShowsItsTitleAndImagesAndOpensOne() throws Exception {
        Intent intent = new Intent().putExtra(DetailAlbumActivity.KEY_STR_ID_ALBUM, "a1")
                .putExtra(DetailAlbumActivity.KEY_STR_TITLE_ALBUM, "Cherry Blossom");
        DetailAlbumActivity activity = Robolectric.buildActivity(DetailAlbumActivity.class, intent).setup().get();
        assertEquals("Cherry Blossom", activity.tvTitleAlbumTb.getText().toString());
        // Polls because the album is fetched on real network threads; 3 is the number of images
        // the server holds for a1.
        waitFor(() -> activity.rvAlbum.getAdapter().getItemCount() == 3);
        assertEquals(View.INVISIBLE, activity.pbLoadingAlbum.getVisibility());
        // The list binds rows only after layout, so getChildAt(0) would be null without this step.
        layOut(activity.rvAlbum);
        click(activity.rvAlbum.getChildAt(0).findViewById(R.id.ivThumbImage));
        assertEquals("102", nextStartedActivity().getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL));
    }
}
