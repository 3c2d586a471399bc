/*
 * Binds the pair-my-bike connect screen to a PairMyBikeConnectViewModel. mapBindings fills a
 * 15-slot array from the inflated tree, and the private constructor casts the slots into the typed
 * fields. setModel and the LiveData callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits, reads the model's connected and connectionStatus
 * LiveData, re-registers observation of both, and updates the views' visibility, enabled state and
 * status text. The toolbar binding is kept in step by forwarding invalidation, the lifecycle
 * owner, pending checks and execution to it.
 */
package com.dalratix.myride.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityPairMyBikeConnectBindingImpl extends ActivityPairMyBikeConnectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slots 1 to 8 are the views driven by expressions, slot 9 is the
        // toolbar binding and slots 10 to 14 are the id-only views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"include_menu_toolbar"},
            new int[] {9},
            new int[] {com.dalratix.myride.R.layout.include_menu_toolbar});
        // Ids of views that no expression updates. Each index must match the bindings[] slot cast
        // for that field in the constructor, e.g. space2 at 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalratix.myride.R.id.qrCode, 10);
        sViewsWithIds.put(com.dalratix.myride.R.id.space1, 11);
        sViewsWithIds.put(com.dalratix.myride.R.id.textContainer, 12);
        sViewsWithIds.put(com.dalratix.myride.R.id.space2, 13);
        sViewsWithIds.put(com.dalratix.myride.R.id.space3, 14);
    }

    /**
     * Bits: 0x1 toolbar changed, 0x2 model.connected changed, 0x4 model.connectionStatus changed,
     * 0x8 model replaced, 0x10 full invalidate. In executeBindings, mask 0x1a covers what the
     * connected flag depends on and 0x1c what the status text depends on.
     */
    private long mDirtyFlags;

    public ActivityPairMyBikeConnectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityPairMyBikeConnectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 is the toolbar, 1 is model.connected and 2 is
        // model.connectionStatus, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.dalratix.myride.databinding.IncludeMenuToolbarBinding) bindings[9]
            );
        // All bits stay set until invalidateAll, at the end of this constructor, narrows the mask
        // to 0x10.
        this.mDirtyFlags = -1;
        // Clears the tags of the views that expressions update, then setRootTag records this
        // binding on the root.
        this.btnOk.setTag(null);
        this.connectionStatus.setTag(null);
        this.imageView.setTag(null);
        this.mainContent.setTag(null);
        this.progressCircular.setTag(null);
        this.subtitleConnected.setTag(null);
        this.subtitleConnecting.setTag(null);
        this.titleConnected.setTag(null);
        this.titleConnecting.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Schedules the first pass, which runs even before a model is set and shows the
        // disconnected state with an Idle status.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside both 0x1a and 0x1c, so the next pass recomputes every view of
                // this screen.
                mDirtyFlags = 0x10l;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's flags are nonzero or the toolbar still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id this layout uses for its model variable. Any other id is left unset and
        // reported with false.
        if (4 == variableId) {
            setModel((com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeConnectViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeConnectViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x8 falls inside both masks used by executeBindings, so a new model refreshes both
            // visibility and text.
            mDirtyFlags |= 0x8l;
        }
        // Tells listeners observing this binding's property 4 before the rebind is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner, so LiveData it observes is tied to the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.dalratix.myride.databinding.IncludeMenuToolbarBinding) object, fieldId);
            case 1 :
                // The cast matches what executeBindings registers in slot 1 through
                // updateLiveDataRegistration.
                return onChangeModelConnected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelConnectionStatus((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.dalratix.myride.databinding.IncludeMenuToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelConnected(androidx.lifecycle.LiveData<java.lang.Boolean> ModelConnected, int fieldId) {
        // For a LiveData slot, change id 0 means the held value changed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelConnectionStatus(androidx.lifecycle.MediatorLiveData<java.lang.String> ModelConnectionStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that arrives while the views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelConnectionStatusGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> modelConnectionStatus = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelConnected = false;
        boolean modelConnectionStatusGetValueNull = false;
        int subtitleConnectedVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelConnected = null;
        int titleConnectingVisibility = 0;
        java.lang.String modelConnectionStatusGetValueNullIdleModelConnectionStatusGetValue = null;
        int btnOkVisibility = 0;
        com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeConnectViewModel model = mModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelConnectedBooleanFalse = false;
        int progressCircularVisibility = 0;

        // 0x1e is the union of the two masks below, so a toolbar-only change (0x1) skips every
        // model read.
        if ((dirtyFlags & 0x1el) != 0) {

            if ((dirtyFlags & 0x1al) != 0) {
                if (model != null) {
                    // read model.connected
                    modelConnected = model.getConnected();
                }
                // Observes the current LiveData in slot 1 and drops the previous one; with a null
                // model this passes null and observation stops. LiveData updates reach this
                // binding only after a lifecycle owner has been set.
                updateLiveDataRegistration(1, modelConnected);

                if (modelConnected != null) {
                    // read model.connected.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxModelConnected = androidx.databinding.ViewDataBinding.safeUnbox(modelConnected.getValue());
                }
                if(androidxDatabindingViewDataBindingSafeUnboxModelConnected) {
                        dirtyFlags |= 0x100l;
                        dirtyFlags |= 0x400l;
                        dirtyFlags |= 0x1000l;
                }
                else {
                        dirtyFlags |= 0x80l;
                        dirtyFlags |= 0x200l;
                        dirtyFlags |= 0x800l;
                }

                // read !model.connected
                androidxDatabindingViewDataBindingSafeUnboxModelConnectedBooleanFalse = !androidxDatabindingViewDataBindingSafeUnboxModelConnected;
                if(androidxDatabindingViewDataBindingSafeUnboxModelConnectedBooleanFalse) {
                        dirtyFlags |= 0x40l;
                }
                else {
                        dirtyFlags |= 0x20l;
                }

                // read model.connected ? View.VISIBLE : View.INVISIBLE
                btnOkVisibility = ((androidxDatabindingViewDataBindingSafeUnboxModelConnected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read model.connected ? View.VISIBLE : View.GONE
                subtitleConnectedVisibility = ((androidxDatabindingViewDataBindingSafeUnboxModelConnected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.connected ? View.INVISIBLE : View.VISIBLE
                progressCircularVisibility = ((androidxDatabindingViewDataBindingSafeUnboxModelConnected) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read !model.connected ? View.VISIBLE : View.GONE
                titleConnectingVisibility = ((androidxDatabindingViewDataBindingSafeUnboxModelConnectedBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x1cl) != 0) {
                if (model != null) {
                    // read model.connectionStatus
                    modelConnectionStatus = model.getConnectionStatus();
                }
                // Same registration step for slot 2; a null model unregisters the previous status
                // LiveData.
                updateLiveDataRegistration(2, modelConnectionStatus);

                if (modelConnectionStatus != null) {
                    // read model.connectionStatus.getValue()
                    modelConnectionStatusGetValue = modelConnectionStatus.getValue();
                }

                // read model.connectionStatus.getValue() == null
                modelConnectionStatusGetValueNull = (modelConnectionStatusGetValue) == (null);
                if(modelConnectionStatusGetValueNull) {
                        dirtyFlags |= 0x4000l;
                }
                else {
                        dirtyFlags |= 0x2000l;
                }
            }
        }

        // modelConnectionStatusGetValueNull is computed in the 0x1e block above, which runs
        // whenever this mask matches because 0x1c is a subset of 0x1e. For example, a null value
        // gives "Idle" and "Searching" is shown as it is.
        if ((dirtyFlags & 0x1cl) != 0) {
            // show "Idle" while no status has been posted yet
            modelConnectionStatusGetValueNullIdleModelConnectionStatusGetValue = ((modelConnectionStatusGetValueNull) ? ("Idle") : (modelConnectionStatusGetValue));
        }

        // With connected true, the button and image are VISIBLE and the button is enabled, the
        // spinner is INVISIBLE, the connected title and subtitle are VISIBLE and the connecting
        // pair is GONE. With false or null, the button and image turn INVISIBLE and the button is
        // disabled, the spinner is VISIBLE, the connected texts are GONE and the connecting texts
        // are VISIBLE.
        if ((dirtyFlags & 0x1al) != 0) {
            this.btnOk.setVisibility(btnOkVisibility);
            this.btnOk.setEnabled(androidxDatabindingViewDataBindingSafeUnboxModelConnected);
            this.imageView.setVisibility(btnOkVisibility);
            this.progressCircular.setVisibility(progressCircularVisibility);
            this.subtitleConnected.setVisibility(subtitleConnectedVisibility);
            this.subtitleConnecting.setVisibility(titleConnectingVisibility);
            this.titleConnected.setVisibility(subtitleConnectedVisibility);
            this.titleConnecting.setVisibility(titleConnectingVisibility);
        }
        if ((dirtyFlags & 0x1cl) != 0) {
            // Runs only when status-related bits are set, so a change to connected alone leaves
            // the text untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.connectionStatus, modelConnectionStatusGetValueNullIdleModelConnectionStatusGetValue);
        }
        // The toolbar's bindings run after this screen's views on every pass, including passes
        // triggered only by the toolbar.
        executeBindingsOn(toolbar);
    }
}
