/*
 * Turns incoming Firebase Cloud Messaging notification messages into local notifications.
 * onMessageReceived hands the notification part and the data map to showNotification. That method
 * builds a notification that opens the start screen and may fetch a big picture from the data key
 * picture_url. It makes sure the channel exists on Android O and later, then posts the
 * notification.
 */
package in.soltazo.quiznew.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.start_quiz;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The picture is fetched inside this call, so posting waits until the download finishes or
     * fails.
     */
    private void showNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.aptitude_logo);
        Intent intent = new Intent(this, start_quiz.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap fire only once; CLEAR_TOP closes activities above an existing
        // start screen instead of stacking another.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        // The same id names the builder's channel and the channel created below; on Android O and
        // later a notification whose channel does not exist is not shown.
        String CHANNEL_ID = "channel_id";
        String CHANNEL_NAME = "channel_name";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setContentTitle(notification.getTitle());
        builder.setContentText(notification.getBody());
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentIntent(pendingIntent);
        builder.setContentInfo(notification.getTitle());
        builder.setLargeIcon(icon);
        builder.setColor(Color.RED);
        builder.setLights(Color.RED, 1000, 300);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setSmallIcon(R.drawable.aptitude_logo);

        try {
            String picture_url = data.get("picture_url");
            // An absent or empty picture_url skips the download and keeps the default style.
            if (picture_url != null && !"".equals(picture_url)) {
                URL url = new URL(picture_url);
                try (InputStream pictureStream =
                        ((URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection())).getInputStream()) {
                    Bitmap bigPicture = BitmapFactory.decodeStream(pictureStream);
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.bigPicture(bigPicture);
                    bigPictureStyle.setSummaryText(notification.getBody());
                    builder.setStyle(bigPictureStyle);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id only updates its name and description, so
            // doing this for every message keeps a single channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("channel description");
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(channel);
        }

        // Id 0 makes each message replace the previous one; the AlertReceiver reminder uses id 1
        // and stays separate.
        notificationManager.notify(0, builder.build());
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification(), remoteMessage.getData());
        }
    }

}
