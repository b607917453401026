// Stand-in for Unity Ads, which no registry here serves: no ad network is reached, no ad is ever ready or shown.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {NOT_INITIALIZED, INITIALIZE_FAILED, INTERNAL_ERROR}

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
    }

    /**
     * Always false here; the SDK's turns true once an ad is ready.
     */
    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
    }
}
