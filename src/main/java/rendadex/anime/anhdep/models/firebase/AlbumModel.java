/*
 * Holds one album as read from or sent as JSON. The JSON converter fills each field from the key
 * in its @SerializedName, so field names differ from wire names, and the getters and setters read
 * and write the fields unchanged.
 */
package rendadex.anime.anhdep.models.firebase;

import com.google.gson.annotations.SerializedName;

public class AlbumModel {

    /**
     * No field has an initialiser, so any key absent from the JSON leaves null for text and 0 for
     * counts.
     */
    @SerializedName("title")
    private String Title;
    @SerializedName("description")
    private String Description;
    @SerializedName("datetime")
    private String DateTime;
    /**
     * The album's id comes from the key id, not from a key named after the field.
     */
    @SerializedName("id")
    private String idAlbum;
    @SerializedName("link_thumb")
    private String linkThumb;
    /**
     * View count from the key view; a fractional or out-of-range number in the JSON makes Gson
     * fail rather than truncate.
     */
    @SerializedName("view")
    private int ViewAlbum;
    @SerializedName("total_image")
    private int totalImage;

    /**
     * Argument order differs from field order: the id comes first here, though it is declared
     * fourth.
     */
    public AlbumModel(String idAlbum, String title, String description, String dateTime, String linkThumb, int viewAlbum, int totalImage) {
        this.idAlbum = idAlbum;
        Title = title;
        Description = description;
        DateTime = dateTime;
        this.linkThumb = linkThumb;
        ViewAlbum = viewAlbum;
        this.totalImage = totalImage;
    }

    public int getTotalImage() {
        return totalImage;
    }

    public void setTotalImage(int totalImage) {
        this.totalImage = totalImage;
    }

    public int getViewAlbum() {
        return ViewAlbum;
    }

    public void setViewAlbum(int viewAlbum) {
        ViewAlbum = viewAlbum;
    }

    public String getLinkThumb() {
        return linkThumb;
    }

    public void setLinkThumb(String linkThumb) {
        this.linkThumb = linkThumb;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(String idAlbum) {
        this.idAlbum = idAlbum;
    }


}
