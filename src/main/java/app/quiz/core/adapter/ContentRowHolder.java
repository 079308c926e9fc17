/*
 * Holds the four views of a content_row row, looked up once per holder, and fills them in bind.
 * The adapters of this package share it, and pageIntent builds the Intent that their formula and
 * example rows start.
 */
package app.quiz.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import e.a.a.item.FormulaItem;
import in.soltazo.quiznew.R;

/** A row of layout content_row: icon, title, description and footer. */
public class ContentRowHolder extends RecyclerView.ViewHolder {
    private final ImageView icon;
    private final TextView title, description, footer;

    public ContentRowHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.row_icon);
        title = itemView.findViewById(R.id.row_title);
        description = itemView.findViewById(R.id.row_description);
        footer = itemView.findViewById(R.id.row_footer);
    }

    public void bind(String iconUrl, String titleText, String descriptionText, String footerText) {
        // Glide ties the load to the icon view, and a new load into the same view replaces the old
        // one when the holder is recycled. Placeholder and error are the same shape, so a missing
        // or failed icon looks like it is still loading. Callers pass null for the footer, which
        // leaves that text empty.
        Glide.with(icon).load(iconUrl).placeholder(R.drawable.loading_shape)
                .error(R.drawable.loading_shape).into(icon);
        title.setText(titleText);
        description.setText(descriptionText);
        footer.setText(footerText);
    }

    /** The page of a formula or an example, with the extras formulas_act and examples_act read. */
    static Intent pageIntent(Context context, Class<?> page, FormulaItem item) {
        // The extra keys are fixed strings; renaming one here breaks the screens that read them.
        return new Intent(context, page)
                .putExtra("name", item.getName())
                .putExtra("category", item.getCategory())
                .putExtra("img", item.getImg())
                .putExtra("url", item.getUrl());
    }
}
