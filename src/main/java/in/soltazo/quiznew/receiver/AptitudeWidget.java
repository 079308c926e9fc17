/*
 * Shows a quiz question and its category in a home-screen widget, and turns taps on its share and
 * favourite icons into launches of MainActivity. When enabled it schedules an alarm that
 * broadcasts WIDGET_UPDATE_ACTION, and each such broadcast makes QuestionLoader fetch a question.
 * Every shown question is saved in ReminderPreferences, so onEnabled and onUpdate reuse it instead
 * of loading again. When the last instance goes away, the saved question is cleared and the alarm
 * is cancelled.
 */
package in.soltazo.quiznew.receiver;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import ca.QuestionLoader;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activity.MainActivity;

import y9.ReminderPreferences;
import y9.ReminderScheduler;

import z9.Question;

public class AptitudeWidget extends AppWidgetProvider {

    public static final String WIDGET_UPDATE_ACTION = "in.soltazo.quiznew.APTITUDE_WIDGET_UPDATE";
    private static final String CLICK_ACTION = "in.soltazo.quiznew.WIDGET_CLICK_LISTENER";
    private static final String REQUEST_CODE_KEY = "WIDGET_REQ_CODE";
    private static final String FAV_CLICKED_SCHEME = "in.soltazo.quiznew.widgetFavClicked";
    public static final String SHARE_CLICKED_SCHEME = "in.soltazo.quiznew.widgetShareClicked";
    private static final int MAIN_ACTIVITY_REQUEST_CODE = 1;
    private static final int SHARE_REQUEST_CODE = 2;

    // Widget added to home screen
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // The alarm is keyed by WIDGET_UPDATE_ACTION, the same action that cancelAlarm uses and
        // that onReceive checks, so all three must stay in step.
        ReminderScheduler.scheduleAlarm(context, WIDGET_UPDATE_ACTION);
        ReminderPreferences preferences = new ReminderPreferences(context);
        Question question = preferences.getStoredQuestion();
        // A saved question is shown right away; only when none is saved does a load start.
        if (question != null) {
            showQuestion(context, question);
        } else {
            loadAndShow(context);
        }
    }

    // Widget removed from home screen
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Remove any stored question and alarm
        ReminderPreferences preferences = new ReminderPreferences(context);
        // The same cleanup runs in onDeleted, so it happens whichever of the two callbacks sees
        // the last instance go.
        preferences.clear();
        ReminderScheduler.cancelAlarm(context, WIDGET_UPDATE_ACTION);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Remove any stored question and alarm once no other instance is left
        if (AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, AptitudeWidget.class)).length == 0) {
            ReminderPreferences preferences = new ReminderPreferences(context);
            preferences.clear();
            ReminderScheduler.cancelAlarm(context, WIDGET_UPDATE_ACTION);
        }
    }

    /**
     * appWidgetIds is not used, because showQuestion updates by ComponentName and so covers every
     * instance at once.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ReminderPreferences preferences = new ReminderPreferences(context);
        Question question = preferences.getStoredQuestion();
        if (question != null) {
            showQuestion(context, question);
        } else {
            loadAndShow(context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class routes the standard widget broadcasts to onUpdate, onEnabled, onDeleted
        // and onDisabled; the custom actions are checked afterwards.
        super.onReceive(context, intent);
        if (intent!=null && intent.getAction() != null) {

            // If triggered by 'click intent' then go to deep link
            if (intent.getAction()
                    .equals(CLICK_ACTION)
                    && intent.getExtras()!=null
                    && intent.getExtras().containsKey(REQUEST_CODE_KEY)) {
                // A click broadcast without the REQUEST_CODE_KEY extra is ignored.
                handleClick(context, intent.getExtras().getInt(REQUEST_CODE_KEY));
            }

            // If triggered by the scheduled update broadcast
            if (intent.getAction().equals(WIDGET_UPDATE_ACTION)) {
                // A scheduled update always fetches a new question and ignores the saved one;
                // showQuestion then replaces the saved one.
                loadAndShow(context);
            }
        }
    }

    private void loadAndShow(Context context) {
        // showQuestion runs only when the loader calls the callback, not before loadQuestion
        // returns.
        new QuestionLoader().loadQuestion(question -> onQuestionLoaded(context, question));
    }

    private void onQuestionLoaded(Context context, Question question) {
        showQuestion(context, question);
    }

    private void handleClick(Context context, int requestCode) {
        // Code 2 opens share and code 1 opens favourite; any other value does nothing.
        if (requestCode == SHARE_REQUEST_CODE) {
            openShare(context);
        } else if (requestCode == MAIN_ACTIVITY_REQUEST_CODE) {
            openFavorite(context);
        }
    }

    private void storeQuestion(Context context, Question question) {
        ReminderPreferences preferences = new ReminderPreferences(context);
        preferences.saveQuestion(question);
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private PendingIntent buildClickIntent(Context context, int requestCode) {
        // The request code goes in both the extra and the PendingIntent request code. The two
        // buttons' intents differ only in their extras, so without distinct request codes
        // FLAG_UPDATE_CURRENT would give both buttons one PendingIntent, and the second call would
        // overwrite the first's extra.
        Intent intent = new Intent(context, AptitudeWidget.class)
                .setAction(CLICK_ACTION)
                .putExtra(REQUEST_CODE_KEY, requestCode);
        return PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    private void showQuestion(Context context, Question question) {
        RemoteViews views = new RemoteViews(
                context.getPackageName(),
                R.layout.question_widget
        );
        views.setTextViewText(R.id.widgetQuesTv, question.getQuestion());
        // A category such as "Logic" is shown as "— Logic".
        views.setTextViewText(R.id.widgetCtgTv, String.format("— %s", question.getCategory()));
        views.setOnClickPendingIntent(
                R.id.widgetShareIv,
                buildClickIntent(context, SHARE_REQUEST_CODE)
        );
        views.setOnClickPendingIntent(
                R.id.widgetFavIv,
                buildClickIntent(context, MAIN_ACTIVITY_REQUEST_CODE)
        );

        // Update all instances of this widget
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName widget = new ComponentName(context, AptitudeWidget.class);
        widgetManager.updateAppWidget(widget, views);

        // The question is saved only after it is shown, so a later onUpdate or onEnabled shows the
        // same one.
        storeQuestion(context, question);
    }

    private void openFavorite(Context context) {
        // A receiver context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity. The action is all that tells this launch apart from the share one.
        Intent intent = new Intent(context, MainActivity.class)
                .setAction(FAV_CLICKED_SCHEME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openShare(Context context) {
        // This launch differs from openFavorite only in its action, SHARE_CLICKED_SCHEME.
        Intent intent = new Intent(context, MainActivity.class)
                .setAction(SHARE_CLICKED_SCHEME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
