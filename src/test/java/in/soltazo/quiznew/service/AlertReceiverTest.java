/*
 * Sends an explicit broadcast to AlertReceiver and checks what it posts. The expected result is
 * notification id 1 on channel "channelID", with the reminder's title and text and a single "Let's
 * Practice!" action whose PendingIntent starts an activity.
 */
package in.soltazo.quiznew.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

/** The daily alarm's broadcast posts the reminder that opens the quiz launcher. */
@RunWith(RobolectricTestRunner.class)
public class AlertReceiverTest {
    @Test
    public void alarmBroadcastPostsTheReminder() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, AlertReceiver.class));
        // The broadcast is queued on the main looper; idling delivers it before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("channelID", notification.getChannelId());
        assertEquals("Aptitude & Logical Reasoning", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Have you challenged yourself today?", notification.extras.getString(Notification.EXTRA_TEXT));
        // Exactly one notification is posted, so the receiver posts nothing besides id 1.
        assertEquals(1, shadowOf(manager).size());

        Notification.Action action = notification.actions[0];
        assertEquals("Let's Practice!", action.title.toString());
        ShadowPendingIntent practice = shadowOf(action.actionIntent);
        assertTrue(practice.isActivityIntent());
        // The activity is matched by the class-name string stored in the saved intent's component.
        assertEquals("in.soltazo.quiznew.activities.start_quiz",
                practice.getSavedIntent().getComponent().getClassName());
    }
}
