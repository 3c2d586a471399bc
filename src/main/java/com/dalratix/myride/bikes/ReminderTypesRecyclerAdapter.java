/*
 * Shows a live list of reminder types in a RecyclerView and reports which one the user taps. The
 * adapter inflates one row per item. Each holder turns the item's type id into display text
 * through ReminderData and the shared string supplier. A tap on a row passes that type's id to the
 * listener given at construction. Because the Realm results auto-update, the list refreshes when
 * the data behind it changes.
 */
package com.dalratix.myride.bikes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalratix.myride.R;
import com.dalratix.myride.model.bike.reminders.ReminderData;
import com.dalratix.myride.model.bike.reminders.ReminderDataType;
import com.dalratix.myride.string_resources.StringResources;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

public class ReminderTypesRecyclerAdapter extends RealmRecyclerViewAdapter<ReminderDataType, ReminderTypesRecyclerAdapter.ReminderTypeViewHolder> {

    /**
     * Receives the type id of the tapped row; it is called from the row's click handler on the
     * main thread.
     */
    interface ReminderTypeClickListener {
        void onReminderTypeClicked(String typeId);
    }

    private StringResources.StringSupplier mStringSupplier;
    private ReminderTypeClickListener mReminderTypeClickListener;

    public ReminderTypesRecyclerAdapter(RealmResults<ReminderDataType> reminderTypeRealmResults, StringResources.StringSupplier stringSupplier, ReminderTypeClickListener reminderTypeClickListener) {
        // Passing true makes the Realm adapter watch the results and notify the RecyclerView of
        // each change, so this class makes no notify calls of its own.
        super(reminderTypeRealmResults, true);
        mStringSupplier = stringSupplier;
        mReminderTypeClickListener = reminderTypeClickListener;
    }

    @Override
    public ReminderTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_reminder_type, parent, false);
        return new ReminderTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReminderTypeViewHolder holder, int position) {
        // getItem may return null; the row is then left showing whatever it showed before.
        ReminderDataType reminderType = getItem(position);

        if(reminderType != null) {
            holder.onBindReminderType(reminderType);
        }
    }

    /**
     * Not static, so it can reach the adapter's string supplier and click listener.
     */
    class ReminderTypeViewHolder extends RecyclerView.ViewHolder {

        private final View mItemView;
        private final Context mContext;
        private ReminderDataType mReminderType;
        @BindView(R.id.reminder_type_item_text)
        TextView reminderTypeText;

        ReminderTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemView = itemView;
            mContext = itemView.getContext();
        }

        void onBindReminderType(ReminderDataType reminderType) {
            mReminderType = reminderType;
            showReminderTypeText();
            // The handler is set again on every bind. It reads mReminderType when the row is
            // tapped, so a recycled row reports the type it shows now.
            setOnClickListener();
        }

        private void showReminderTypeText() {
            if(mReminderType!= null) {
                reminderTypeText.setText(ReminderData.getReminderTextByType(mReminderType.getTypeId(), mStringSupplier));
            }
        }

        private void setOnClickListener() {
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mReminderTypeClickListener.onReminderTypeClicked(mReminderType.getTypeId());
                }
            });
        }

    }
}
