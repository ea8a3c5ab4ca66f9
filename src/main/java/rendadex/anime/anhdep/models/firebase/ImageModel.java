/*
 * Holds one image as read from JSON, with text fields, view and vote counts, and the id of the
 * album it belongs to. Gson fills each field from the key in its @SerializedName, and the getters
 * and setters read and write the fields unchanged.
 */
package rendadex.anime.anhdep.models.firebase;

import com.google.gson.annotations.SerializedName;

public class ImageModel {

    /**
     * Parameters follow the field declaration order with the image id last; nine of the twelve are
     * Strings, so two swapped String arguments, such as thumbnail and idAlbum, still compile.
     */
    public ImageModel(String title, String description, String linkImg, int view, String thumbnail, String idAlbum, String source, String dateTime, int upVote, int downVote, String linkComment, String idImage) {
        Title = title;
        Description = description;
        LinkImg = linkImg;
        View = view;
        Thumbnail = thumbnail;
        this.idAlbum = idAlbum;
        Source = source;
        DateTime = dateTime;
        UpVote = upVote;
        DownVote = downVote;
        LinkComment = linkComment;
        this.idImage = idImage;
    }

    /**
     * The constructor overwrites every field, so these defaults never outlast it. Gson, finding no
     * no-argument constructor, allocates the object without running initialisers unless an
     * instance creator is registered, so a key missing from the JSON then leaves null or 0 rather
     * than the empty string.
     */
    @SerializedName("title")
    private String Title = "";
    @SerializedName("description")
    private String Description = "";
    @SerializedName("link_img")
    private String LinkImg = "";
    /**
     * The JSON key is views, plural, while AlbumModel reads its count from view.
     */
    @SerializedName("views")
    private int View = 0;
    @SerializedName("thumbnail")
    private String Thumbnail = "";
    /**
     * Album id from id_album; AlbumModel stores its own id under the plain key id.
     */
    @SerializedName("id_album")
    private String idAlbum = "";
    @SerializedName("source")
    private String Source = "";
    @SerializedName("datetime")
    private String DateTime = "";
    /**
     * Up and down votes are kept as two separate counts; nothing here combines them into a score.
     */
    @SerializedName("up_vote")
    private int UpVote = 0;
    @SerializedName("down_vote")
    private int DownVote = 0;
    @SerializedName("link_comment")
    private String LinkComment = "";
    /**
     * The image's own id, also read from the plain key id.
     */
    @SerializedName("id")
    private String idImage = "";

    public String getIdImage() {
        return idImage;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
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

    public String getLinkImg() {
        return LinkImg;
    }

    public void setLinkImg(String linkImg) {
        LinkImg = linkImg;
    }

    public int getView() {
        return View;
    }

    public void setView(int view) {
        View = view;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(String idAlbum) {
        this.idAlbum = idAlbum;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public int getUpVote() {
        return UpVote;
    }

    public void setUpVote(int upVote) {
        UpVote = upVote;
    }

    public int getDownVote() {
        return DownVote;
    }

    public void setDownVote(int downVote) {
        DownVote = downVote;
    }

    public String getLinkComment() {
        return LinkComment;
    }

    public void setLinkComment(String linkComment) {
        LinkComment = linkComment;
    }
}
