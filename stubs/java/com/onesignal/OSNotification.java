// Stand-in for the OneSignal push SDK (see OneSignal): a delivered notification.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
