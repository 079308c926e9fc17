/*
 * Reuses FormulasAdapter's rows, ads and clicks, and changes only the activity a row starts, to
 * examples_act, through the pageActivity hook.
 */
package app.quiz.core.adapter;

import android.content.Context;

import in.soltazo.quiznew.activities.examples_act;

import java.util.List;

/** The solved examples: the formulas list's rows, each opening examples_act with its example. */
public class ExamplesAdapter extends FormulasAdapter {
    public ExamplesAdapter(Context context, List<Object> items) {
        super(context, items);
    }

    @Override
    protected Class<?> pageActivity() {
        return examples_act.class;
    }
}
