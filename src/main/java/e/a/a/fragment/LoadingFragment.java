/*
 * Fragment that only inflates fragment_loading_screen. It passes attachToRoot as false, so the
 * fragment manager, not the inflater, adds the view to the container.
 */
package e.a.a.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.soltazo.quiznew.R;

public class LoadingFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading_screen, container, false);
        return view;
    }
}
