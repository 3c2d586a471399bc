/*
 * Binds the bike-pairing VIN input screen to a PairMyBikeVinInputViewModel. The constructor has
 * mapBindings fill a 9-slot view array, passes the slots to the superclass and requests a first
 * rebind. Later, executeBindings pushes the model's vinText and validVin LiveData values and its
 * two handler methods into the EditText and the Done button. All of these methods share the
 * mDirtyFlags bit set: setModel, the LiveData change callbacks and invalidateAll set bits, and
 * executeBindings copies and clears them under the lock, then updates only the views whose bits
 * are set. The included toolbar binding is invalidated, given the lifecycle owner and bound
 * together with this one.
 */
package com.dalratix.myride.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ActivityPairMyBikeVinInputBindingImpl extends ActivityPairMyBikeVinInputBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots cover every view in the layout; slot 3, under the root at slot 0, is filled
        // by the include_menu_toolbar layout rather than by a plain view.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"include_menu_toolbar"},
            new int[] {3},
            new int[] {com.dalratix.myride.R.layout.include_menu_toolbar});
        // Views without binding expressions are found by id and get slots 4 to 8, after the tagged
        // slots 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalratix.myride.R.id.qrCode, 4);
        sViewsWithIds.put(com.dalratix.myride.R.id.space1, 5);
        sViewsWithIds.put(com.dalratix.myride.R.id.title, 6);
        sViewsWithIds.put(com.dalratix.myride.R.id.space2, 7);
        sViewsWithIds.put(com.dalratix.myride.R.id.space3, 8);
    }
    // listeners
    @Nullable
    private OnClickListenerImpl mOnDoneClickListener;
    @Nullable
    private OnTextChangedImpl mOnVinTextChangedListener;

    public ActivityPairMyBikeVinInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPairMyBikeVinInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: the toolbar is slot 0, vinText is slot 1 and validVin is
        // slot 2, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.dalratix.myride.databinding.IncludeMenuToolbarBinding) bindings[3]
            );
        // Once mapBindings has captured these views, their binding tags are cleared.
        this.btnDone.setTag(null);
        this.inputEditText.setTag(null);
        this.mainContent.setTag(null);
        // Registering the toolbar as a contained binding lets its changes reach this binding
        // through onFieldChange slot 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit, and it is part of every mask in
                // executeBindings (0x18, 0x1a, 0x1c), so the next pass rebinds every view;
                // assigning instead of OR-ing drops any narrower bits, which 0x10 already covers.
                mDirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending work here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the only variable this layout declares; any other id leaves the binding
        // unchanged and returns false.
        if (4 == variableId) {
            setModel((com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeVinInputViewModel) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeVinInputViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x8 marks a new model; it is in every mask, so both LiveData fields, the button
            // state, the text and both listeners are read again from the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a field was registered under, and a true result tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.dalratix.myride.databinding.IncludeMenuToolbarBinding) object, fieldId);
            case 1 :
                return onChangeModelVinText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelValidVin((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.dalratix.myride.databinding.IncludeMenuToolbarBinding Toolbar, int fieldId) {
        // Only fieldId 0 marks the toolbar dirty; any other id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVinText(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVinText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelValidVin(androidx.lifecycle.LiveData<java.lang.Boolean> ModelValidVin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelVinText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ModelValidVin = null;
        com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeVinInputViewModel Model = mModel;
        java.lang.String modelVinTextGetValue = null;
        java.lang.Boolean modelValidVinGetValue = null;
        boolean androidJavaLangBooleanFalseJavaLangBooleanFalseModelValidVinGetValue = false;
        OnTextChangedImpl modelOnVinTextChanged = null;
        OnClickListenerImpl modelOnDoneClickListener = null;

        // Listeners are rebuilt only for a new model or a full invalidation; the cached Impl
        // objects are reused, and with a null model both stay null, so the views lose their
        // listeners.
        if ((dirtyFlags & 0x18L) != 0) {

            if (Model != null) {
                // read model::onDoneClicked
                modelOnDoneClickListener = (((mOnDoneClickListener == null) ? (mOnDoneClickListener = new OnClickListenerImpl()) : mOnDoneClickListener).setValue(Model));
                // read model::onVinTextChanged
                modelOnVinTextChanged = (((mOnVinTextChangedListener == null) ? (mOnVinTextChangedListener = new OnTextChangedImpl()) : mOnVinTextChangedListener).setValue(Model));
            }
        }
        // 0x1a is vinText (0x2), model (0x8) or full (0x10).
        if ((dirtyFlags & 0x1aL) != 0) {

            if (Model != null) {
                // read model.vinText
                ModelVinText = Model.vinText;
            }
            // This moves observation of slot 1 to the current vinText LiveData, or stops it when
            // the model or its field is null.
            updateLiveDataRegistration(1, ModelVinText);


            if (ModelVinText != null) {
                // read model.vinText.getValue()
                modelVinTextGetValue = ModelVinText.getValue();
            }
        }
        // 0x1c is validVin (0x4), model or full; a null model, null LiveData or null value all end
        // as false through safeUnbox, so the Done button stays disabled until validVin holds true.
        if ((dirtyFlags & 0x1cL) != 0) {

            if (Model != null) {
                // read model.validVin
                ModelValidVin = Model.validVin;
            }
            updateLiveDataRegistration(2, ModelValidVin);


            if (ModelValidVin != null) {
                // read model.validVin.getValue()
                modelValidVinGetValue = ModelValidVin.getValue();
            }


            // read safeUnbox(model.validVin.getValue())
            androidJavaLangBooleanFalseJavaLangBooleanFalseModelValidVinGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelValidVinGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.btnDone.setOnClickListener(modelOnDoneClickListener);
            // Only onTextChanged is forwarded to the model; the before and after callbacks and the
            // inverse listener are null, so typed text reaches the model through onVinTextChanged
            // rather than through two-way binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)modelOnVinTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.btnDone.setEnabled(androidJavaLangBooleanFalseJavaLangBooleanFalseModelValidVinGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The model's text flows one way into the EditText here, while edits flow back through
            // the watcher set above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEditText, modelVinTextGetValue);
        }
        // Toolbar
        androidx.databinding.ViewDataBinding.executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeVinInputViewModel value;
        /**
         * A null model returns null, so the view gets no listener instead of one holding a null
         * target.
         */
        public OnClickListenerImpl setValue(com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeVinInputViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onDoneClicked(view); 
        }
    }
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeVinInputViewModel value;
        /**
         * Like OnClickListenerImpl.setValue, a null model yields a null watcher, so no text
         * callback is installed.
         */
        public OnTextChangedImpl setValue(com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeVinInputViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence text, int start, int before, int count) {
            this.value.onVinTextChanged(text, start, before, count); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
