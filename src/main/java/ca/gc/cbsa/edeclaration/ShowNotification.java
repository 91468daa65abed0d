/*
 * Posts a notification showing the app name and the expiry message whenever this receiver gets a
 * broadcast. The intent's contents are ignored. Tapping the notification opens BaseActivity and
 * dismisses it.
 */
package ca.gc.cbsa.edeclaration;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShowNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent notificationIntent = new Intent(context, BaseActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeat broadcasts reuse one pending intent
        // and update it rather than create a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif ;
        Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(context.getResources().getString(R.string.notification_expiry_message))
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                ;

        notif = notificationBuilder.build();

        // A fixed id of 0 means each new notification replaces the previous one instead of
        // stacking.
        int notifOnCreateId = 0;

        // getSystemService may return null, in which case nothing is posted.
        if (nm != null) {
            nm.notify(notifOnCreateId, notif);
        }

    }
}
