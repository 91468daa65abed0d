/*
 * A ListView that swallows move gestures and is measured against a large AT_MOST height instead of
 * the parent's limit, so it takes the height of its rows.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ExpandedListView
        extends ListView
{
    public ExpandedListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // ACTION_MOVE is consumed here so the list itself never scrolls.
        return (event.getAction() == MotionEvent.ACTION_MOVE) || (super.dispatchTouchEvent(event));
    }

    /**
     * The parent's height spec is replaced by AT_MOST 536870911, so ListView measures its rows up
     * to that bound rather than the space offered.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
    }
}
