package app.quiz.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.a.a.item.ContentItem;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.pdf_act;

import java.util.List;

/** The PDFs: a row per ContentItem (footer = size, extra = url), opening pdf_act with it. */
public class PdfAdapter extends RecyclerView.Adapter<ContentRowHolder> {
    private final Context context;
    private final List<Object> items;

    public PdfAdapter(Context context, List<Object> items) {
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
        ContentItem pdf = (ContentItem) items.get(position);
        holder.bind(pdf.getIconUrl(), pdf.getTitle(), pdf.getDescription(), pdf.getFooter());
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, pdf_act.class)
                .putExtra("name", pdf.getTitle())
                .putExtra("size", pdf.getFooter())
                .putExtra("url", pdf.getExtra())));
    }
}
