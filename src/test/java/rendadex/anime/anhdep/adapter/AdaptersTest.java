/*
 * Checks the app's list adapters: each must draw its row again after cleanupResources, and the
 * history adapter must keep its own copy of the rows it is given. The helper puts an adapter into
 * a real RecyclerView and lays it out after every fill and cleanup, so binding runs at each stage.
 */
package rendadex.anime.anhdep.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import rendadex.anime.anhdep.AppTestBase;
import rendadex.anime.anhdep.enums.KEY_TYPE_VIEW_HOME;
import rendadex.anime.anhdep.models.firebase.AlbumModel;
import rendadex.anime.anhdep.models.firebase.FavoritesModel;
import rendadex.anime.anhdep.models.firebase.ImageModel;
import rendadex.anime.anhdep.models.firebase.TagTextModel;
import rendadex.anime.anhdep.models.firebase.tag_search.AlbumSearchModel;
import rendadex.anime.anhdep.models.firebase.tag_search.ImageSearchModel;

public class AdaptersTest extends AppTestBase {

    /** Shows one row, cleans the adapter up, fills it again and checks that the row shows. */
    private static <A extends RecyclerView.Adapter<?>> void fillCleanUpAndFillAgain(A adapter, Consumer<A> fill, Consumer<A> cleanUp) {
        // A RecyclerView lays out no children without a layout manager, so the child count checked
        // at the end depends on this line.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        fill.accept(adapter);
        // Laying out after each step makes the adapter bind rows both before and after cleanup.
        layOut(list);
        cleanUp.accept(adapter);
        layOut(list);
        fill.accept(adapter);
        layOut(list);
        // Exactly one child means the second fill neither lost the row nor added it twice.
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void aCleanedUpAdapterCanBeFilledAgain() {
        ImageModel image = new ImageModel("Petal Rain", "", "", 1, "", "a1", "", "", 0, 0, "", "103");
        // TabHomeAdapter is run twice, once for each of its fill methods, images with KEY_HOME_NEW
        // and albums.
        fillCleanUpAndFillAgain(new TabHomeAdapter(),
                adapter -> adapter.fillData(Collections.singletonList(image), KEY_TYPE_VIEW_HOME.KEY_HOME_NEW), TabHomeAdapter::cleanupResources);
        AlbumModel album = new AlbumModel("a1", "Cherry Blossom", "", "", "", 1, 3);
        fillCleanUpAndFillAgain(new TabHomeAdapter(),
                adapter -> adapter.fillAlbumData(Collections.singletonList(album)), TabHomeAdapter::cleanupResources);
        fillCleanUpAndFillAgain(new AlbumV1Adapter(),
                adapter -> adapter.fillData(Collections.singletonList(new AlbumSearchModel())), AlbumV1Adapter::cleanupResources);
        fillCleanUpAndFillAgain(new ImageV1Adapter(),
                adapter -> adapter.fillData(Collections.singletonList(new ImageSearchModel())), ImageV1Adapter::cleanupResources);
        fillCleanUpAndFillAgain(new FavoritesAdapter(),
                adapter -> adapter.fillData(Collections.singletonList(new FavoritesModel())), FavoritesAdapter::cleanupResources);
        // The history adapter also takes the typed text, "ci", as on the search screen.
        fillCleanUpAndFillAgain(new HistorySearchAdapter(),
                adapter -> adapter.fillData(Collections.singletonList(new TagTextModel()), "ci"), HistorySearchAdapter::cleanupResources);
    }

    @Test
    public void theHistoryKeepsItsOwnCopyOfTheRows() {
        HistorySearchAdapter adapter = new HistorySearchAdapter();
        // Cleaning up an adapter that was never filled must not throw.
        adapter.cleanupResources();
        List<TagTextModel> rows = new ArrayList<>(Collections.singletonList(new TagTextModel()));
        adapter.fillData(rows, "ci");
        // Filling twice with the same list still gives one row, so fillData replaces the rows
        // instead of appending them.
        adapter.fillData(rows, "ci");
        assertEquals(1, adapter.getItemCount());
        adapter.cleanupResources();
        // The caller's list keeps its row after cleanup, so the adapter cleared only its own copy.
        assertEquals(1, rows.size());
    }
}
