/*
 * Finds the adapter positions of the first and last child views that overlap the RecyclerView's
 * padded area, working from child geometry instead of a specific layout manager type. Both lookups
 * go through findOneVisibleChild, which scans children in either direction and measures them with
 * an OrientationHelper chosen by scroll axis. The found view is then mapped to an adapter
 * position, and -1 means no child overlaps.
 */
package com.peldero.binder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

class RecyclerHelper {

    final RecyclerView recyclerView;
    final RecyclerView.LayoutManager layoutManager;

    RecyclerHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The layout manager is read once here, so one set on the RecyclerView later is not seen
        // by this helper.
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public static RecyclerHelper create(RecyclerView recyclerView) {
        if (recyclerView == null) throw new NullPointerException("Recycler View is null");
        return new RecyclerHelper(recyclerView);
    }

    public int getItemCount() {
        // Returns 0 when no layout manager was present at construction.
        return layoutManager == null ? 0 : layoutManager.getItemCount();
    }

    // Walks the children from fromIndex towards toIndex and returns the first one inside the visible range
    View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        // Range bounds come from whichever helper layoutManager.canScrollVertically() selects. Both calls below
        // depend on that choice.
        OrientationHelper instance;
        if (layoutManager.canScrollVertically()) {
            instance = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            instance = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        int rangeStart = instance.getStartAfterPadding();
        int rangeEnd = instance.getEndAfterPadding();
        // toIndex is exclusive, and the step sign lets the same loop walk forward or backward.
        int step = toIndex > fromIndex ? 1 : -1;
        View view = null;
        while (fromIndex != toIndex) {
            View child = layoutManager.getChildAt(fromIndex);
            int childStart = instance.getDecoratedStart(child);
            int childEnd = instance.getDecoratedEnd(child);
            // This is an overlap test. With rangeStart 0 and rangeEnd 1000, a child spanning 950
            // to 1100 passes because 950 < 1000 and 1100 > 0, but it is only partly visible.
            if (childStart < rangeEnd && childEnd > rangeStart) {
                if (completelyVisible) {
                    if (childStart < rangeStart || childEnd > rangeEnd) {
                        // When full visibility is required, the first partly visible child is kept
                        // as a fallback, and any fully visible child found later is returned
                        // instead.
                        if (acceptPartiallyVisible && view == null) {
                            view = child;
                        }
                    } else {
                        return child;
                    }
                } else {
                    return child;
                }
            }
            fromIndex += step;
        }
        return view;
    }

    public int findFirstVisibleItemPosition() {
        // Walks from index 0 up to childCount. With completelyVisible false, the first overlapping
        // child is returned at once.
        View findOneVisibleChild = findOneVisibleChild(0, layoutManager.getChildCount(), false, true);
        return findOneVisibleChild == null ? -1 : recyclerView.getChildAdapterPosition(findOneVisibleChild);
    }

    public int findLastVisibleItemPosition() {
        // Walks from the last child down to index 0, because -1 is the exclusive end.
        View findOneVisibleChild = findOneVisibleChild(layoutManager.getChildCount() - 1, -1, false, true);
        return findOneVisibleChild != null ? recyclerView.getChildAdapterPosition(findOneVisibleChild) : -1;
    }

}
