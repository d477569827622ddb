/*
 * Shows the privacy terms with agree and disagree buttons. Agreeing saves privacyAgreed in
 * AppSettings, marks the framework API as authorized and returns RESULT_OK. The other button
 * returns RESULT_CANCELED. Both paths close the screen.
 */
package com.dranefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.mall.core.manager.AppSettings;

import com.weldera.andfk.app.FKAPI;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;

/**
 * 隐私条款：同意后记录并返回RESULT_OK，不同意则关闭
 */
public class PrivacyActivity extends BaseActivity implements View.OnClickListener {

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, PrivacyActivity.class);
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // No global event bus subscriber is set for this screen.
        setGlobalEventBusSubscriber(null);

        findViewById(R.id.btn_agree).setOnClickListener(this);
        findViewById(R.id.btn_disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_agree) {
            AppSettings settings = AppSettings.getInstance();
            settings.privacyAgreed = true;
            // The flag is set before save so the saved settings include it.
            settings.save();
            FKAPI.getInstance(this).setAuthorized(true);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
