package com.fennovel.dvrwificonnect.media;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Grid spacing for a section adapter on a GridLayoutManager: inside each section (the items
 * between two headers) the columns get equal widths, gapHorizontal between columns and
 * sectionEdgeHPadding at both sides; rows are gapVertical apart, with sectionEdgeVPadding above
 * the first and below the last row of a section. Headers get no offsets. All sizes are in dp.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final float gapHorizontalDp;
    private final float gapVerticalDp;
    private final float sectionEdgeHPaddingDp;
    private final float sectionEdgeVPaddingDp;

    public GridSectionAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp,
                                               float sectionEdgeHPaddingDp, float sectionEdgeVPaddingDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.sectionEdgeHPaddingDp = sectionEdgeHPaddingDp;
        this.sectionEdgeVPaddingDp = sectionEdgeVPaddingDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Reset first, so every early return leaves zero offsets in the reused rect.
        outRect.set(0, 0, 0, 0);
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)
                || !(parent.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) parent.getAdapter();
        List<?> data = adapter.getData();
        // Adapter header views are subtracted so the position indexes getData().
        int position = parent.getChildAdapterPosition(view) - adapter.getHeaderLayoutCount();
        // The range check also covers NO_POSITION (-1) for views being removed, and footer views
        // past the data.
        if (position < 0 || position >= data.size() || isHeader(data.get(position))) {
            return;
        }
        // The section runs from the item after the previous header to the item before the next.
        int start = position;
        while (start > 0 && !isHeader(data.get(start - 1))) start--;
        int end = position;
        while (end < data.size() - 1 && !isHeader(data.get(end + 1))) end++;

        // The column math assumes each item takes exactly one span.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        float density = parent.getResources().getDisplayMetrics().density;
        float gapH = gapHorizontalDp * density;
        float edgeH = sectionEdgeHPaddingDp * density;
        // Each item carries the same share of the row's total spacing, so all columns keep equal
        // widths: column c gets edgeH + c * (gapH - share) on its left and the rest on its right.
        float share = (2 * edgeH + (spanCount - 1) * gapH) / spanCount;
        int index = position - start;
        int column = index % spanCount;
        int row = index / spanCount;
        // Example: a 7-item section with 3 spans has end - start = 6, so lastRow is 2 and only the
        // seventh item gets bottom padding.
        int lastRow = (end - start) / spanCount;
        // Example: 3 spans, edgeH 12px, gapH 8px gives share 13.33. The columns get 12/1.33,
        // 6.67/6.67 and 1.33/12 left/right, and 1.33 + 6.67 = 8 between neighbours.
        float left = edgeH + column * (gapH - share);
        outRect.left = Math.round(left);
        outRect.right = Math.round(share - left);
        // The first row of a section takes the edge padding as its top; later rows take the row
        // gap. Values are converted from dp here.
        outRect.top = Math.round((row == 0 ? sectionEdgeVPaddingDp : gapVerticalDp) * density);
        outRect.bottom = row == lastRow ? Math.round(sectionEdgeVPaddingDp * density) : 0;
    }

    /**
     * Items that are not SectionEntity count as grid items, never as headers.
     */
    private static boolean isHeader(Object item) {
        return item instanceof SectionEntity && ((SectionEntity) item).isHeader();
    }
}
