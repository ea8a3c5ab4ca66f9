/*
 * Holds one tag search result decoded by Gson: the tag text, a popularity count, and two lists
 * read from the "albums" and "suggest" keys that hold album and image entries.
 */
package rendadex.anime.anhdep.models.firebase.tag_search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagSearchModel {

    @SerializedName("tag")
    private String Tag;
    @SerializedName("popular")
    private int Popular;
    /**
     * Despite the Map in their names, both fields are Lists. A key missing from the JSON leaves
     * the list null, not empty, so check before iterating.
     */
    @SerializedName("albums")
    private List<AlbumSearchModel> albumSearchModelMap;
    @SerializedName("suggest")
    private List<ImageSearchModel> imageSearchModelMap;

    public String getTag() {
        return Tag;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public int getPopular() {
        return Popular;
    }

    public void setPopular(int Popular) {
        this.Popular = Popular;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this model.
     */
    public List<AlbumSearchModel> getAlbumSearchModelMap() {
        return albumSearchModelMap;
    }

    public void setAlbumSearchModelMap(List<AlbumSearchModel> albumSearchModelMap) {
        this.albumSearchModelMap = albumSearchModelMap;
    }

    public List<ImageSearchModel> getImageSearchModelMap() {
        return imageSearchModelMap;
    }

    public void setImageSearchModelMap(List<ImageSearchModel> imageSearchModelMap) {
        this.imageSearchModelMap = imageSearchModelMap;
    }

}
