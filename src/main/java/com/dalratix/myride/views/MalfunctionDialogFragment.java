/*
 * A dialog fragment that shows the malfunction layout with two actions: a close control that
 * dismisses it, and a call-to-action button that starts DealerLocatorActivity. onCreate sets the
 * theme, onCreateView inflates the view through data binding, onViewCreated attaches the
 * listeners, and onStart shrinks the window to fit its content.
 */
package com.dalratix.myride.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseDialogFragment;
import com.dalratix.myride.databinding.DialogFragmentMalfunctionBinding;

import javax.annotation.Nullable;

public class MalfunctionDialogFragment extends BaseDialogFragment {
    private DialogFragmentMalfunctionBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate; the
        // no-action-bar device theme gives the dialog no title bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_NoActionBar);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // This runs in onStart because the dialog window exists by then; wrap-content on both
            // axes overrides the window size from the theme.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void presetStrings(View layout) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to its
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_malfunction, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.malfunctionClose.setOnClickListener(v -> dismiss());
        mBinding.ctaButton.setOnClickListener(v -> openDealerLocatorFragment());
    }
    private void openDealerLocatorFragment() {
            // The dialog is not dismissed here, so it is still showing when the user comes back
            // from the locator.
            Intent intent = new Intent(getContext(), DealerLocatorActivity.class);
            startActivity(intent);
    }
}
