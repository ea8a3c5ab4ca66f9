/*
 * Static helpers for an Android app: status bar and orientation setup, keyboard and action bar
 * control, string and number formatting, styled text spans, bitmap download, blur and Base64
 * conversion, and intents for email, sharing, app launch and store pages. Most helpers get their
 * Context from the MyApplication.getInstance() singleton rather than taking one, so they work from
 * any class once the application object exists. Many bodies catch every exception, pass a message
 * to showLogDebug and return a neutral value such as "", 0, false or null, so callers must treat
 * those values as possible failure. No state is kept between calls.
 */
package rendadex.anime.anhdep.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.FontRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.support.v8.renderscript.Type;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.interfaces.IResultListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Holds no fields; every member except isInternetAvailable is static, so that one alone needs an
 * instance.
 */
public class CommonUtils {
    /**
     * A colorId of zero or below falls back to white. Before Android M, white is swapped for a
     * translucent black, because the dark-icon status bar flag only exists from M on and white
     * icons on a white bar would be unreadable. The color is resolved before the null check, and
     * on pre-Lollipop devices nothing is applied.
     */
    public static void setStatusBarColorAndEnableLightStatusColor(Activity currentActivity, int colorId, boolean isSetLight) {
        colorId = colorId > 0 ? colorId : R.color.color_white;
        if (colorId == R.color.color_white && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            colorId = R.color.color_black_opacity_35;
        if (currentActivity == null)
            return;
        Window window = currentActivity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status must be cleared and system bar background drawing enabled, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(MyApplication.getInstance(), colorId));
            if (isSetLight)
                setWindowLightStatusBar(currentActivity, true);
            else
                setWindowLightStatusBar(currentActivity, false);
        } else
            showLogDebug("no set color");
    }

    /**
     * setSystemUiVisibility replaces the whole flag set, so any other system UI flags set earlier
     * on the decor view are cleared. Both branches keep LAYOUT_FULLSCREEN, and only the
     * light-status-bar bit changes. Below M the call does nothing.
     */
    public static void setWindowLightStatusBar(Activity activity, boolean isLightColor) {
        if (activity == null)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isLightColor)
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            else
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Returns true below Android M, where permissions are granted at install, and also when no
     * permissions are passed. Any exception also yields true, so a failed check reads as granted.
     * The first denied permission ends the loop with false.
     */
    public static boolean hasPermissions(String... permissions) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : permissions) {
                    if (ActivityCompat.checkSelfPermission(MyApplication.getInstance(), permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            showLogDebug("hasPermissions " + e.getMessage());
            return true;
        }
    }

    public static void setRequestedOrientationPortraitActivity(Activity mActivity) {
        if (mActivity != null)
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setRequestedOrientationUserActivity(Activity mActivity) {
        if (mActivity != null)
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. Returns
     * null for a null context or for a chain that ends in a context that is neither an Activity
     * nor a wrapper, such as an application context at its base.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * Hides the support action bar and makes the window fullscreen. The context must resolve to an
     * AppCompatActivity through getAppCompActivity, since the result is dereferenced without a
     * null check.
     */
    public static void hideSupportActionBar(Context context) {
        if (context == null) return;
        android.support.v7.app.ActionBar actionBar = getAppCompActivity(context).getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        getAppCompActivity(context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Reverses hideSupportActionBar by showing the support action bar and clearing
     * FLAG_FULLSCREEN. Like that method, it needs a context that resolves to an AppCompatActivity.
     */
    public static void showSupportActionBar(Context context) {
        if (context == null) return;
        android.support.v7.app.ActionBar actionBar = getAppCompActivity(context).getSupportActionBar();
        if (null != actionBar) {
            actionBar.show();
        }
        getAppCompActivity(context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setRequestedOrientationActivity(Activity mActivity, boolean isPortraitMode) {
        if (mActivity != null)
            mActivity.setRequestedOrientation(isPortraitMode ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Unlike scanForActivity, only the support ContextThemeWrapper is unwrapped. Any other wrapper
     * type returns null even if an AppCompatActivity sits beneath it.
     */
    public static AppCompatActivity getAppCompActivity(Context context) {
        if (context == null) return null;
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, which the regex then
     * removes. Đ/đ is a separate letter with no decomposition, so it is replaced explicitly.
     * Example: "Đà Nẵng" becomes "Da Nang". If normalization throws, the method returns "".
     */
    public static String stripAccents(String s) {
        try {
            String string = Normalizer.normalize(s, Normalizer.Form.NFD);
            string = string.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
            string = string.replaceAll("Đ", "D");
            string = string.replace("đ", "d");
            return string;
        } catch (Exception e) {
            showLogDebug(" stripAccents" + e.getMessage());
        }
        return "";
    }

    /**
     * Keeps only the digits, after stripping accents, and parses them as one number. For example,
     * "Tập 12b3" gives "123" and then 123. Input with no digits parses "" and fails, as does a
     * digit run longer than a long can hold; both return 0.
     */
    public static long getNumberSolarForString(String name) {
        try {
            name = stripAccents(name);
            name = name.replaceAll("\\D+", "");
            return Long.parseLong(name);
        } catch (Exception e) {
            showLogDebug("getNumberSolarForString " + e.getMessage());
        }
        return 0;
    }

    public static String getAndroidId() {
        return getStringData(android.provider.Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID));
    }

    /**
     * TimeUnit.convert truncates toward zero, so 36 hours gives 1 and minus 36 hours gives -1. The
     * result is negative when date1 is before date2. A null date throws inside the try and returns
     * 0.
     */
    public static int daysBetween(Date date1, Date date2) {
        try {
            long diff = date1.getTime() - date2.getTime();
            return (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            showLogDebug("daysBetween " + e.getMessage());
        }
        return 0;
    }

    /**
     * Builds a mailto: SENDTO intent, so only email apps match. Null or blank fields become ""
     * through getStringData, and a blank title uses the default chooser text. A requestCode of 0
     * starts the chooser without expecting a result. Any failure, including a null activity, is
     * swallowed.
     */
    public static void openEmailClient(Activity activity, String title, int requestCode, String emailTo, String subject, String message) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getStringData(emailTo), null));
            intent.putExtra(Intent.EXTRA_SUBJECT, getStringData(subject));
            intent.putExtra(Intent.EXTRA_TEXT, getStringData(message));
            Intent chooser = Intent.createChooser(intent, !isStringDataValid(title) ? "Choose an Email client" : title);
            if (requestCode != 0) {
                activity.startActivityForResult(chooser, requestCode);
            } else {
                activity.startActivity(chooser);
            }
        } catch (Exception e) {
            showLogDebug("openEmailClient " + e.getMessage());
        }
    }

    /**
     * When the package has no launcher intent, the listener gets onFail and then onSuccess(false),
     * so both callbacks fire. The activity is started from the application context, not from an
     * activity.
     */
    public static void openApp(String packageApp, IResultListener<Boolean> listener) {
        try {
            Intent intent = MyApplication.getInstance().getPackageManager().getLaunchIntentForPackage(packageApp);
            if (intent == null) {
                listener.onFail("fail open app");
                listener.onSuccess(false);
            } else {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                MyApplication.getInstance().startActivity(intent);
                listener.onSuccess(true);
            }
        } catch (Exception e) {
            showLogDebug("openApp " + e.getMessage());
        }

    }

    /**
     * The leading blank lines and dashed separator put this block below the area where the user
     * types an email body. content is followed directly by " Android Device", so content needs a
     * trailing newline to end up on its own line. The last line is the app name joined with
     * getVersionApp, e.g. "<app name>1.0(3)" with no space.
     */
    public static String generateSignature(String content) {
        try {
            // Basic information
            String message = " \n \n \n \n \n \n \n \n\n -------------------- \n" + content;

            message += " Android Device: " + Build.MODEL + " (" + Build.MANUFACTURER + ")\n";
            message += " Android Version: " + Build.VERSION.RELEASE + "\n";
            message += MyApplication.getInstance().getString(R.string.app_name) + getVersionApp();

            return message;
        } catch (Exception e) {
            showLogDebug("generateSignature " + e.getMessage());
        }
        return "";
    }

    /**
     * Returns versionName followed by versionCode in parentheses, e.g. "1.0(3)". If the package
     * lookup fails, info stays null, the dereference throws, and the outer catch returns "".
     */
    public static String getVersionApp() {
        try {
            PackageManager manager = MyApplication.getInstance().getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return info.versionName + "(" + info.versionCode + ")";
        } catch (Exception e) {
            showLogDebug("getVersionApp " + e.getMessage());
        }
        return "";
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, so 0 means both "not found" and
     * "lookup failed".
     */
    public static int getIdResFromDrawable(String name) {
        try {
            return MyApplication.getInstance().getResources().getIdentifier(name, "drawable", MyApplication.getInstance().getPackageName());
        } catch (Exception e) {
            showLogDebug("getIdResFromDrawable " + e.getMessage());
        }
        return 0;
    }

    /**
     * Reads the asset line by line and appends '\n' after each line. CRLF endings become '\n', and
     * a file without a final newline gains one. On a read failure, the text read so far is
     * returned, which may be "".
     */
    public static String readFileFromAssets(String file) {
        StringBuilder text = new StringBuilder();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            is = MyApplication.getInstance().getResources().getAssets().open(file, AssetManager.ACCESS_UNKNOWN);
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (Exception e) {
            showLogDebug("readFileFromAssets " + e.getMessage());
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (is != null)
                    is.close();
                if (reader != null)
                    reader.close();
            } catch (Exception e) {
                showLogDebug("readFileFromAssets " + e.getMessage());
            }
        }
        return text.toString();
    }


    /**
     * Returns the current week's range as "(dd/MM-dd/MM)" spanning seven days. With Sunday as
     * first day (value 1), the offset is 1 - today + 1. A Wednesday (4) gives -2, so the range
     * runs from Monday to the next Sunday. On a Sunday the offset is +1, so the range starts the
     * following day.
     */
    public static String getStartAndEndDateOfAWeek() {
        //today
        Calendar cal = Calendar.getInstance();
        Calendar c = (Calendar) cal.clone();
        cal.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        c = (Calendar) cal.clone();

        //set first weekday
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        // DAY_OF_WEEK counts from SUNDAY=1 to SATURDAY=7, and the +1 moves the start one day past
        // the configured first day of the week.
        c.add(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() - c.get(Calendar.DAY_OF_WEEK) + 1);

        //get end day
        Calendar d = (Calendar) c.clone();
        d.add(Calendar.DAY_OF_YEAR, 6);

        // Uses the default locale, which updateLanguageForApp can change at runtime.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM", Locale.getDefault());


        return "(" + sdf.format(c.getTime()) + "-" + sdf.format(d.getTime()) + ")";
    }

    /**
     * Whitespace-only strings count as invalid, the same as null and "".
     */
    public static boolean isStringDataValid(String data) {
        return data != null && !data.trim().isEmpty();
    }

    /**
     * Turns null or blank input into "" but leaves valid strings untouched, so surrounding spaces
     * are kept.
     */
    public static String getStringData(String data) {
        return isStringDataValid(data) ? data : "";
    }

    /**
     * The focused view supplies the window token needed to hide the keyboard, so nothing happens
     * without a focused view. HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it
     * explicitly.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null)
            return;
        View view = activity.getCurrentFocus();
        InputMethodManager inputManager =
                (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * SHOW_IMPLICIT is a soft request that the system may ignore. The keyboard attaches to the
     * currently focused view, so a view must have focus first.
     */
    public static void showSoftKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null)
            return;
        View view = activity.getCurrentFocus();
        InputMethodManager inputManager =
                (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputManager != null)
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Polls every 300 ms by re-posting itself, comparing the current drawable with the last frame,
     * and calls onSuccess(true) once they match. new Handler() binds to the calling thread's
     * Looper, so the call must come from a thread that has one; otherwise the constructor throws
     * and the catch reports onFail then onSuccess(false).
     */
    public static void checkIfAnimationDone(final AnimationDrawable anim, final IResultListener<Boolean> listener) {
        try {
            new Handler().postDelayed(() -> {
                if (anim.getCurrent() != anim.getFrame(anim.getNumberOfFrames() - 1)) {
                    //the current frame is not the last; check again in 300ms
                    checkIfAnimationDone(anim, listener);
                } else {
                    //the current frame is the last; the animation is (probably) done
                    if (listener != null)
                        listener.onSuccess(true);
                }
            }, 300);
        } catch (Exception e) {
            listener.onFail("fail anim");
            listener.onSuccess(false);
            showLogDebug("checkIfAnimationDone " + e.getMessage());
        }
    }

    /**
     * Blank input returns false before the regex runs, and the whole string must match the
     * platform EMAIL_ADDRESS pattern.
     */
    public static boolean isEmail(String txt) {
        try {
            return isStringDataValid(txt) && Patterns.EMAIL_ADDRESS.matcher(txt).matches();
        } catch (Exception e) {
            showLogDebug("isEmail " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns a value in [min, max] inclusive. The long arithmetic keeps max - min + 1 from
     * overflowing int when the range is wide. Example: min=1, max=6 gives a span of 6;
     * nextDouble()*6 lies in [0,6), the cast gives 0..5, and adding 1 gives 1..6.
     */
    public static int getRandomInteger(int min, int max) {
        try {
            return (int) ((long) (new Random().nextDouble() * ((long) max - min + 1)) + min);
        } catch (Exception e) {
            showLogDebug("getRandomInteger " + e.getMessage());
            return 0;
        }
    }

    /**
     * Reads each public field's int value statically (null receiver) and returns the name of the
     * first match, in the order getFields returns them. An instance field or one that cannot be
     * read as int throws, which ends the whole search and returns "", as does no match.
     */
    public static String getResourceNameFromClassByID(Class<?> clazz, int id) {
        try {
            for (final Field field : clazz.getFields()) {
                if (id == field.getInt(null)) {
                    return field.getName();
                }
            }
        } catch (Exception e) {
            showLogDebug("getResourceNameFromClassByID " + e.getMessage());
        }
        return "";
    }

    /**
     * Compares fully qualified class names against the running services the ActivityManager
     * reports. Returns false when none match or the lookup fails.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass) {
        try {
            ActivityManager manager = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (serviceClass.getName().equals(service.service.getClassName())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            showLogDebug("isMyServiceRunning " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns the default color of the resource's ColorStateList, so a plain color resource gives
     * that color. A null list yields 0, which is fully transparent.
     */
    public static int adjustAlphaColorRes(int colorId) {
        ColorStateList sc = ContextCompat.getColorStateList(MyApplication.getInstance(), colorId);
        if (sc != null) {
            return sc.getDefaultColor();
        }
        return 0;
    }

    /**
     * Pads to at least two digits: 5 gives "05", 123 gives "123" and -5 gives "-5". The English
     * locale keeps ASCII digits whatever the device language.
     */
    public static String getNumberWith2Digit(int num) {
        try {
            return String.format(Locale.ENGLISH, "%02d", num);
        } catch (Exception e) {
            showLogDebug("getNumberWith2Digit " + e.getMessage());
        }
        return "";
    }

    /**
     * Uses the default locale, so the decimal separator depends on it. For example, 3.14159 gives
     * "3.14" or "3,14", and 2.005f may round either way due to float precision.
     */
    public static String getDecimalWith2Digit(float num) {
        try {
            return String.format(Locale.getDefault(), "%.2f", num);
        } catch (Exception e) {
            showLogDebug("getNumberWith2Digit " + e.getMessage());
        }
        return "";
    }

    /**
     * Every occurrence of each arr entry gets bold, the color, the font and the size scale; each
     * arr1 entry gets only bold and the scale. Matching is case-sensitive. A non-positive scale
     * becomes 1 (unchanged size).
     */
    public static SpannableStringBuilder makeSectionOfTextBoldAndChangeColor(String text, int resColorId, String[] arr, String[] arr1,
                                                                             float scale, @FontRes int fonId) {
        scale = scale <= 0 ? 1 : scale;
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        if (arr != null && arr.length > 0)
            for (String s : arr) {
                if (isStringDataValid(s) && s.length() > 0 && isStringDataValid(s)) {
                    int indexStart = text.indexOf(s);
                    int indexEnd = indexStart + s.length();
                    while (indexStart >= 0) {
                        if (indexStart >= 0 && indexEnd >= 0) {
                            str.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexEnd, 0);
                            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyApplication.getInstance(), resColorId)), indexStart, indexEnd, 0);
                            str.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(MyApplication.getInstance(), fonId)), indexStart, indexEnd, 0);
                            str.setSpan(new RelativeSizeSpan(scale), indexStart, indexEnd, 0);
                        }
                        // The search resumes one character after the last match start, so
                        // overlapping matches count: "aa" in "aaa" is styled at offsets 0 and 1.
                        indexStart = text.indexOf(s, indexStart + 1);
                        indexEnd = indexStart + s.length();
                    }
                }
            }
        if (arr1 != null && arr1.length > 0)
            for (String s : arr1) {
                if (isStringDataValid(s) && s.length() > 0 && isStringDataValid(s)) {
                    int indexStart1 = text.indexOf(s);
                    int indexEnd1 = indexStart1 + s.length();
                    while (indexStart1 >= 0) {
                        if (indexStart1 >= 0 && indexEnd1 >= 0) {
                            str.setSpan(new StyleSpan(Typeface.BOLD), indexStart1, indexEnd1, 0);
                            str.setSpan(new RelativeSizeSpan(scale), indexStart1, indexEnd1, 0);
                        }
                        indexStart1 = text.indexOf(s, indexStart1 + 1);
                        indexEnd1 = indexStart1 + s.length();
                    }
                }
            }
        return str;
    }

    /**
     * Only reorders the arguments so that fonId comes before str1, then delegates.
     */
    public static SpannableStringBuilder makeSectionOfTextBoldAndChangeColor(String text, int resColorId, boolean isBold, String[] str,
                                                                             String[] str1,
                                                                             @FontRes int fonId) {
        return makeSectionOfTextBoldAndChangeColor(text, resColorId, isBold, str, fonId, str1);
    }

    /**
     * Blank text returns an empty builder. Entries in str are matched case-insensitively and get
     * the color and font, plus bold only when isBold is set. Entries in str1 are matched
     * case-sensitively and only made bold.
     */
    public static SpannableStringBuilder makeSectionOfTextBoldAndChangeColor(String text, int resColorId, boolean isBold
            , String[] str, @FontRes int fonId, String[] str1) {
        if (!isStringDataValid(text))
            return new SpannableStringBuilder("");
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        if (str != null && str.length > 0)
            for (String s : str) {
                if (isStringDataValid(s) && s.length() > 0
                        && isStringDataValid(s)) {
                    // Both sides are lowercased so "Abc" matches "abc", and the offsets are then
                    // applied to the original text.
                    int indexStart = text.toLowerCase().indexOf(
                            s.toLowerCase());
                    int indexEnd = indexStart + s.length();
                    while (indexStart >= 0) {
                        if (indexStart >= 0 && indexEnd >= 0) {
                            if (isBold)
                                ssb.setSpan(new StyleSpan(Typeface.BOLD),
                                        indexStart, indexEnd, 0);
                            ssb.setSpan(new ForegroundColorSpan(
                                            ContextCompat.getColor(MyApplication
                                                            .getInstance(),
                                                    resColorId)),
                                    indexStart, indexEnd, 0);
                            ssb.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(MyApplication.getInstance(), fonId)), indexStart, indexEnd, 0);
                        }
                        indexStart = text.toLowerCase().indexOf(
                                s.toLowerCase(), indexStart + 1);
                        indexEnd = indexStart + s.length();
                    }
                }
            }
        if (str1 != null && str1.length > 0)
            for (String s : str1) {
                if (isStringDataValid(s) && s.length() > 0 && isStringDataValid(s)) {
                    int indexStart = text.indexOf(s);
                    int indexEnd = indexStart + s.length();
                    while (indexStart >= 0) {
                        if (indexStart >= 0 && indexEnd >= 0) {
                            ssb.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexEnd, 0);
                        }
                        indexStart = text.indexOf(s, indexStart + 1);
                        indexEnd = indexStart + s.length();
                    }
                }
            }
        return ssb;
    }

    /**
     * Styles every occurrence of each str entry inside a builder the caller may supply, allowing
     * several passes on the same builder. Offsets are found in text, so a supplied ssb must hold
     * text at the same positions. A textSizeScale of zero or below adds no size span.
     */
    public static SpannableStringBuilder makeSectionOfTextBoldAndChangeColor(SpannableStringBuilder ssb, String text
            , int resColorId, boolean isBold, String[] str, @FontRes int fonId, float textSizeScale) {
        if (!isStringDataValid(text))
            return new SpannableStringBuilder("");
        ssb = ssb == null ? new SpannableStringBuilder(text) : ssb;
        if (str != null && str.length > 0)
            for (String s : str) {
                if (isStringDataValid(s) && s.length() > 0 && isStringDataValid(s)) {
                    int indexStart = text.indexOf(s);
                    int indexEnd = indexStart + s.length();
                    while (indexStart >= 0) {
                        if (indexStart >= 0 && indexEnd >= 0) {
                            if (isBold)
                                ssb.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexEnd, 0);
                            ssb.setSpan(new ForegroundColorSpan(
                                            ContextCompat.getColor(MyApplication
                                                            .getInstance(),
                                                    resColorId)),
                                    indexStart, indexEnd, 0);

                            if (textSizeScale > 0)
                                ssb.setSpan(new RelativeSizeSpan(textSizeScale), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(MyApplication.getInstance(), fonId)), indexStart, indexEnd, 0);
                        }
                        indexStart = text.indexOf(s, indexStart + 1);
                        indexEnd = indexStart + s.length();
                    }
                }
            }
        return ssb;
    }

    /**
     * Same as the overload above with textSizeScale and fonId swapped in the parameter list. The
     * blank and null handling is repeated here before delegating.
     */
    public static SpannableStringBuilder makeSectionOfTextBoldAndChangeColor(SpannableStringBuilder ssb,
                                                                             String text, int resColorId
            , boolean isBold, String[] str, float textSizeScale, @FontRes int fonId) {
        if (!isStringDataValid(text))
            return new SpannableStringBuilder("");
        ssb = ssb == null ? new SpannableStringBuilder(text) : ssb;
        return makeSectionOfTextBoldAndChangeColor(ssb, text, resColorId, isBold, str, fonId, textSizeScale);
    }

    /**
     * True only when an active network exists and reports connected. This reflects the link state,
     * not whether any server is reachable.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Runs the HTTP request on the calling thread. try-with-resources closes the stream, and the
     * finally block disconnects afterward. Only IOException is caught and returns null; a response
     * that is not an image also gives null from decodeStream.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The source bitmap is recycled after compressing, so the caller must not use it afterward.
     * Base64.DEFAULT inserts line breaks into the output. quality is ignored by lossless formats
     * such as PNG.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        try {
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            image.compress(compressFormat, quality, byteArrayOS);
            image.recycle();
            return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            showLogDebug("encodeToBase64 " + e.getMessage());
            return "";
        }
    }

    public static Bitmap decodeBase64(String input) {
        try {
            // Malformed Base64 throws and yields null, and bytes that are not an image make
            // decodeByteArray return null.
            byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            showLogDebug("decodeBase64 " + e.getMessage());
            return null;
        }
    }

    //html _ text
    public static Spanned fromHtml(String content) {

        Spanned mSpanned = new SpannableStringBuilder();
        if (isStringDataValid(content))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mSpanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
            } else {
                mSpanned = Html.fromHtml(content);
            }
        return mSpanned;
    }

    /**
     * Blurs in place: the result is copied back into the same bitmap, which is then returned, so
     * the bitmap must be mutable. It must also match the four-byte-per-pixel U8_4 element, as
     * ARGB_8888 does. ScriptIntrinsicBlur accepts radii above 0 and up to 25.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, float radius) {
        RenderScript rs = RenderScript.create(MyApplication.getInstance());

        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Type inType = input.getType();
        Allocation output = Allocation.createTyped(rs, inType);

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));

        blur.setRadius(radius);
        blur.setInput(input);
        blur.forEach(output);

        output.copyTo(bitmap);

        // Each call creates its own RenderScript context, and everything allocated from it is
        // destroyed here, so nothing persists between calls.
        input.destroy();
        output.destroy();
        blur.destroy();
        inType.destroy();
        rs.destroy();

        return bitmap;
    }

    /**
     * Does nothing for a null activity or blank text. The title becomes the share subject, and the
     * system chooser lists every app that accepts a text/plain SEND.
     */
    public static void openShareIntent(Activity activity, String title, String textToShare) {
        if (activity == null || !isStringDataValid(textToShare)) return;

        Intent shareSending = new Intent();
        shareSending.setAction(Intent.ACTION_SEND);
        shareSending.putExtra(Intent.EXTRA_SUBJECT, title);
        shareSending.putExtra(Intent.EXTRA_TEXT, textToShare);
        shareSending.setType("text/plain");

        PackageManager pm = MyApplication.getInstance().getPackageManager();
        List<ResolveInfo> lract = pm.queryIntentActivities(shareSending, 0);

        List<String> names = new ArrayList<>();
        for (ResolveInfo ri : lract) {
            names.add(ri.activityInfo.packageName);
        }

        activity.startActivity(Intent.createChooser(shareSending, "Share with:"));
    }

    /**
     * observeOn(mainThread) moves the Toast to the main thread, so this may be called from any
     * thread. Blank text shows nothing, and errors are ignored.
     */
    public static void showToast(@NonNull String text) {
        if (!isStringDataValid(text)) return;
        Observable.just(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String string) {
                        Toast.makeText(MyApplication.getInstance(), string, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Tries the market: scheme first. If no app handles it, the web store page opens instead. Any
     * failure of that second startActivity is not caught.
     */
    public static void openStoreGoogleViewPackage(Activity activity) {
        if (activity == null) return;
        final String packageName = MyApplication.getInstance().getPackageName();
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent url = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(url);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Opens a developer's store page, using the same market-first, web-fallback order as
     * openStoreGoogleViewPackage.
     */
    public static void openDevIdGoogleStore(Activity activity, String devId) {
        if (activity == null) return;
        Uri uri = Uri.parse("market://dev?id=" + devId);
        Intent url = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(url);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/dev?id=" + devId)));
        }
    }

    /**
     * Two nulls are equal, and exactly one null is not. The lists are copied and sorted with cmp,
     * then compared pairwise, so duplicates must appear the same number of times. Example: [3,1,2]
     * and [2,3,1] both sort to [1,2,3], giving true; [1,1,2] and [1,2,2] differ at the second
     * element, giving false. The input lists are not reordered.
     */
    public static <T> boolean areEqualIgnoringOrder(List<T> l1, List<T> l2, Comparator<? super T> cmp) {
        if (l1 == null || l2 == null) return l1 == l2;
        if (l1.size() != l2.size()) return false;
        List<T> c1 = new ArrayList<T>(l1), c2 = new ArrayList<T>(l2);
        Collections.sort(c1, cmp);
        Collections.sort(c2, cmp);
        Iterator<T> it1 = c1.iterator();
        Iterator<T> it2 = c2.iterator();
        while (it1.hasNext()) {
            if (cmp.compare(it1.next(), it2.next()) != 0) return false;
        }
        return true;
    }

    /**
     * Returns null for a blank URL or an IOException. The connection runs on the calling thread.
     */
    public static Bitmap getImageBitmapWithScaleDefault(String url) {
        if (!isStringDataValid(url)) return null;
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            // The image is forced to 70x70 regardless of its aspect ratio, and the full-size
            // decode is recycled right after. Content that is not an image gives null.
            if (bitmap != null) {
                bm = Bitmap.createScaledBitmap(bitmap, 70, 70, false);
                bitmap.recycle();
            }
        } catch (IOException e) {
            showLogDebug("error:" + e.getMessage());
        }
        return bm;
    }

    public static void showLogDebug(@NonNull String messageError) {
    }

    /**
     * Locale.setDefault also changes the process-wide default, which getDecimalWith2Digit and
     * getStartAndEndDateOfAWeek read. The configuration object from getConfiguration is modified
     * and then pushed back through updateConfiguration.
     */
    public static void updateLanguageForApp(String language) {
        Configuration config = MyApplication.getInstance().getResources().getConfiguration();

        Locale locale = new Locale(language);

        Locale.setDefault(locale);
        config.locale = locale;
        MyApplication.getInstance().getResources().updateConfiguration(config,
                MyApplication.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * Does a blocking DNS lookup on the calling thread. When resolution succeeds, the host name is
     * the non-empty name passed in, so the result is true; an unknown host gives false.
     */
    public boolean isInternetAvailable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("www.google.com");
            return !ipAddr.getHostName().equals("");
        } catch (UnknownHostException x) {
            return false;
        }
    }
}
