/*
 * Builds one Room database file named "tag_database" on first use and keeps it for the rest of the
 * process; getDatabase returns it, and tagStringDao gives access to its single tag table.
 */
package rendadex.anime.anhdep.data.room_sqlite;

import android.app.Application;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import rendadex.anime.anhdep.data.room_sqlite.dao.TagStringDao;
import rendadex.anime.anhdep.models.firebase.TagTextModel;

/**
 * The app's one database: the tag table behind search history and suggestions.
 */
@Database(entities = {TagTextModel.class}, version = 1, exportSchema = false)
public abstract class MyRoomDatabase extends RoomDatabase {
    // Volatile so that a thread reading this field outside the lock sees a fully built instance
    // once another thread has assigned it.
    private static volatile MyRoomDatabase sInstance;

    public abstract TagStringDao tagStringDao();

    public static MyRoomDatabase getDatabase(final Application application) {
        if (sInstance == null) {
            synchronized (MyRoomDatabase.class) {
                // A second check inside the lock: two threads can both pass the outer check, and
                // only the first to take the lock may build the database.
                if (sInstance == null) {
                    // The application context keeps this process-wide instance from holding a
                    // shorter-lived context; the builder does not allow main-thread queries, so
                    // DAO calls have to run off the main thread.
                    sInstance = Room.databaseBuilder(application.getApplicationContext(),
                            MyRoomDatabase.class, "tag_database").build();
                }
            }
        }
        return sInstance;
    }
}
