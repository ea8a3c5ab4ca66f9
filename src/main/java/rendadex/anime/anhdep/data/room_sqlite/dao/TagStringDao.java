/*
 * Room DAO over the tagTextModel table. Reads come back either as a one-shot RxJava Single or as
 * LiveData that Room re-queries and re-posts whenever the table is written while it is observed.
 * Both insert methods replace on conflict.
 */
package rendadex.anime.anhdep.data.room_sqlite.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import rendadex.anime.anhdep.models.firebase.TagTextModel;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface TagStringDao {

    /**
     * No ORDER BY here, so rows come in whatever order SQLite returns them, and the Single emits
     * once without following later writes.
     */
    @Query("SELECT * FROM tagTextModel")
    Single<List<TagTextModel>> getAllTagStringSingle();

    @Query("SELECT * FROM tagTextModel ORDER BY timeStamp DESC")
    LiveData<List<TagTextModel>> getAllTagStringLiveData();

    /**
     * Tags containing the keyword, newest first, at most 10.
     */
    @Query("SELECT * FROM tagTextModel WHERE tag LIKE '%' || :keyword || '%' ORDER BY timeStamp DESC LIMIT 10")
    LiveData<List<TagTextModel>> getListTagStringWithKeywordLimit(String keyword);

    /**
     * Removes every row; observers of the LiveData queries then receive an empty list.
     */
    @Query("DELETE FROM tagTextModel")
    void deleteAllTagStringModel();

    /**
     * With REPLACE, a row whose primary key matches an incoming model is deleted and the new one
     * inserted; TagTextModel decides which column is that key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllTagStringModel(List<TagTextModel> tagTextModels);

    /**
     * Stores the tag, replacing the row of the same tag if there is one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateTagTextModel(TagTextModel tagTextModel);
}
