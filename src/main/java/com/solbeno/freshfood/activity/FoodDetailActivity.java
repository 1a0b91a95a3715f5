/*
 * Shows one food picture full width in a WebView, with the title from the "name" extra and the
 * picture address from the "url" extra. onCreate builds a small HTML page around an img tag,
 * enables zoom and overview fitting, and sets the back and home listeners. The back key steps
 * through WebView history before leaving the screen.
 */
package com.solbeno.freshfood.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.solbeno.buynow.R;

public class FoodDetailActivity extends BaseActivity {
    private WebView webView;
    private String imageUrl;

    @Override
    public void load() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        imageUrl = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        
        setContentView(R.layout.activity_goods_detail);
        
        ((TextView)findViewById(R.id.textNavbarTitle)).setText(name);
        
        webView = (WebView) findViewById(R.id.webview);
        // Built-in zoom, a wide viewport and overview mode let the page start fitted to the
        // screen. The viewport meta tag limits zoom to between 1 and 2 times.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new FoodDetailWebViewClient(this));
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true); 
        webView.getSettings().setLoadWithOverviewMode(true); 
       
        // htmlEncode escapes quotes and angle brackets, so the address stays inside the src
        // attribute. A missing extra becomes the text "null" through String.valueOf.
        String data = "<html>\n" +
        		"<head>\n" +
        		"\t<meta name=\"viewport\" content=\"width=device-width," +
        		"initial-scale=1.0, minimum-scale=1.0, maximum-scale=2.0, user-scalable=yes\"/>\n" +
        		"</head>\n" +
        		"<body style=\"margin-left:0px; margin-top:0px;margin-right:0px;\">\n" +
        		"\t<img width=\"100%\" src=\"" + TextUtils.htmlEncode(String.valueOf(imageUrl)) + "\"/>\n" +
        		"</body>\n" +
        		"</html>";
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8",null);
        
        findViewById(R.id.btnBack).setOnClickListener(new FoodDetailBackListener(this));
        findViewById(R.id.tab_main_nav_ivIcon).setOnClickListener(new FoodDetailHomeListener(this));
        
        checkNetworkAndLoad();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
