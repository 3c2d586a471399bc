/*
 * Shows a title next to either a switch or a progress bar in the same spot, and reports switch
 * changes to one stored click listener. User toggles go through onCheckedChanged, which debounces
 * them on a main-thread Handler and calls the listener 200 ms after the last change. setChecked
 * sets mNoClick first, so changes made from code skip the listener. mEnabled decides whether a tap
 * on the row flips the switch or calls the listener directly.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalratix.myride.R;

public class ThemedSwitchWithProgress extends LinearLayout {

    @BindView(R.id.view_themed_switch_with_progress_TV)
    TextView mTitleTV;

    @BindView(R.id.view_themed_switch_with_progress_switch)
    ThemedSwitch mSwitch;

    @BindView(R.id.view_themed_switch_with_progress_progressBar)
    ThemedProgressBar mProgressBar;

    /**
     * Handler and runnable are created on the first user toggle and then reused, so
     * removeCallbacks can cancel the pending call from an earlier toggle.
     */
    private Handler mClickHandler;
    private Runnable mClickRunnable;
    private View.OnClickListener mClickListener;
    private boolean mEnabled=true;
    /**
     * Set by setChecked just before a change made from code; the next onCheckedChanged call clears
     * it and does not schedule the listener.
     */
    private boolean mNoClick;




    public ThemedSwitchWithProgress(Context context) {
        super(context);
        init();
    }

    public ThemedSwitchWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedSwitchWithProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_themed_switch_with_progress, this);

        ButterKnife.bind(this);

        // showSwitch also calls View.setEnabled(true), which is a separate state from mEnabled.
        showSwitch();

        setCheckedChangeListener();

        // The row tap is installed through super because this class's setOnClickListener only
        // stores the listener, so callers never replace this handler.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mEnabled)
                    mSwitch.setChecked(!mSwitch.isChecked());
                else mClickListener.onClick(view);
            }
        });
    }

    private void setCheckedChangeListener(){
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mNoClick) {
                    mNoClick = false;
                } else {
                    if (mClickHandler == null) {
                        mClickHandler = new Handler(Looper.getMainLooper());
                    }
                    if (mClickRunnable == null) {
                        mClickRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The listener receives the root view, not this row.
                                if (mClickListener != null)
                                    mClickListener.onClick(getRootView());
                            }
                        };
                    }
                    // Removing before posting merges quick toggles: flips at 0 ms and 150 ms give
                    // one listener call at 350 ms.
                    mClickHandler.removeCallbacks(mClickRunnable);
                    mClickHandler.postDelayed(mClickRunnable, 200);
                }
            }
        });

    }


    public void setText(String string){
        mTitleTV.setText(string);
    }

    public void showSwitch(){
        mProgressBar.setVisibility(INVISIBLE);
        mSwitch.setVisibility(VISIBLE);
        setEnabled(true);
    }

    public void showLoading(){
        mSwitch.setVisibility(INVISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        setEnabled(false);
    }

    public void setChecked(boolean enabled){
        // The flag is set only when the state really changes, because setting the same value does
        // not fire onCheckedChanged and the flag would then swallow the next user toggle.
        if( mSwitch.isChecked() != enabled) {
            mNoClick= true;
            mSwitch.setChecked(enabled);
        }
    }

    public boolean isChecked(){
        return mSwitch.isChecked();
    }

    public boolean isSwitchVisible(){
        return mSwitch.getVisibility() == VISIBLE;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener){
        this.mClickListener = onClickListener;
        this.mEnabled=true;
    }

    /**
     * Row taps now call this listener instead of flipping the switch, but toggles on the switch
     * itself still reach it through the debounce.
     */
    public void disabledSwitchWithNewOnClick(OnClickListener onClickListener){
        this.mClickListener = onClickListener;
        this.mEnabled=false;
    }

}
