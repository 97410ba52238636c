/*
 * Settings screen with a back-arrow toolbar and two entries, notices and terms. Each entry opens
 * its own activity, and the back arrow finishes this one.
 */
package com.renravo.relaxradio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renravo.relaxradio.R;

/**
 * The "more" tab: its entries open the notice list and the terms page.
 */
public class SettingActivity extends AppCompatActivity {

    /**
     * The unused View parameter lets this fit as a click listener through a method reference.
     */
    private void closeActivity(View view) {
        finish();
    }

    private void openNotices(View view) {
        startActivity(new Intent(this, NoticeActivity.class));
    }

    /**
     * Started without extras, WebViewActivity shows the terms page under the terms title.
     */
    private void openTerms(View view) {
        startActivity(new Intent(this, WebViewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the views are inflated with it.
        setTheme(R.style.MaterialTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because the toolbar was just installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.activity_title_setting);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        // The navigation icon finishes the activity instead of moving up to a parent.
        toolbar.setNavigationOnClickListener(this::closeActivity);

        findViewById(R.id.setting_notice).setOnClickListener(this::openNotices);
        findViewById(R.id.setting_terms).setOnClickListener(this::openTerms);
    }
}
