/*
 * Holds one image entry decoded from JSON by Gson. Gson matches each key named in @SerializedName
 * to its field directly through reflection, not through the setters. Numeric counters are plain
 * ints, so a key missing from the JSON leaves them at 0, while missing string keys leave null. The
 * getters and setters only read and write these fields, with no checks.
 */
package rendadex.anime.anhdep.models.firebase.tag_search;

import com.google.gson.annotations.SerializedName;

public class ImageSearchModel {

    /**
     * Both "_id" and "id" are mapped. This int holds the "_id" key and mId below holds the string
     * "id" key; they are separate values and neither is derived from the other.
     */
    @SerializedName("_id")
    private int m_id;
    @SerializedName("id_album")
    private String mId_album;
    /**
     * The counters for downloaded, views and the two votes are ints. A JSON value with a
     * fractional part, or one beyond int range, makes Gson fail the parse rather than truncate the
     * number.
     */
    @SerializedName("downloaded")
    private int mDownloaded;
    @SerializedName("views")
    private int mViews;
    @SerializedName("link_comment")
    private String mLink_comment;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("link_img")
    private String mLink_img;
    @SerializedName("thumbnail")
    private String mThumbnail;
    @SerializedName("source")
    private String mSource;
    /**
     * The three time fields stay as raw JSON strings. Nothing here parses or compares them, so any
     * format or ordering is left to callers.
     */
    @SerializedName("created_at")
    private String mCreated_at;
    @SerializedName("updated_at")
    private String mUpdated_at;
    @SerializedName("datetime")
    private String mDatetime;
    @SerializedName("id")
    private String mId;
    @SerializedName("up_vote")
    private int mUp_vote;
    @SerializedName("down_vote")
    private int mDown_vote;

    public int getDownloaded() {
        return mDownloaded;
    }

    /**
     * Gson does not call these setters while decoding. They only change this instance in memory.
     */
    public void setDownloaded(int downloaded) {
        mDownloaded = downloaded;
    }

    public String getCreated_at() {
        return mCreated_at;
    }

    public void setCreated_at(String created_at) {
        mCreated_at = created_at;
    }

    public String getUpdated_at() {
        return mUpdated_at;
    }

    public void setUpdated_at(String updated_at) {
        mUpdated_at = updated_at;
    }

    public String getDatetime() {
        return mDatetime;
    }

    public void setDatetime(String datetime) {
        mDatetime = datetime;
    }

    public String getLink_comment() {
        return mLink_comment;
    }

    public void setLink_comment(String link_comment) {
        mLink_comment = link_comment;
    }

    public int getDown_vote() {
        return mDown_vote;
    }

    public void setDown_vote(int down_vote) {
        mDown_vote = down_vote;
    }

    public int getUp_vote() {
        return mUp_vote;
    }

    public void setUp_vote(int up_vote) {
        mUp_vote = up_vote;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getId_album() {
        return mId_album;
    }

    public void setId_album(String id_album) {
        mId_album = id_album;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public int getViews() {
        return mViews;
    }

    public void setViews(int views) {
        mViews = views;
    }

    public String getLink_img() {
        return mLink_img;
    }

    public void setLink_img(String link_img) {
        mLink_img = link_img;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Returns the string "id" key, not the int "_id" value that get_id returns.
     */
    public String getId() {
        return mId;
    }

    public void setId(String Id) {
        mId = Id;
    }

    /**
     * Returns the int mapped from "_id"; it is 0 when the JSON had no such key.
     */
    public int get_id() {
        return m_id;
    }

    public void set_id(int _id) {
        m_id = _id;
    }
}
