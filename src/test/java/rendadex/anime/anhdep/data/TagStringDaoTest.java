/*
 * Checks the Room query that feeds the search history: it matches tags containing the keyword
 * whatever its case, newest timestamp first, at most ten rows.
 */
package rendadex.anime.anhdep.data;

import static org.junit.Assert.assertEquals;

import android.arch.lifecycle.LiveData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import rendadex.anime.anhdep.AppTestBase;
import rendadex.anime.anhdep.data.room_sqlite.MyRoomDatabase;
import rendadex.anime.anhdep.data.room_sqlite.dao.TagStringDao;
import rendadex.anime.anhdep.models.firebase.TagTextModel;

public class TagStringDaoTest extends AppTestBase {

    private static TagTextModel tag(String text, double timeStamp) {
        TagTextModel model = new TagTextModel();
        model.setTag(text);
        model.setTimeStamp(timeStamp);
        return model;
    }

    /**
     * Observes forever and replaces the list on each emission, returning only after a non-empty
     * one, so it suits queries that are expected to match.
     */
    private static List<String> tags(LiveData<List<TagTextModel>> liveData) throws Exception {
        List<String> tags = new ArrayList<>();
        liveData.observeForever(models -> {
            tags.clear();
            for (TagTextModel model : models) {
                tags.add(model.getTag());
            }
        });
        waitFor(() -> !tags.isEmpty());
        return tags;
    }

    @Test
    public void keywordQueryFindsTagsContainingItNewestFirstAtMostTen() throws Exception {
        TagStringDao dao = MyRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).tagStringDao();
        List<TagTextModel> models = new ArrayList<>();
        // Twelve "blue" tags with timestamps 0 to 11, plus "red" at 99, which is newest but does
        // not contain "lue".
        for (int i = 0; i < 12; i++) {
            models.add(tag("blue " + i, i));
        }
        models.add(tag("red", 99));
        Completable.fromAction(() -> {
            dao.deleteAllTagStringModel();
            dao.insertAllTagStringModel(models);
            // Raising "blue 3" to 50 makes it the newest match; the top ten are then blue 3, 11,
            // 10, 9, 8, 7, 6, 5, 4 and 2, so blue 1 and blue 0 are cut.
            dao.updateTagTextModel(tag("blue 3", 50));
        }).subscribeOn(Schedulers.io()).blockingAwait();

        List<String> found = tags(dao.getListTagStringWithKeywordLimit("LUE"));
        assertEquals(10, found.size());
        assertEquals("blue 3", found.get(0));
        assertEquals("blue 11", found.get(1));
        // The update changed the existing row and did not add a second "blue 3".
        assertEquals(1, found.stream().filter("blue 3"::equals).count());
        assertEquals("[red]", tags(dao.getListTagStringWithKeywordLimit("d")).toString());
    }
}
