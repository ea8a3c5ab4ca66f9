/*
 * Drives MyApplication's push handling through OneSignal's static entry points and reads the
 * results from Robolectric's shadows: the next started intent and the log buffer. It also pins the
 * exact text that linkDynamic produces for sharing.
 */
package rendadex.anime.anhdep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import rendadex.anime.anhdep.activities.HomeActivity;

public class MyApplicationTest extends AppTestBase {

    /**
     * Fills only additionalData with the given JSON; the other payload fields keep their defaults.
     */
    private static OSNotification push(String json) throws Exception {
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.additionalData = new JSONObject(json);
        return notification;
    }

    @Test
    public void anOpenedPushWithAnIdStartsHomeWithIt() throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = push("{\"Id\":\"202\"}");
        OneSignal.notificationOpened(result);
        Intent home = nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("202", home.getStringExtra(HomeActivity.KEY_PUSH_ID_STR));
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context, as it is here.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A payload without the "Id" key must start nothing; the first intent was already taken
        // off the queue, so null means no new start.
        result.notification = push("{\"other\":\"1\"}");
        OneSignal.notificationOpened(result);
        assertEquals(null, nextStartedActivity());
    }

    @Test
    public void aReceivedPushLogsItsCustomKey() throws Exception {
        OneSignal.notificationReceived(push("{\"customkey\":\"hello\"}"));
        // Takes the first entry under the tag, so nothing else may log under OneSignalExample
        // before this call.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("OneSignalExample").get(0);
        assertEquals(Log.INFO, item.type);
        assertEquals("customkey set with value: hello", item.msg);
    }

    @Test
    public void linkDynamicPutsThePackageTheLinkAndTheIdAfterTheAppName() {
        assertEquals("Anime Wallpapers https://dynamic-links.example/?apn=rendadex.anime.anhdep&amv=1&link=http://a.b/c.png/?contentId=7",
                MyApplication.linkDynamic("http://a.b/c.png", "7"));
    }
}
