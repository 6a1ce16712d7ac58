package com.IxraVo.utilsonedev;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.IxraVo.callingblacklist.screenone.OmniInitActivityone;
import com.calling.blacklist.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Helpers shared by the screens and the receivers.
 */
public class Checkone {

    private static final String CHANNEL_ID = "blocked";

    /**
     * Posts a notification that opens the main screen. With openLog it is the one notification of
     * the latest block, and the main screen opens on that log: the receivers set
     * OmniApplicationone.blockCallorSms right after posting, so it is read when the tap comes.
     */
    @SuppressLint("NewApi")
    public static void notification(boolean autoCancel, boolean openLog, Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.paddy_app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, OmniInitActivityone.class);
        intent.putExtra("notification", openLog);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, openLog ? 1 : 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_blacklist_1)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(autoCancel)
                .setContentIntent(pendingIntent);
        manager.notify(openLog ? 1 : 0, builder.build());
    }

    /**
     * Whether the time of day now lies in the window from begin to end, both in minutes of the
     * day, end excluded. A window whose begin comes after its end passes midnight.
     */
    public static boolean checkTime(int begin, int end) {
        Calendar calendar = Calendar.getInstance();
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        if (begin <= end) {
            return now >= begin && now < end;
        }
        return now >= begin || now < end;
    }

    public static void setTypefaceLight(TextView textView) {
        textView.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
    }

    /**
     * The same position always gets the same image, so rows keep their icon when redrawn.
     */
    public static int randomImage(int[] images, int position) {
        return images[position % images.length];
    }

    public static String getTimeAgo(long time, Context context) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String longToStringTimeSms(long time) {
        return new SimpleDateFormat("HH:mm dd/MM/yyyy").format(time);
    }
}
