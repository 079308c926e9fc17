/*
 * Shows a list of ContentItem entries as content_row rows, filling icon, title, description and
 * footer from each item. It adds no click handling; PdfAdapter layers that on top. The list is
 * held by reference, so a caller that changes it must notify the adapter.
 */
package app.quiz.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.a.a.item.ContentItem;
import in.soltazo.quiznew.R;

import java.util.List;

/** The archive: a row per ContentItem. */
public class ArchivedAdapter extends RecyclerView.Adapter<ContentRowHolder> {
    private final List<Object> items;

    public ArchivedAdapter(Context context, List<Object> items) {
        this.items = items;
    }

    /**
     * Package-private so subclasses in this package, such as PdfAdapter, can reach the entry at a
     * position.
     */
    Object getItem(int position) {
        return items.get(position);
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
        // Every entry must be a ContentItem; any other type throws ClassCastException here.
        ContentItem item = (ContentItem) items.get(position);
        holder.bind(item.getIconUrl(), item.getTitle(), item.getDescription(), item.getFooter());
    }
}
