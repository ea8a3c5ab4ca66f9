/*
 * Plain Gson-mapped holder for one favourite: the JSON keys id, id_image, id_user and link_thumb
 * fill its four fields, which start out null and change only through the setters.
 */
package rendadex.anime.anhdep.models.firebase;

import com.google.gson.annotations.SerializedName;

public class FavoritesModel {

    /**
     * In the tests, the server stores favourites under the key String.valueOf((idImage +
     * idUser).hashCode()), for example "302" + "u7".
     */
    @SerializedName("id")
    private String idFavorites;
    @SerializedName("id_image")
    private String idImage;
    @SerializedName("id_user")
    private String idUser;
    /**
     * Holds a thumbnail URL, such as the server's "/files/thumb-302.png" in the tests.
     */
    @SerializedName("link_thumb")
    private String linkThumb;

    public String getIdFavorites() {
        return idFavorites;
    }

    public void setIdFavorites(String idFavorites) {
        this.idFavorites = idFavorites;
    }

    public String getIdImage() {
        return idImage;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getLinkThumb() {
        return linkThumb;
    }

    public void setLinkThumb(String linkThumb) {
        this.linkThumb = linkThumb;
    }
}
