package app.velnedex.free.ui.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Supplies grid layout animation parameters by overriding {@link androidx.recyclerview.widget.RecyclerView#attachLayoutAnimationParameters(android.view.View, android.view.ViewGroup.LayoutParams, int, int)}.
 *
 */
public final class GridRecyclerView extends RecyclerView {

    /**
     * Default constructor with context
     *
     * @param context Context
     */
    public GridRecyclerView(Context context) {
        super(context);
    }

    /**
     * @see androidx.recyclerview.widget.RecyclerView#attachLayoutAnimationParameters(android.view.View, android.view.ViewGroup.LayoutParams, int, int)
     */
    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager layoutManager = this.getLayoutManager();
        Adapter adapter = this.getAdapter();
        // Grid positions are computed only for a GridLayoutManager with an adapter. Every other
        // case uses the default parameters.
        if (adapter != null && layoutManager instanceof GridLayoutManager) {
            // Any existing animation parameters are assumed to be grid parameters, because the
            // cast would fail for any other type.
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            int columns = ((GridLayoutManager) layoutManager).getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // A partial row counts as a row. For count 10 and 3 columns, rowsCount is 4. A column
            // count of 0 would throw here.
            animationParams.rowsCount = (count + columns - 1) / columns;
            // Positions are counted from the last item, so it lands in the bottom-right cell. For
            // count 10 and 3 columns, index 9 gets row 3, column 2, index 1 gets row 1, column 0,
            // and index 0 gets row 0, column 2.
            int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - invertedIndex % columns;
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }

    }
}
