package com.telmevik.waterKayaking;

/**
 * The screen the splash opens: shows the loading placeholder.
 */
public class loadingActivity extends BaseActivity {

    @Override
    protected void doInit() {
        setContentView(R.layout.freeloading);
    }
}
