/*
 * Shows a vivo splash ad and then moves on to loadingActivity. On API 23 and later, doInit checks
 * three runtime permissions and requests the missing ones with code 1024. The ad is fetched only
 * once all of them are granted; otherwise the user is sent to the app's settings screen and the
 * activity finishes. The SDK reports back through the SplashAdListener callbacks. A missing ad or
 * a fetch exception moves on at once, while dismissal goes through next(), which with onPause and
 * onResume delays the jump until the activity is in the foreground.
 */
package com.telmevik.waterKayaking;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements SplashAdListener {

    private static final String TAG = "zzzzzzzzzzzzzzz";

    private String VIVO_SPLASH_ID = Constans.SPLASH_POSITION_ID;
    protected SplashAdParams.Builder builder;
    protected VivoSplashAd vivoSplashAd;
    /**
     * Set to true at the end of each onResume and to false in onPause; next() navigates only when
     * it is true, otherwise it sets it so the following onResume finishes the jump.
     */
    public boolean canJump = false;


    @Override
    protected void doInit() {
        // Below Android M permissions are granted at install time, so the ad is fetched directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            fetchSplashAD(this, VIVO_SPLASH_ID, this);
        }
    }
    
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, VIVO_SPLASH_ID, this);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * A single denial makes this false; an empty array yields true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code also takes the else branch, opening settings and finishing.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, VIVO_SPLASH_ID, this);
        } else {
            Toast.makeText(SplashActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * 拉取广告
     */
    protected void fetchSplashAD(Activity activity, String posId, SplashAdListener adListener) {
        try{
            this.builder = new SplashAdParams.Builder(posId);
            builder.setFetchTimeout(3000); //拉取超时时间

            //开屏广告显示的APP名
            builder.setAppTitle("水上皮划艇");
            
            //开屏广告显示的APP描述
            builder.setAppDesc("娱乐休闲首选游戏");

            builder.setSplashOrientation(1);
            VADLog.e(TAG, "设置广告" );
            Log.e(TAG, "设置广告" );
            // The activity is passed as the listener, so the callbacks below receive the load
            // result.
            this.vivoSplashAd = new VivoSplashAd(activity, adListener, this.builder.build());
            this.vivoSplashAd.loadAd();
        }catch (Exception e){
            VADLog.e("----------", "error", e);
            Log.e(TAG, "报错了" + e);
            e.printStackTrace();
            // Any exception while building or loading the request skips the ad rather than leaving
            // the user on the splash screen.
            toNextActivity();
        }
    }

    @Override
    public void onADDismissed() {
        VADLog.d(TAG, "onADDismissed");
        showTip("广告消失");
        Log.e(TAG, "广告消失" );
        // If the user left, for example after a click, this only sets canJump, and the jump
        // happens on return in onResume.
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        VADLog.e(TAG, "onNoAD" + "没有广告:" + adError.getErrorMsg());
        showTip("没有广告：" + adError.getErrorMsg());
        Log.e(TAG, "没有广告" + adError.getErrorMsg() );
        // No ad means nothing to wait for, so it navigates without checking canJump.
        toNextActivity();
    }

    @Override
    public void onADPresent() {
        VADLog.d(TAG, "onADPresent");
        showTip("广告展示成功");
    }

    @Override
    public void onADClicked() {
        VADLog.d(TAG, "onADClicked");
        showTip("广告被点击");
    }

    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void toNextActivity() {
        startActivity(new Intent(this, loadingActivity.class));
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return to it.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a dismissal arriving while paused does not start the next activity in
        // the background.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // canJump is true here only when next() ran during the pause, so the postponed jump
        // completes now.
        if(canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键和Home键
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
