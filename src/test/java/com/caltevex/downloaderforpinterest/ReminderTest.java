/*
 * One Robolectric test of the daily reminder. Starting MainActivity must schedule a repeating
 * wall-clock alarm, and firing that alarm through ShadowAlarmManager must post one notification
 * that opens MainActivity. The alarm is taken with peekNextScheduledAlarm, so it has to be the
 * first one due.
 */
package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void resumeSetsDailyAlarmWhoseReceiverPostsNotificationOpeningTheApp() {
        MainActivity activity = TestSupport.startMain();
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The trigger must fall at hour 21 before minute 40, at most a minute in the past and at
        // most a day ahead. For example, at 22:00 the next trigger is tomorrow at 21, under a day
        // away.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(at.get(Calendar.MINUTE) < 40);
        long now = System.currentTimeMillis();
        assertTrue(alarm.triggerAtTime > now - 60000 && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);

        shadowOf(alarms).fireAlarm(alarm);
        // A short idle lets the fired broadcast reach its receiver before the notification manager
        // is read.
        TestSupport.idleFor(10);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.reminder_text), shadowOf(notification).getContentText());
        assertTrue(shadowOf(notification.contentIntent).isActivity());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
