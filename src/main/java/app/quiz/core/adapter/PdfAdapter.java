/*
 * Adds a click to each archive row that opens pdf_act with the item's title, its footer as size
 * and its extra as url. It keeps its own Context because ArchivedAdapter does not store the one
 * passed to it.
 */
package app.quiz.core.adapter;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import e.a.a.item.ContentItem;
import in.soltazo.quiznew.activities.pdf_act;

import java.util.List;

/** The PDFs: the archive's rows (footer = size, extra = url), each opening pdf_act with its PDF. */
public class PdfAdapter extends ArchivedAdapter {
    private final Context context;

    public PdfAdapter(Context context, List<Object> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ContentRowHolder holder, int position) {
        // super fills the row first. The listener is then replaced on each bind, since a recycled
        // row would otherwise still open the previous PDF.
        super.onBindViewHolder(holder, position);
        ContentItem pdf = (ContentItem) getItem(position);
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, pdf_act.class)
                .putExtra("name", pdf.getTitle())
                .putExtra("size", pdf.getFooter())
                .putExtra("url", pdf.getExtra())));
    }
}
