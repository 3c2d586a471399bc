package io.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for RealmRecyclerViewAdapter (io.realm:android-adapters, not served): a RecyclerView adapter over a
 * live result. With autoUpdate it listens while attached to a RecyclerView and replays each change set.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final OrderedRealmCollection<T> data;
    private final boolean autoUpdate;
    private final OrderedRealmCollectionChangeListener<RealmResults<T>> listener = (results, changeSet) -> {
        if (changeSet == null) {
            notifyDataSetChanged();
            return;
        }
        int[] deletions = changeSet.getDeletions();
        for (int i = deletions.length - 1; i >= 0; i--) {
            notifyItemRemoved(deletions[i]);
        }
        for (int insertion : changeSet.getInsertions()) {
            notifyItemInserted(insertion);
        }
        for (int change : changeSet.getChanges()) {
            notifyItemChanged(change);
        }
    };

    public RealmRecyclerViewAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public int getItemCount() {
        return isDataValid() ? data.size() : 0;
    }

    @Nullable
    public T getItem(int index) {
        return isDataValid() && index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a RealmResults gets a listener here, so a RealmList given as data never updates the
        // view, whereas the library also listens to a RealmList.
        if (autoUpdate && isDataValid() && data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(listener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (autoUpdate && isDataValid() && data instanceof RealmResults) {
            ((RealmResults<T>) data).removeChangeListener(listener);
        }
    }

    private boolean isDataValid() {
        return data != null && data.isValid();
    }
}
