/*
 * Stand-in for the support library's recyclerview-v7 LinearLayoutManager, which no registry
 * reached here serves: the stand-in RecyclerView always lays its rows out in a vertical line.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Context ignored; lays out nothing.
     */
    public LinearLayoutManager(Context context) {
    }
}
