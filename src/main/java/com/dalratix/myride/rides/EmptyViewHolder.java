/*
 * Holds a new, plain View made from the given context and holding no content, for use as a
 * RecyclerView item.
 */
package com.dalratix.myride.rides;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Simple view holder with an empty view.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(@NonNull final Context context) {
        super(new View(context));
    }
}
