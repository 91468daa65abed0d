/*
 * Stand-in for the support library's cardview-v7 CardView, which no registry reached here serves:
 * a plain FrameLayout.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Card attributes ignored here.
 */
public class CardView extends FrameLayout {

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
