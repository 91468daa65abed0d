/*
 * Supplies page 3 of the introduction by inflating its layout.
 */
package fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.gc.cbsa.edeclaration.R;

/**
 * Page 3 of the introduction.
 */
public class IntroThirdPageFragment extends Fragment {

    /**
     * The view is not attached here; the fragment manager adds it to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_page_3, container, false);
    }
}
