package e.a.a.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.core.adapter.PdfAdapter;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.recycler_activity.recycler_pdf;

import java.util.List;

public class PdfFragment extends Fragment {

    private List<Object> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Captured before onCreateView, which passes it to the adapter. getActivity() must return a
        // recycler_pdf, or a ClassCastException follows.
        items = ((recycler_pdf)getActivity()).getItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.frag_recycler_view);
        // Content changes never resize the RecyclerView, so layout can skip re-measuring.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the list field set in onCreate, or null if the host returned null.
        PdfAdapter adapter = new PdfAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        return view;
    }

}
