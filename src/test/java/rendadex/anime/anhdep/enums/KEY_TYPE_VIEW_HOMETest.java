/*
 * Checks that KEY_TYPE_VIEW_HOME.getKey maps each constant's value back to that constant and
 * returns KEY_HOME_NEW for 0.
 */
package rendadex.anime.anhdep.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KEY_TYPE_VIEW_HOMETest {

    @Test
    public void getKeyFindsEachValueAndFallsBackToNew() {
        for (KEY_TYPE_VIEW_HOME key : KEY_TYPE_VIEW_HOME.values()) {
            assertEquals(key, KEY_TYPE_VIEW_HOME.getKey(key.getValue()));
        }
        assertEquals(KEY_TYPE_VIEW_HOME.KEY_HOME_NEW, KEY_TYPE_VIEW_HOME.getKey(0));
    }
}
