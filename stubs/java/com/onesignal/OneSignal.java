// Stand-in for the OneSignal push SDK (a push service; its AAR needs Firebase Messaging, which no
// registry here serves). The builder keeps the handlers the app registers; notificationReceived
// and notificationOpened deliver a push to them, as the push service would.
package com.onesignal;

import android.content.Context;

/**
 * Calls the handlers published by init from notificationReceived and notificationOpened; nothing
 * reaches a push service.
 */
public class OneSignal {
    private static NotificationReceivedHandler sReceivedHandler;
    private static NotificationOpenedHandler sOpenedHandler;

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static void enableSound(boolean enable) {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void notificationReceived(OSNotification notification) {
        if (sReceivedHandler != null) {
            sReceivedHandler.notificationReceived(notification);
        }
    }

    public static void notificationOpened(OSNotificationOpenResult result) {
        if (sOpenedHandler != null) {
            sOpenedHandler.notificationOpened(result);
        }
    }

    public static class Builder {
        private NotificationReceivedHandler mReceivedHandler;
        private NotificationOpenedHandler mOpenedHandler;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            mOpenedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            mReceivedHandler = handler;
            return this;
        }

        public Builder filterOtherGCMReceivers(boolean filter) {
            return this;
        }

        /**
         * Only publishes the two handlers; the other builder settings are ignored and no device is
         * registered.
         */
        public void init() {
            sReceivedHandler = mReceivedHandler;
            sOpenedHandler = mOpenedHandler;
        }
    }
}
