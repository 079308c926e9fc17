/*
 * Shows a notification through NotificationHelper for every broadcast it receives, whatever its
 * action or extras.
 */
package in.soltazo.quiznew.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import y9.NotificationHelper;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new NotificationHelper(context).showNotification();
    }
}
