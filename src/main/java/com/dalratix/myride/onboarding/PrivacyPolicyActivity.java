/*
 * Shows the privacy policy in a WebView under a toolbar with up navigation. onCreate sets the
 * layout through data binding and sets up the toolbar. It then installs a WebViewClient that hides
 * the progress bar when a page finishes. Last, it loads the policy page chosen by the country code
 * of the device locale. The client is set before loadUrl, so the finish callback for the first
 * load is not missed.
 */
package com.dalratix.myride.onboarding;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.databinding.ActivityPrivacyPolicyBinding;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class PrivacyPolicyActivity extends BaseActivity {

    private ActivityPrivacyPolicyBinding mBinding;

    @Override
    protected void presetStrings() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_privacy_policy);
        setupActionBar(mBinding.toolbar.menuWrapper);

        // onPageFinished can fire more than once, for example on redirects; hiding an already
        // hidden bar does no harm.
        mBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mBinding.progressBar.setVisibility(View.GONE);
            }
        });
        // Only the country part of the locale is used, not the language.
        mBinding.webView.loadUrl(getLocalizedPrivacyPolicy());
    }

    /**
     * Returns the location of the local Privacy Policy.
     * */
    private String getLocalizedPrivacyPolicy(){

        // The country is the locale's two-letter code and is empty when the locale has none. For
        // example, de_AT gives "AT", which matches no case and falls to the default page.
        String country = getResources().getConfiguration().locale.getCountry();
        switch (country){
            case "DE":
                return "https://www.vendor.example/de/de/privacy/apps/myride/#/";

            case "ES":
                return "https://www.vendor.example/es/es/privacy/apps/myride/#/";

            case "FR":
                return "https://www.vendor.example/fr/fr/privacy/apps/myride/#/";

            case "IT":
                return "https://www.vendor.example/it/it/privacy/app/myride/#/";

            case "PL":
                return "https://www.vendor.example/pl/pl/prywatnosc/oswiadczenie-o-ochronie-prywatnosci-aplikacja/myride/";

            case "PT":
                return "https://www.vendor.example/pt/pt/privacy/apps/myride/#/";

            case "TR":
                return "https://www.vendor.example/tr/tr/privacy/apps/myride/";
            // Covers every other country code, including an empty one.
            default:
                return "https://www.vendor.example/en/corporate/privacy-policy-apps/myride/#/";
        }
    }

    private void setupActionBar(View headerView) {
        // The header view must be an AppBarLayout, or this cast throws ClassCastException.
        final Toolbar toolbar = ((AppBarLayout) headerView).findViewById(R.id.menu_toolbar);
        ThemedToolbarTitleTextView headerTitleTextView = toolbar.findViewById(R.id.menu_toolbar_title);

        setSupportActionBar(toolbar);
        // The built-in title is turned off and the app name goes into the custom title view, but
        // only when an action bar was actually set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            headerTitleTextView.setText(R.string.app_name);
        }
    }


    @Override
    public String getScreenName() {
        return null;
    }
}
