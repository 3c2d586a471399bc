/*
 * Concrete binding for the monthly fuel consumption screen that turns three nullable flags,
 * loading, noData and loadingData, into the visibility of five views. Each setter stores its
 * value, sets its own dirty bit and requests a rebind. executeBindings later takes and clears the
 * dirty bits under the lock, unboxes the flags with null read as false, and recomputes only the
 * visibilities whose inputs changed. Bit 3 means a full refresh; the constructor sets it through
 * invalidateAll, so the first pass writes all five views. Higher bits exist only in a local copy,
 * where they record which branch each condition took.
 */
package com.dalratix.myride.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

public class FragmentFuelConsumptionMonthBindingImpl extends FragmentFuelConsumptionMonthBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 19 are found by id; slots 0 to 5 hold the root and the five views whose
        // visibility executeBindings sets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_block, 6);
        sViewsWithIds.put(R.id.titleFuelConsumption, 7);
        sViewsWithIds.put(R.id.guideline1, 8);
        sViewsWithIds.put(R.id.guideline2, 9);
        sViewsWithIds.put(R.id.average, 10);
        sViewsWithIds.put(R.id.distance, 11);
        sViewsWithIds.put(R.id.liters, 12);
        sViewsWithIds.put(R.id.laverageText, 13);
        sViewsWithIds.put(R.id.distanceText, 14);
        sViewsWithIds.put(R.id.litersText, 15);
        sViewsWithIds.put(R.id.stats_block, 16);
        sViewsWithIds.put(R.id.barchart, 17);
        sViewsWithIds.put(R.id.titleMonth, 18);
        sViewsWithIds.put(R.id.progress_view, 19);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentFuelConsumptionMonthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root plus 19 views, matching the highest index, 19, cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentFuelConsumptionMonthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the parameter type at its position, so a table entry pointing at a
        // view of another type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (com.github.mikephil.charting.charts.BarChart) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ProgressBar) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            );
        // Tags are cleared on the root and on exactly the five views that executeBindings writes
        // to.
        this.container.setTag(null);
        this.dayData.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.noDataText.setTag(null);
        this.progressData.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-refresh bit alone, replacing the all-ones starting value and
                // any earlier bits.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2, 5 and 3 are the same ids the setters pass to notifyPropertyChanged; null is
        // accepted, but a non-Boolean value throws ClassCastException.
        if (2 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (5 == variableId) {
            setNoData((Boolean) variable);
        }
        else if (3 == variableId) {
            setLoadingData((Boolean) variable);
        }
        else {
            // An unknown id leaves every variable untouched and returns false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoading(@Nullable Boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // Bit 0 marks loading; it is in masks 0xb and 0xf but not 0xc, so dayData is left
            // alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // requestRebind only schedules work, so several setters called in a row are applied
        // together in one executeBindings pass.
        super.requestRebind();
    }
    @Override
    public void setNoData(@Nullable Boolean NoData) {
        this.mNoData = NoData;
        synchronized(this) {
            // Bit 1 marks noData; like loading it recomputes container, loading, noDataText and
            // progressData, but not dayData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setLoadingData(@Nullable Boolean LoadingData) {
        this.mLoadingData = LoadingData;
        synchronized(this) {
            // Bit 2 marks loadingData; it is only in masks 0xc and 0xf, so only dayData and
            // progressData are recomputed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step; a setter that runs afterwards
            // sets its bit again and requests another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once, after the flags are taken, so all conditions in this pass
        // use the same values.
        java.lang.Boolean loading = mLoading;
        java.lang.Boolean noData = mNoData;
        java.lang.Boolean loadingData = mLoadingData;
        // Booleans default to false and visibilities to 0, which is View.VISIBLE; each visibility
        // is applied only under the same mask that computed it, so a default is never written.
        boolean androidxDatabindingViewDataBindingSafeUnboxLoading = false;
        boolean notLoading = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxNoData = false;
        boolean notNoData = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoadingData = false;
        boolean notNoDataAndNotLoading = false;
        boolean noDataOrLoading = false;
        boolean notNoDataAndLoading = false;
        boolean notLoadingAndNoData = false;
        boolean showProgressData = false;
        int dayDataVisibility = 0;
        int containerVisibility = 0;
        int loadingVisibility = 0;
        int noDataTextVisibility = 0;
        int progressDataVisibility = 0;

        // Mask 0xb means loading, noData or full refresh, the inputs of the container, loading and
        // noDataText visibility; safeUnbox turns null into false.
        if ((dirtyFlags & 0xbL) != 0) {
            // read loading
            androidxDatabindingViewDataBindingSafeUnboxLoading = androidx.databinding.ViewDataBinding.safeUnbox(loading);
            // read !loading
            notLoading = !androidxDatabindingViewDataBindingSafeUnboxLoading;
            // Branch bits such as 0x200000 and 0x100000 go only into the local dirtyFlags;
            // mDirtyFlags never receives them.
            if((dirtyFlags & 0xbL) != 0) {
                if(notLoading) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        // noData is read for any of the four bits because progressData depends on it even when
        // only loadingData changed.
        if ((dirtyFlags & 0xfL) != 0) {
            // read noData
            androidxDatabindingViewDataBindingSafeUnboxNoData = androidx.databinding.ViewDataBinding.safeUnbox(noData);
            // Bit 0x100, set when noData is false under mask 0xb, is one of the bits that trigger
            // the loading read below.
            if((dirtyFlags & 0xbL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxNoData) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // read !noData
            notNoData = !androidxDatabindingViewDataBindingSafeUnboxNoData;
            // Bit 0x20 records that noData is false; the loading read below depends on it.
            if((dirtyFlags & 0xfL) != 0) {
                if(notNoData) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(notNoData) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // Mask 0xc means loadingData or full refresh; dayData depends on loadingData alone.
        if ((dirtyFlags & 0xcL) != 0) {
            // read loadingData
            androidxDatabindingViewDataBindingSafeUnboxLoadingData = androidx.databinding.ViewDataBinding.safeUnbox(loadingData);
            // Bits 0x800 and 0x400 record the loadingData branch; dayData is GONE when it is true,
            // so null or false leaves the list VISIBLE.
            if((dirtyFlags & 0xcL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxLoadingData) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // read loadingData ? View.GONE : View.VISIBLE
            dayDataVisibility = ((androidxDatabindingViewDataBindingSafeUnboxLoadingData) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // loading is also needed when only loadingData changed and noData is false
        if ((dirtyFlags & 0x2120L) != 0) {
            // read loading
            androidxDatabindingViewDataBindingSafeUnboxLoading = androidx.databinding.ViewDataBinding.safeUnbox(loading);
            // !loading is recomputed only when noData is false; when noData is true, the false
            // default of notLoading does no harm because notNoData already makes the combined
            // condition false.
            if ((dirtyFlags & 0x20L) != 0) {
                // read !loading
                notLoading = !androidxDatabindingViewDataBindingSafeUnboxLoading;
                if((dirtyFlags & 0xbL) != 0) {
                    if(notLoading) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
        }
        // True only when neither noData nor loading is true; for example, loading true with noData
        // false gives false.
        if ((dirtyFlags & 0xfL) != 0) {
            // read !noData ? !loading : false
            notNoDataAndNotLoading = ((notNoData) ? (notLoading) : (false));
            // Bit 0x80, set when the condition holds, triggers the loadingData read further down.
            if((dirtyFlags & 0xfL) != 0) {
                if(notNoDataAndNotLoading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // container is hidden when noData or loading is true, and the loading layout is shown only
        // for loading true with noData false; for example, both true gives container GONE and
        // loading GONE.
        if ((dirtyFlags & 0xbL) != 0) {
            // read noData ? true : loading
            noDataOrLoading = ((androidxDatabindingViewDataBindingSafeUnboxNoData) ? (true) : (androidxDatabindingViewDataBindingSafeUnboxLoading));
            // read !noData ? loading : false
            notNoDataAndLoading = ((notNoData) ? (androidxDatabindingViewDataBindingSafeUnboxLoading) : (false));
            if((dirtyFlags & 0xbL) != 0) {
                if(noDataOrLoading) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(notNoDataAndLoading) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            containerVisibility = ((noDataOrLoading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            loadingVisibility = ((notNoDataAndLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // noDataText is shown only for noData true with loading false, so while loading is true
        // neither the message nor the container shows.
        if ((dirtyFlags & 0xbL) != 0) {
            // read !loading ? noData : false
            notLoadingAndNoData = ((notLoading) ? (androidxDatabindingViewDataBindingSafeUnboxNoData) : (false));
            if((dirtyFlags & 0xbL) != 0) {
                if(notLoadingAndNoData) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            noDataTextVisibility = ((notLoadingAndNoData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // If only loading or noData changed, mask 0xc skipped the loadingData read, but
        // progressData still needs it when bit 0x80 is set.
        if ((dirtyFlags & 0x80L) != 0) {
            // read loadingData
            androidxDatabindingViewDataBindingSafeUnboxLoadingData = androidx.databinding.ViewDataBinding.safeUnbox(loadingData);
            if((dirtyFlags & 0xcL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxLoadingData) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // Example for setLoadingData(true) alone with loading and noData false: flags 0x4 skip
        // every 0xb block, noData reads false and sets 0x20, loading is read as false, so this
        // value is true and progressData becomes VISIBLE, while container, loading and noDataText
        // are not touched.
        if ((dirtyFlags & 0xfL) != 0) {
            // read (!noData ? !loading : false) ? loadingData : false
            showProgressData = ((notNoDataAndNotLoading) ? (androidxDatabindingViewDataBindingSafeUnboxLoadingData) : (false));
            if((dirtyFlags & 0xfL) != 0) {
                if(showProgressData) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            progressDataVisibility = ((showProgressData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written only under the mask whose inputs changed, so a view whose inputs did
        // not change keeps its visibility.
        if ((dirtyFlags & 0xbL) != 0) {
                this.container.setVisibility(containerVisibility);
                this.loading.setVisibility(loadingVisibility);
                this.noDataText.setVisibility(noDataTextVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                this.dayData.setVisibility(dayDataVisibility);
        }
        if ((dirtyFlags & 0xfL) != 0) {
                this.progressData.setVisibility(progressDataVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): noData
        flag 2 (0x4L): loadingData
        flag 3 (0x8L): null
    flag mapping end*/
}
