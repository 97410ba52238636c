/*
 * Shows one web page in a `WebView` under a toolbar whose title goes with the page. The URL and
 * title come from the intent extras "url" and "url_title", or from the terms resources when there
 * are no extras. Links open in the same view, JavaScript is off and cached copies are preferred.
 * The back key walks the page history before leaving the activity.
 */
package com.renravo.relaxradio.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.databinding.ActivityWebViewBinding;

import com.renravo.relaxradio.R;

public class WebViewActivity extends AppCompatActivity {
    private ActivityWebViewBinding binding;

    private void closeActivity(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.MaterialTheme);     // 반드시 super.onCreate() 호출전에 테마를 적용해야 함
        super.onCreate(savedInstanceState);

        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String urlValue, titleValue;
        Bundle extras = getIntent().getExtras();
        // If extras exist but lack a key, `getString` gives null for that value rather than the
        // resource fallback.
        if (extras != null) {
            urlValue = extras.getString("url");
            titleValue = extras.getString("url_title");
        } else {
            urlValue = getString(R.string.url_terms);
            titleValue = getString(R.string.url_terms_title);
        }

        // Activity 들의 공통 뷰를 정의한다(Toolbar-Title, Back Button)
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(titleValue);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(this::closeActivity);

        // Use a hardware layer for rendering a web page
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = binding.webView.getSettings();
        // These settings apply only at API level 26 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setEnableSmoothTransition(true);
        }
        // Uses a cached copy when one exists, even an expired one, and the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        binding.webView.loadUrl(urlValue);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first; only when there is no history does the default
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
