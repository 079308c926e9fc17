/*
 * Wraps a Context to build the practice reminder posted by AlertReceiver. Constructing it creates
 * a high-importance channel on Android O and later. buildNotification returns an unbuilt builder
 * on that channel whose action opens the start screen. getNotificationManager fetches the system
 * service once and caches it.
 */
package in.soltazo.quiznew.service;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.start_quiz;

public class NotificationHelper extends ContextWrapper  {

    private NotificationManager notificationManager;

    public NotificationHelper(Context base) {

        super(base);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            createNotificationChannel();

        }

    }

    @TargetApi(Build.VERSION_CODES.O)

    private void createNotificationChannel() {

        // This id must match the one given to the builder in buildNotification, or the reminder
        // has no channel to post to.
        NotificationChannel channel = new NotificationChannel("channelID", "Channel Name", NotificationManager.IMPORTANCE_HIGH);

        getNotificationManager().createNotificationChannel(channel);

    }

    public NotificationCompat.Builder buildNotification(){
        Uri soundAlarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent resultIntent = new Intent(getApplicationContext(), start_quiz.class);
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for this request code and refreshes
        // its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder nb = new NotificationCompat.Builder(getApplicationContext(),"channelID")
                .setContentTitle("Aptitude & Logical Reasoning")
                .setContentText("Have you challenged yourself today?")
                .setSmallIcon(R.drawable.aptitude_logo)
                .setSound(soundAlarm)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setColor(Color.BLUE)
                .addAction(0, "Let's Practice!", pendingIntent)
                .setAutoCancel(true);
        return nb;
    }

    public NotificationManager getNotificationManager() {

        // Lazy lookup; the constructor already reaches it through createNotificationChannel before
        // any notification is built.
        if (notificationManager == null) {

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        }

        return notificationManager;

    }

}
