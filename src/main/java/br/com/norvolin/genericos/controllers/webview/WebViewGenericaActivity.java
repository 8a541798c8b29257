/*
 * Opens the address from the "url" intent extra in a WebView with JavaScript on, under a toolbar
 * painted in the base primary colour. Closing the screen slides it down.
 */
package br.com.norvolin.genericos.controllers.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import br.com.norvolin.genericos.R;
import br.com.norvolin.genericos.controllers.BaseActivity;

/**
 * Mostra o endereço do extra "url" sob a barra das outras telas.
 */
public class WebViewGenericaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure while building the screen, such as a missing view, is only printed, and the
        // activity stays open with whatever was already set up.
        try {
            // Must run first, because it fills corPrimaria, which the status bar and the toolbar
            // use below.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_webview_generica);
            getWindow().setStatusBarColor(corPrimaria);

            Toolbar toolbar = findViewById(R.id.toolbar_modal);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(AppCompatResources.getDrawable(this, R.drawable.icone_minimizar));
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
            toolbar.setBackgroundColor(corPrimaria);
            findViewById(R.id.linearToolbarModal).setBackgroundColor(corPrimaria);

            WebView webView = findViewById(R.id.webViewGenerica);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(getIntent().getStringExtra("url"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Both the toolbar's navigation button and the system back arrive here. The transition is
        // overridden after finish so the exit uses slide_down.
        finish();
        overridePendingTransition(R.anim.no_animation, R.anim.slide_down);
    }
}
