/*
 * Declares the Retrofit HTTP endpoints for reading albums, images, tag searches, keyword
 * suggestions, users and favorites, and for writing or deleting favorites and writing users. Each
 * method returns an RxJava stream that the caller subscribes to in order to run the request. Five
 * of the nine reads expect a JSON object keyed by string, which becomes a Map from key to model.
 */
package rendadex.anime.anhdep.interfaces;

import rendadex.anime.anhdep.models.firebase.AlbumModel;
import rendadex.anime.anhdep.models.firebase.FavoritesModel;
import rendadex.anime.anhdep.models.firebase.ImageModel;
import rendadex.anime.anhdep.models.firebase.UserModel;
import rendadex.anime.anhdep.models.firebase.tag_search.TagSearchModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ICallMyApiForApp {
    /**
     * Host address that the endpoint paths below are resolved against.
     */
    String WS_API_URL_VPS = "http://api.animewall.example";

    @GET("/album/vonad")
    Observable<Map<String, AlbumModel>> getAllAlbums();

    /**
     * The {idAlbum} placeholder is replaced by the argument, URL-encoded by Retrofit.
     */
    @GET("/album/vonad/{idAlbum}")
    Observable<Map<String, ImageModel>> getAllImageWithIdAlbum(@Path("idAlbum") String idAlbum);

    @GET("/images/{id_image}.json")
    Observable<ImageModel> getImage(@Path("id_image") String idImage);

    @GET("/newsdate.json")
    Observable<Map<String, ImageModel>> getAllNewImageModel();

    /**
     * Unlike the keyed reads, this one expects a JSON array, so the order the server sends is kept
     * in the List.
     */
    @GET("/views_top.json")
    Observable<List<ImageModel>> getAllTopImageModel();

    @GET("/search/{keyWord}")
    Observable<TagSearchModel> getDataTagSearch(@Path("keyWord") String keyword);

    /**
     * idUser is appended as a query parameter of that name; Retrofit leaves the parameter out when
     * the argument is null.
     */
    @GET("/favorites.json?")
    Observable<Map<String, FavoritesModel>> getDataFavorites(@Query("idUser") String idUser);

    /**
     * A Single, not an Observable: it emits exactly one list of strings or one error.
     */
    @GET("/keywordsuggest")
    Single<List<String>> getDataALLTagStringSing();

    @GET("users.json?")
    Observable<Map<String, UserModel>> getAllUserWithAndroidId(@Query("android_id") String idAndroid);

    /**
     * favoritesModel is serialised as the request body sent to the id-specific path, and the reply
     * is read back as a FavoritesModel.
     */
    @PUT("/favorites/{id_favorites}.json")
    Observable<FavoritesModel> putDataFavorites(@Path("id_favorites") String id_favorites, @Body FavoritesModel favoritesModel);

    /**
     * Sends no body; only the id in the path selects what is deleted.
     */
    @DELETE("/favorites/{id_favorites}.json")
    Observable<FavoritesModel> deleteDataFavorites(@Path("id_favorites") String id_favorites);

    @PUT("/users/{id_user}.json")
    Observable<UserModel> putDataUser(@Path("id_user") String id_user, @Body UserModel userModel);
}
