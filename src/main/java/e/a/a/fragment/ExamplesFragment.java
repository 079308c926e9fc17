package e.a.a.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.core.adapter.ExamplesAdapter;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.recycler_activity.recycler_examples;

import java.util.List;

public class ExamplesFragment extends Fragment {

    private List<Object> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Must run before onCreateView, which hands this list to the adapter. getActivity() has to
        // return a recycler_examples, or the cast throws.
        items = ((recycler_examples)getActivity()).getItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds this view to the container.
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.frag_recycler_view);
        // The RecyclerView's size is independent of its contents, which lets layout skip a
        // re-measure.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the list stored in onCreate as it is, including null.
        ExamplesAdapter adapter = new ExamplesAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        return view;
    }

}
