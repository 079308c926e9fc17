package app.quiz.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.a.a.item.FormulaItem;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.examples_act;

import java.util.List;

/** The solved examples: a row per example, opening examples_act with it. */
public class ExamplesAdapter extends RecyclerView.Adapter<ContentRowHolder> {
    private final Context context;
    private final List<Object> items;

    public ExamplesAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ContentRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentRowHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContentRowHolder holder, int position) {
        FormulaItem example = (FormulaItem) items.get(position);
        holder.bind(example.getImg(), example.getName(), example.getCategory(), null);
        holder.itemView.setOnClickListener(v -> context.startActivity(
                ContentRowHolder.pageIntent(context, examples_act.class, example)));
    }
}
