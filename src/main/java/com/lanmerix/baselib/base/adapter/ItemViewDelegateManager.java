/*
 * Picks a delegate for each row item and then finds it again by view type to get its layout or to
 * bind. getItemViewType asks the delegates in the order they were added, and the first one that
 * accepts the item decides. Add every delegate before the first lookup.
 */
package com.lanmerix.baselib.base.adapter;

import androidx.collection.SparseArrayCompat;

/**
 * Holds the delegates; a delegate's view type is the order in which it was added.
 */
public class ItemViewDelegateManager<T> {

    private SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public void addDelegate(ItemViewDelegate<T> delegate) {
        // The current size is the next key, so the first delegate gets 0, the second 1 and the
        // third 2.
        delegates.put(delegates.size(), delegate);
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            // The first match wins, so an earlier delegate that accepts every item hides all later
            // ones.
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // If no delegate accepts the item, this throws instead of returning a default type.
        throw new IllegalArgumentException("No ItemViewDelegate added for item at position " + position);
    }

    public int getItemViewLayoutId(int viewType) {
        return delegates.get(viewType).getItemViewLayoutId();
    }

    public void convert(BaseViewHolder holder, T item, int position) {
        // The view type is worked out again here, so the delegate that binds is the same one that
        // chose the layout.
        delegates.get(getItemViewType(item, position)).convert(holder, item, position);
    }
}
