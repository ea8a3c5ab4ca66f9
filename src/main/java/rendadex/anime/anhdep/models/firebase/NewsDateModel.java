/*
 * Holds one dated window read from JSON: an id plus start and end values stored as longs.
 */
package rendadex.anime.anhdep.models.firebase;

import com.google.gson.annotations.SerializedName;

public class NewsDateModel {

    /**
     * A public no-argument constructor, so Gson can create instances through it; fields stay null
     * and 0 until filled.
     */
    public NewsDateModel() {
    }

    public NewsDateModel(String idNewsDate, long dateTimeStart, long dateTimeEnd) {
        this.idNewsDate = idNewsDate;
        this.dateTimeStart = dateTimeStart;
        this.dateTimeEnd = dateTimeEnd;
    }

    @SerializedName("id")
    private String idNewsDate;
    /**
     * Keys are camel-case here, unlike the snake-case keys of the other models. Nothing checks
     * that the start comes before the end.
     */
    @SerializedName("datetimeStart")
    private long dateTimeStart;
    @SerializedName("datetimeEnd")
    private long dateTimeEnd;

    public String getIdNewsDate() {
        return idNewsDate;
    }

    public void setIdNewsDate(String idNewsDate) {
        this.idNewsDate = idNewsDate;
    }

    public long getDateTimeStart() {
        return dateTimeStart;
    }

    public void setDateTimeStart(long dateTimeStart) {
        this.dateTimeStart = dateTimeStart;
    }

    public long getDateTimeEnd() {
        return dateTimeEnd;
    }

    public void setDateTimeEnd(long dateTimeEnd) {
        this.dateTimeEnd = dateTimeEnd;
    }

}
