// Stand-in for the vivo ad SDK (not served by any registry here): there is no ad network, so every
// request is answered with onNoAD.
package com.vivo.mobilead.splash;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.util.VADLog;

public class VivoSplashAd {

    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        VADLog.d("VivoSplashAd", "loadAd " + params.positionId + " for " + params.appTitle
                + " in " + activity.getClass().getSimpleName());
        listener.onNoAD(new AdError("no ad network: no splash ad could be had for position "
                + params.positionId));
    }
}
