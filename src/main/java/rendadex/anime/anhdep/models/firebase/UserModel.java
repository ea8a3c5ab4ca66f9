/*
 * Holds one user record read from or sent as JSON, with a device id, name, avatar, datetime and
 * user id, each mapped to its key by @SerializedName.
 */
package rendadex.anime.anhdep.models.firebase;

import com.google.gson.annotations.SerializedName;

public class UserModel {

    @SerializedName("android_id")
    private String androidId;
    @SerializedName("name")
    private String Name;
    @SerializedName("avatar")
    private String Avatar;
    @SerializedName("datetime")
    private String DateTime;
    @SerializedName("id")
    private String idUser;

    /**
     * Sets every field to the empty string, so a fresh user serialises with empty values rather
     * than omitted keys. Gson also uses this constructor when reading, so absent keys stay empty.
     */
    public UserModel() {
        androidId = "";
        Name = "";
        Avatar = "";
        DateTime = "";
        idUser = "";
    }

    /**
     * Leaves idUser null, unlike the no-argument constructor. Gson skips null fields by default,
     * so a user built this way is sent without an id key until setIdUser is called.
     */
    public UserModel(String androidId, String name, String avatar, String dateTime) {
        this.androidId = androidId;
        Name = name;
        Avatar = avatar;
        DateTime = dateTime;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }
}
