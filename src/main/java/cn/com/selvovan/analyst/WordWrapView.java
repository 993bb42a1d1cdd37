/*
 * Lays children out left to right with 8 px gaps and starts a new row when the next child would
 * reach the available width. onMeasure works out each child's rectangle and stores it in
 * childLayouts, keyed by the child. onLayout only applies the stored rectangles, so it relies on a
 * measure pass first and just logs any child that has none.
 */
package cn.com.selvovan.analyst;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class WordWrapView extends LinearLayout {

    /**
     * Rectangle of the child just placed during onMeasure; currentBottom ends up as the measured
     * height.
     */
    int currentLeft;
    int currentRight;
    int currentTop;
    int currentBottom;

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    Hashtable childLayouts = new Hashtable();

    /**
     * Left edge of child i is the padding plus the widths of the indexInRow children before it,
     * with an 8 px gap after each; widths 40 and 60 with no padding give 0, 48 and 116.
     */
    public int measureChildLeft(int indexInRow, int i) {

        if (indexInRow > 0) {

            View v = this.getChildAt(i - 1);
            return this.measureChildLeft(indexInRow - 1, i - 1) + v.getMeasuredWidth() + 8;
        } else {
            return this.getPaddingLeft();
        }
    }

    class ChildLayoutParams {
        int left, top, right, bottom;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(1, 1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            ChildLayoutParams childLayoutParams = (ChildLayoutParams) this.childLayouts.get(child);
            if (childLayoutParams != null) {
                child.layout(childLayoutParams.left, childLayoutParams.top, childLayoutParams.right, childLayoutParams.bottom);
            } else {
                Log.i("MyLayout", "error");
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = this.getChildCount();
        int width = 0;
        int startIndex = 0;

        this.currentLeft = 0;
        this.currentRight = 0;
        this.currentTop = 5;
        this.currentBottom = 0;
        int previousTop = 0;

        for (int i = 0; i < childCount; i++) {

            final View child = getChildAt(i);
            // A 0 spec is UNSPECIFIED, so each child takes its natural size, and a child wider
            // than this view is not shrunk.
            child.measure(0, 0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // The running width counts the child widths, the 8 px gap before each child after the
            // first in its row, and the padding on both sides.
            int tempWidth = width + childWidth + 8 * (i - startIndex) + this.getPaddingLeft() + this.getPaddingRight();

            ChildLayoutParams childLayoutParams = new ChildLayoutParams();

            this.currentLeft = this.measureChildLeft(i - startIndex, i);
            this.currentRight = this.currentLeft + child.getMeasuredWidth();

            // Wrap example with a 200 px width, no padding and 80 px children: the second child
            // gives 168 and stays in the row at left 88. The third gives 256, so it moves to left
            // 0 on a new row.
            if (tempWidth >= specWidth) {

                this.currentLeft = 0;
                this.currentRight = this.currentLeft + child.getMeasuredWidth();
                // The new row starts 5 px below the previous row's top plus this child's own
                // height, not the height of the tallest child in the previous row.
                this.currentTop = previousTop + childHeight + 5;

                width = childWidth;
                startIndex = i;
            } else {
                width += childWidth;
            }

            this.currentBottom = this.currentTop + child.getMeasuredHeight();
            previousTop = this.currentTop;

            childLayoutParams.left = this.currentLeft;
            // Only the stored top is shifted 3 px down, so each child is laid out 3 px shorter
            // than it measured.
            childLayoutParams.top = this.currentTop + 3;
            childLayoutParams.right = this.currentRight;
            childLayoutParams.bottom = this.currentBottom;
            this.childLayouts.put(child, childLayoutParams);
        }

        // Width is always the spec size. Height is the last child's bottom, or 0 when there are no
        // children.
        this.setMeasuredDimension(specWidth, this.currentBottom);
    }
}
