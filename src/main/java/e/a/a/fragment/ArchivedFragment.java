package e.a.a.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.core.adapter.ArchivedAdapter;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.recycler_activity.recycler_archived;

import java.util.List;

public class ArchivedFragment extends Fragment {

    private List<Object> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // The items are fetched here, before onCreateView builds the adapter. The cast fails
        // unless getActivity() returns a recycler_archived.
        items = ((recycler_archived)getActivity()).getItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.frag_recycler_view);
        // Item changes do not resize the RecyclerView, so it can skip re-measuring.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets whatever list onCreate stored. If that list is null, null is passed
        // through.
        ArchivedAdapter adapter = new ArchivedAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        return view;
    }

}
