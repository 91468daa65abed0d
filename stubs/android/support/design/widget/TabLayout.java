/*
 * Stand-in for the support library's design TabLayout, which no registry reached here serves: the
 * child views that a layout puts in it are its tabs, and tab 0 is selected at start.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selectedTab;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            Tab tab = new Tab(i, getChildAt(i));
            tab.view.setOnClickListener(v -> tab.select());
            tabs.add(tab);
        }
        if (!tabs.isEmpty()) {
            selectedTab = tabs.get(0);
            selectedTab.view.setSelected(true);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public class Tab {
        private final int position;
        private final View view;

        Tab(int position, View view) {
            this.position = position;
            this.view = view;
        }

        public int getPosition() {
            return position;
        }

        /** Shows the icon above the tab's label. */
        public Tab setIcon(int resId) {
            if (view instanceof TextView) {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            }
            return this;
        }

        public void select() {
            Tab previous = selectedTab;
            if (previous == this) {
                for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                    listener.onTabReselected(this);
                }
                return;
            }
            selectedTab = this;
            previous.view.setSelected(false);
            view.setSelected(true);
            // Here each listener gets onTabUnselected and then onTabSelected in turn. The library
            // instead tells every listener of the unselected tab first, then every listener of the
            // selected one.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(previous);
                listener.onTabSelected(this);
            }
        }
    }
}
