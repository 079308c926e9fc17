/*
 * Posts the practice reminder on each broadcast, taking channel and content from
 * NotificationHelper; the fixed id 1 makes a new reminder replace an unread one.
 */
package in.soltazo.quiznew.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

public class AlertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper notificationHelper = new NotificationHelper(context);
        NotificationCompat.Builder nb = notificationHelper.buildNotification();
        notificationHelper.getNotificationManager().notify(1, nb.build());
    }
}
