package mix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.ui.BannerAdHolder;

import java.util.List;

import model.MixItem;

/**
 * The solved mix list: a banner row per AdView and a row per MixItem showing its question,
 * category, answer and solution.
 */
public class SolvedMixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MIX_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;

    private final Context context;
    private final List<Object> items;

    public SolvedMixAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof AdView ? BANNER_AD_VIEW_TYPE : MIX_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == BANNER_AD_VIEW_TYPE) {
            return new BannerAdHolder(parent);
        }
        return new MixHolder(LayoutInflater.from(context).inflate(R.layout.mix_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerAdHolder) {
            ((BannerAdHolder) holder).bind((AdView) items.get(position));
            return;
        }
        MixItem item = (MixItem) items.get(position);
        MixHolder row = (MixHolder) holder;
        row.question.setText(item.getQues());
        row.category.setText(item.getCtg());
        row.answer.setText(item.getAns());
        row.solution.setText(item.getSol());
    }

    private static class MixHolder extends RecyclerView.ViewHolder {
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
