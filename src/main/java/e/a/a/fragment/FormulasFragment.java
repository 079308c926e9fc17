package e.a.a.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.core.adapter.FormulasAdapter;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.recycler_activity.recycler_formulas;

import java.util.List;

public class FormulasFragment extends Fragment {

    private List<Object> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // The list is read in onCreate so it exists before onCreateView creates the adapter. The
        // cast requires getActivity() to return a recycler_formulas.
        items = ((recycler_formulas) getActivity()).getItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.frag_recycler_view);
        // Fixed size: adapter updates do not change the RecyclerView's bounds, so re-measuring is
        // skipped.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Uses the list captured in onCreate. A null list from the host reaches the adapter
        // unchanged.
        FormulasAdapter adapter = new FormulasAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        return view;
    }

}
