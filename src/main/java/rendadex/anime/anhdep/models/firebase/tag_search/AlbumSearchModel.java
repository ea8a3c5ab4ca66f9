package rendadex.anime.anhdep.models.firebase.tag_search;

import com.google.gson.annotations.SerializedName;

/**
 * One album of a tag-search result; its id is the album's id.
 */
public class AlbumSearchModel {

    @SerializedName("id")
    private String mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("link_thumb")
    private String mLink_thumb;

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLink_thumb() {
        return mLink_thumb;
    }
}
