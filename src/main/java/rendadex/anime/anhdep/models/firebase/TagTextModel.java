/*
 * Room entity for the tagTextModel table, with one row per tag string and a double timestamp
 * column.
 */
package rendadex.anime.anhdep.models.firebase;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "tagTextModel")
public class TagTextModel {

    /**
     * Private field, so Room reads and writes it through the getter and setter below.
     */
    @ColumnInfo(name = "timeStamp")
    private double TimeStamp;

    /**
     * The tag is the primary key, so a second row with the same tag conflicts with the first.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "tag")
    private String tag;

    public double getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(double timeStamp) {
        TimeStamp = timeStamp;
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    public void setTag(@NonNull String tag) {
        this.tag = tag;
    }
}
