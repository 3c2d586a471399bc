/*
 * Shows fuel consumption entries in a RecyclerView, with a fixed description row at the top.
 * getItemCount and getItemViewType lay out the positions: 0 is the description, 1 is the header,
 * and 2 onward are regular rows. onCreateViewHolder inflates the data-binding layout for each
 * type, and onBindViewHolder gives row i the entry at i-1. The positions and the bound data both
 * come from mData, which setData replaces in full.
 */
package com.dalratix.myride.bluetooth.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.bluetooth.ui.model.FuelConsumptionDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the Fuel Consumption data entries. Shows the entries as rows, preceded by a header
 * description row.
 */
public class FuelConsumptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct.
     */
    private static final int CELL_TYPE_HEADER_DESCRIPTION = 0;
    private static final int CELL_TYPE_HEADER = 1;
    private static final int CELL_TYPE_REGULAR_ITEM = 2;

    /**
     * The adapter's own copy of the entries; setData refills it instead of keeping the caller's
     * list.
     */
    private List<FuelConsumptionDataItem> mData = new ArrayList<>();
    private final int mHeaderDescriptionId;
    private final int mHeaderId;
    private final int mLayoutId;
    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    private LayoutInflater mLayoutInflater;


    /**
     * Instantiates a new fuel consumption adapter.
     *
     * @param headerDescriptionId the resource id of header description layout
     * @param headerId the resource id of header layout
     * @param layoutId    the resource id of layout
     */
    public FuelConsumptionAdapter(Integer headerDescriptionId, Integer headerId, Integer layoutId) {
        // The Integer arguments are unboxed here, so a null id throws NullPointerException.
        mHeaderDescriptionId = headerDescriptionId;
        mHeaderId = headerId;
        mLayoutId = layoutId;
    }

    /**
     * Set the data items of the adapter.
     *
     * @param data the new data items
     */
    public void setData(List<FuelConsumptionDataItem> data) {
        // data must not be null; addAll would throw after the clear, leaving the adapter with no
        // entries.
        mData.clear();
        mData.addAll(data);
        // Rebinds every row, since any entry's position may have changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(viewGroup.getContext());
        }

        ViewDataBinding viewDataBinding;
        switch (i) {
            case CELL_TYPE_HEADER_DESCRIPTION:
                viewDataBinding = DataBindingUtil.inflate(mLayoutInflater, mHeaderDescriptionId, viewGroup, false);
                return new HeaderDescriptionViewHolder(viewDataBinding);
            case CELL_TYPE_HEADER:
                viewDataBinding = DataBindingUtil.inflate(mLayoutInflater, mHeaderId, viewGroup, false);
                return new FuelConsumptionViewHolder(viewDataBinding);

            case CELL_TYPE_REGULAR_ITEM:
                viewDataBinding = DataBindingUtil.inflate(mLayoutInflater, mLayoutId, viewGroup, false);
                return new FuelConsumptionViewHolder(viewDataBinding);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The description row has no data and is skipped. Row i shows entry i-1, so the header row
        // at position 1 is bound with the first entry, position 2 with the second, and so on.
        if (viewHolder instanceof FuelConsumptionViewHolder) {
            ((FuelConsumptionViewHolder) viewHolder).bind(mData.get(i-1));
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the description row: 3 entries give 4 positions, and an empty
        // list gives only the description row.
        return mData != null ? mData.size()+1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return CELL_TYPE_HEADER_DESCRIPTION;
        } else if (position == 1) {
            return CELL_TYPE_HEADER;
        } else {
            return CELL_TYPE_REGULAR_ITEM;
        }
    }

    class FuelConsumptionViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding itemRowBinding;

        public FuelConsumptionViewHolder(ViewDataBinding itemViewBinding) {
            super(itemViewBinding.getRoot());
            this.itemRowBinding = itemViewBinding;
        }

        public void bind(FuelConsumptionDataItem item) {
            // 1 is the generated binding variable id of the item
            itemRowBinding.setVariable(1, item);
            // Applies the new values at once instead of on the next frame, so the row is measured
            // with its content.
            itemRowBinding.executePendingBindings();
        }
    }

    class HeaderDescriptionViewHolder extends RecyclerView.ViewHolder {

        public HeaderDescriptionViewHolder(ViewDataBinding itemViewDescriptionBinding) {
            super(itemViewDescriptionBinding.getRoot());
        }

    }
}
