/*
 * Binds the solved mix list on top of BannerListAdapter. AdView positions get banner rows from the
 * base class, while every other position must hold a MixItem, whose four texts fill a MixHolder
 * row.
 */
package mix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.ui.BannerListAdapter;

import java.util.List;

import model.MixItem;

/**
 * The solved mix list: a banner row per AdView and a row per MixItem showing its question,
 * category, answer and solution.
 */
public class SolvedMixAdapter extends BannerListAdapter {
    public SolvedMixAdapter(Context context, List<Object> items) {
        super(context, items);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(@NonNull ViewGroup parent) {
        // Inflates with the adapter's context and attachToRoot false, leaving attachment to
        // RecyclerView.
        return new MixHolder(LayoutInflater.from(context).inflate(R.layout.mix_row, parent, false));
    }

    @Override
    protected void bindItem(@NonNull RecyclerView.ViewHolder holder, Object mix) {
        // Any item that is neither an AdView nor a MixItem throws ClassCastException here.
        MixItem item = (MixItem) mix;
        MixHolder row = (MixHolder) holder;
        row.question.setText(item.getQues());
        row.category.setText(item.getCtg());
        row.answer.setText(item.getAns());
        // Every field is set on each bind, so a recycled row shows nothing from its previous item.
        row.solution.setText(item.getSol());
    }

    private static class MixHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per row in the constructor so binding does no view search.
         */
        final TextView question, category, answer, solution;

        MixHolder(@NonNull View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.mixQuestion);
            category = itemView.findViewById(R.id.mixCategory);
            answer = itemView.findViewById(R.id.mixAnswer);
            solution = itemView.findViewById(R.id.mixSolution);
        }
    }
}
