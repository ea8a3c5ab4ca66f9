/*
 * Maps each home tab kind to the int stored in fragment arguments, and back again through getKey.
 */
package rendadex.anime.anhdep.enums;

public enum KEY_TYPE_VIEW_HOME {
    KEY_HOME_NEW(3),
    KEY_HOME_TOP(2),
    KEY_HOME_ALBUM(4);

    private int value;

    KEY_TYPE_VIEW_HOME(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static KEY_TYPE_VIEW_HOME getKey(int value) {
        for (KEY_TYPE_VIEW_HOME key : values()) {
            if (value == key.getValue()) {
                return key;
            }
        }
        // Unmatched values fall back to KEY_HOME_NEW, for example the 0 that Bundle.getInt returns
        // for a missing key.
        return KEY_HOME_NEW;
    }
}
