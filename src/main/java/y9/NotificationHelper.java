/*
 * Posts the reminder notification. On Android 8 and later it first ensures the channel, because a
 * notification on an unknown channel is not shown there. Tapping the notification opens
 * MainActivity and dismisses it.
 */
package y9;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activity.MainActivity;

/**
 * Posts the daily reminder notification, which opens MainActivity.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "daily_reminder";
    /**
     * Fixed, so each new reminder replaces the one still shown instead of adding another.
     */
    public static final int NOTIFICATION_ID = 2;

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel whose id already exists does not make a second one, so this can
            // run on every call.
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // FLAG_UPDATE_CURRENT reuses the same pending intent for request code 0 and updates its
        // extras.
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // On older versions the channel id is ignored by NotificationCompat.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_alarm)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(openApp)
                .setAutoCancel(true);
        // Posted under NOTIFICATION_ID, replacing any earlier reminder.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
