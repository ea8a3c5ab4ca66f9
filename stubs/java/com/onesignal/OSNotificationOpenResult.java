// Stand-in for the OneSignal push SDK (see OneSignal): a notification the user opened.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
