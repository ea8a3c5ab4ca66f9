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

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aFavouriteWithoutAnIdIsDeletedUnderTheIdItWasStoredWith() throws Exception {
        List<Object> results = new ArrayList<>();
        IResultListener<Object> listener = new IResultListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                results.add(data);
            }

            @Override
            public void onFail(String message) {
                results.add("fail " + message);
            }
        };
        DataServices.putFavoritesToSever(favourite("103", "fan-5"), (IResultListener) listener);
        waitFor(() -> results.size() == 1);
        String id = String.valueOf(("103" + "fan-5").hashCode());
        assertTrue(server.getFavorites().containsKey(id));

        DataServices.deleteDataFavoritesToSever(favourite("103", "fan-5"), (IResultListener) listener);
        waitFor(() -> results.size() == 2);
        assertEquals(true, results.get(1));
        assertFalse(server.getFavorites().containsKey(id));

        DataServices.deleteDataFavoritesToSever(favourite("103", "fan-5"), (IResultListener) listener);
        waitFor(() -> results.size() == 3);
        assertEquals(true, results.get(2));
    }
}
