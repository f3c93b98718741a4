/*
 * Base activity that keeps itself as its context in onCreate and then calls the subclass hook
 * doInit, so subclass setup runs after super.onCreate.
 */
package com.telmevik.waterKayaking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseActivity extends Activity {

    private Context ctx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ctx = this;
        doInit();
    }
    protected abstract void doInit();

    /**
     * Launches the given activity with an explicit intent built from the stored context.
     */
    protected void startActivity(Class<? extends Activity> clz){
        this.startActivity(new Intent(ctx, clz));
    }

    protected void showTip(String tip){
        // No-op: tips are not displayed.
    }
}
