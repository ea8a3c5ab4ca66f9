/*
 * Provides a lazily created singleton over a private SharedPreferences file named after the app
 * package. Public accessors go through private typed helpers. These helpers do nothing, or return
 * a fallback, when the preferences are unavailable or the key fails CommonUtils.isStringDataValid.
 * Writes use apply, which updates memory at once and saves to disk in the background.
 */
package rendadex.anime.anhdep.data;

import android.content.Context;
import android.content.SharedPreferences;

import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.utils.CommonUtils;

public class LocalStorage {
    private static LocalStorage sLocalStorage;
    private final SharedPreferences mPrefs;

    /**
     * The preference key under which the reward-video count is stored.
     */
    private String KEY_COUNT_REWARD = "1";

    private LocalStorage(final Context context) {
        // A null context leaves mPrefs null. Every typed helper then does nothing or returns its
        // fallback.
        mPrefs = context == null ? null : context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static LocalStorage getShareInstance() {
        // Created on first use from the application instance, so the preferences are tied to the
        // application context.
        if (sLocalStorage == null) {
            sLocalStorage = new LocalStorage(MyApplication.getInstance());
        }
        return sLocalStorage;
    }

    public void clearAllSharedPreferences() {
        mPrefs.edit().clear().apply();
    }

    private void saveStringData(String key, String data) {
        if (mPrefs == null) {
            return;
        }
        if (!CommonUtils.isStringDataValid(key)) {
            return;
        }
        // Saving null removes the key, so a later read returns the "" default.
        if (data == null) {
            mPrefs.edit().remove(key).apply();
        } else {
            mPrefs.edit().putString(key, data).apply();
        }
    }

    private void saveIntegerData(String key, int integer) {
        if (mPrefs == null) {
            return;
        }
        if (!CommonUtils.isStringDataValid(key)) {
            return;
        }
        mPrefs.edit().putInt(key, integer).apply();
    }

    private void saveBooleanData(String key, boolean booleanData) {
        if (mPrefs == null) {
            return;
        }
        if (!CommonUtils.isStringDataValid(key)) {
            return;
        }
        mPrefs.edit().putBoolean(key, booleanData).apply();
    }

    private String getStringData(String key) {
        if (mPrefs == null) {
            return null;
        }
        if (!CommonUtils.isStringDataValid(key)) {
            return null;
        }
        // Returns "" for a missing key and null when the preferences or the key are unusable, so
        // callers can tell those two cases apart.
        return mPrefs.getString(key, "");
    }

    private boolean getBooleanData(String key) {
        return mPrefs != null && CommonUtils.isStringDataValid(key) && mPrefs.getBoolean(key, false);
    }

    private int getIntegerData(String key) {
        if (mPrefs == null) {
            return -1;
        }
        if (!CommonUtils.isStringDataValid(key)) {
            return -1;
        }
        try {
            // Returns -1 when nothing is stored. getInt throws if the key holds another type, and
            // that case is also mapped to -1.
            return mPrefs.getInt(key, -1);
        } catch (Exception e) {
            return -1;
        }
    }

    public void saveCountRewardVideo(int count) {
        saveIntegerData(KEY_COUNT_REWARD, count);
    }

    public int getCountRewardVideo() {
        return getIntegerData(KEY_COUNT_REWARD);
    }
}
