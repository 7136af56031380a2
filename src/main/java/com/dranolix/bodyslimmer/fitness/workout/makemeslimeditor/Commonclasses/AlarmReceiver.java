/*
 * Posts the reminder notification each time the alarm broadcast arrives. Tapping the reminder
 * opens HomeScreen, and auto-cancel removes it.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.R;

/**
 * The daily alarm HomeScreen sets: posts a reminder that opens HomeScreen, which clears it.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // FLAG_UPDATE_CURRENT reuses the pending intent for request code 0 and replaces its
        // extras, so repeated alarms do not build up separate intents.
        PendingIntent openHome = PendingIntent.getActivity(context, 0, new Intent(context, HomeScreen.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_menu_gallery)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Make your photos slimmer today")
                .setContentIntent(openHome)
                .setAutoCancel(true)
                .build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always 1, so a new reminder replaces one still showing instead of adding
        // another.
        nm.notify(1, notification);
    }
}
