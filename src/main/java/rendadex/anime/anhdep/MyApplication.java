/*
 * Starts mobile ads and push notifications when the process starts, and keeps a static reference
 * to itself for static helpers such as linkDynamic. onCreate stores that instance, then registers
 * two push handlers: one logs a custom payload value when a notification arrives, the other opens
 * HomeActivity with the payload's Id when a notification is tapped. The current user model is held
 * in memory between calls to setUserModel and getUserModel.
 */
package rendadex.anime.anhdep;

import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import rendadex.anime.anhdep.activities.HomeActivity;
import rendadex.anime.anhdep.models.firebase.UserModel;
import rendadex.anime.anhdep.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {

  private static MyApplication mInstance;
  private UserModel userModel;

  public static MyApplication getInstance() {
    if (mInstance == null) {
      mInstance = new MyApplication();
    }
    return mInstance;
  }

  /**
   * The result is the app name, a space, then a link built from the package name, the given share
   * content and postId as the contentId query value.
   */
  public static String linkDynamic(String shareContent, String postId) {
    String dynamicLink =
        "https://dynamic-links.example/?apn=" + getInstance().getPackageName() + "&amv=1" + "&link="
            + shareContent + "/?contentId=" + postId;
    return getInstance().getString(R.string.app_name) + " " + dynamicLink;
  }

  public UserModel getUserModel() {
    // Never returns null, but a fallback UserModel is created fresh on each call and not stored,
    // so changes made to it are lost.
    return userModel == null ? new UserModel() : userModel;
  }

  public void setUserModel(UserModel userModel) {
    this.userModel = userModel;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    MobileAds.initialize(this, getString(R.string.str_ads_google_app_id));
    // Stored here so getInstance returns the running application from this point on.
    mInstance = this;
    OneSignal.enableSound(false);
    OneSignal.startInit(this)
        .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
        .unsubscribeWhenNotificationsAreDisabled(true)
        .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
        .setNotificationReceivedHandler(new ExampleNotificationReceivedHandler())
        .filterOtherGCMReceivers(false)
        .init();
  }

  private class ExampleNotificationReceivedHandler
      implements OneSignal.NotificationReceivedHandler {
    @Override
    public void notificationReceived(OSNotification notification) {
      JSONObject data = notification.payload.additionalData;
      if (data != null) {
        // The null fallback makes an absent key yield null, so only payloads that carry the key
        // are logged.
        String customKey = data.optString("customkey", null);
        if (customKey != null) {
          Log.i("OneSignalExample", "customkey set with value: " + customKey);
        }
      }
    }
  }

  private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
      if (result != null) {
        CommonUtils.showLogDebug("notification" + result);
        if (result.notification != null
            && result.notification.payload != null
            && result.notification.payload.additionalData != null) {

          JSONObject data = result.notification.payload.additionalData;

          if (data.has("Id")) {
            try {
              String idPush = CommonUtils.getStringData(data.getString("Id"));

              Intent intent =
                  new Intent(MyApplication.this.getApplicationContext(), HomeActivity.class);


              // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK
              // clears the existing task so HomeActivity becomes its root.
              intent.setFlags(
                  Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
              Bundle bundle = new Bundle();
              bundle.putString(HomeActivity.KEY_PUSH_ID_STR, idPush);
              intent.putExtras(bundle);

              MyApplication.this.startActivity(intent);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
      }
    }
  }
}
