/*
 * Checks that a favourite saved without an id is stored under a derived id and that deleting it
 * succeeds once and then fails. Each call reports through a listener that appends the callback's
 * value to a shared list, and the test waits for the list's size to grow.
 */
package rendadex.anime.anhdep.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rendadex.anime.anhdep.AppTestBase;
import rendadex.anime.anhdep.interfaces.IResultListener;
import rendadex.anime.anhdep.models.firebase.FavoritesModel;

public class DataServicesTest extends AppTestBase {

    private static FavoritesModel favourite(String idImage, String idUser) {
        FavoritesModel model = new FavoritesModel();
        model.setIdImage(idImage);
        model.setIdUser(idUser);
        return model;
    }

    /** A listener that adds what it is told to the list. */
    private static <T> IResultListener<T> into(List<Object> results) {
        return new IResultListener<T>() {
            @Override
            public void onSuccess(T data) {
                results.add(data);
            }

            @Override
            public void onFail(String message) {
                // The "fail " prefix lets failures be told apart from successes in the one list.
                results.add("fail " + message);
            }
        };
    }

    @Test
    public void aFavouriteWithoutAnIdIsDeletedUnderTheIdItWasStoredWithAndOnlyOnce() throws Exception {
        List<Object> results = new ArrayList<>();
        DataServices.putFavoritesToSever(favourite("103", "fan-5"), into(results));
        waitFor(() -> results.size() == 1);
        // The expected id is the hash of image id plus user id, e.g. "103fan-5"; a fresh model
        // without an id passed to delete must arrive at the same value.
        String id = String.valueOf(("103" + "fan-5").hashCode());
        assertTrue(server.getFavorites().containsKey(id));

        DataServices.deleteDataFavoritesToSever(favourite("103", "fan-5"), into(results));
        waitFor(() -> results.size() == 2);
        assertEquals(true, results.get(1));
        assertFalse(server.getFavorites().containsKey(id));

        // The entry is already gone, so the same delete now reports a failure.
        DataServices.deleteDataFavoritesToSever(favourite("103", "fan-5"), into(results));
        waitFor(() -> results.size() == 3);
        assertTrue(results.get(2).toString().startsWith("fail "));
    }
}
