package ca.gc.cbsa.edeclaration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that reports its full content height, so it can sit inside a scrolling parent.
 */
public class ExpandedListView
        extends ListView
{
    public ExpandedListView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        // Action 2 is ACTION_MOVE; it is consumed here so the list itself never scrolls.
        return (paramMotionEvent.getAction() == 2) || (super.dispatchTouchEvent(paramMotionEvent));
    }

    public void onMeasure(int paramInt1, int paramInt2)
    {
        // AT_MOST with the largest size a MeasureSpec can hold lets the list grow to fit every
        // row.
        super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
