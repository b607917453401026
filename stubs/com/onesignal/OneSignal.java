// Stand-in for OneSignal push, which no registry here serves: the set-up chain, with no push service behind it.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {None, InAppAlert, Notification}

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        /**
         * Does nothing here; the SDK's init registers the device for push.
         */
        public void init() {
        }
    }
}
