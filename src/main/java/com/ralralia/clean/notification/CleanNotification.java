/*
 * Keeps one ongoing notification, id 1, whose custom view shows the free-memory percent as text
 * and as a drawn ring, with buttons that open GuideActivity, the home screen, or FloatService with
 * a type extra. showNotification builds it once and caches it; the update methods then rebuild
 * only its contentView and repost under the same id. Static progress and progressLoaded link every
 * path: until updateProgress runs, each rebuild reads the percent from SystemStatusUtils, and
 * afterwards the stored value is used. Prefs decides whether to post and which layout to use.
 */
package com.ralralia.clean.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ralralia.clean.desk.FloatService;
import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.activity.GuideActivity;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.SystemStatusUtils;

public class CleanNotification {
    /**
     * Lazily created 50dp square bitmap that drawProgressRing reuses and clears on every call, so
     * the returned bitmap is always this same object.
     */
    private Bitmap icon = null;
    private Notification notification;
    private Context context = BaseApplication.getContext();
    /**
     * Percent shown in the ring and the text; written by updateProgress, buildRemoteViews and
     * drawProgressRing, and shared as a static.
     */
    private static int progress = 0;
    /**
     * Becomes true on the first updateProgress that changes the value and is never reset here,
     * which stops buildRemoteViews from re-querying memory status.
     */
    private static boolean progressLoaded = false;
    /**
     * volatile so the double-checked locking in getInstance cannot publish a half-built instance
     * to another thread.
     */
    private static volatile CleanNotification instance = null;

    /**
     * Converts dp to pixels, adding 0.5 before truncating to round to nearest: at density 3.0,
     * 50dp gives 150.5 and so 150px.
     */
    private static int dipToPx(float f) {
        return (int) ((BaseApplication.getContext().getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    /**
     * Draws a ring whose sweep is n percent of a circle in color c1, with a filled disc in color
     * c2 inside it, into the shared icon bitmap and returns that bitmap.
     */
    private Bitmap drawProgressRing(int n, int c1, int c2) {
        int dipToPx;
        dipToPx = dipToPx(50.0f);
        Canvas canvas;
        if (this.icon == null) {
            this.icon = Bitmap.createBitmap(dipToPx, dipToPx, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(this.icon);
        } else {
            canvas = new Canvas(this.icon);
            if (canvas != null) {
                Paint paint = new Paint();
                // CLEAR erases the previous drawing; without it, a shorter new arc would be
                // painted over the longer old one and the old sweep would still show.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(paint);
            }
        }
        progress = n;
        Paint paint2 = new Paint();
        paint2.setColor(c1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(dipToPx(8.0f));
        Paint paint3 = new Paint();
        paint3.setColor(c2);
        paint3.setStyle(Paint.Style.FILL);
        paint2.setAntiAlias(true);
        paint3.setAntiAlias(true);
        int i = dipToPx / 2;
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise; integer math truncates, so n=37
        // gives 13320/100 = 133 degrees and n=100 a full 360.
        canvas.drawArc(new RectF(i - (dipToPx / 3), i - (dipToPx / 3), i + (dipToPx / 3), i + (dipToPx / 3)), -90.0f, (n * 360) / 100, false, paint2);
        // The disc radius is 2dp less than the ring radius while the 8dp stroke reaches 4dp inside
        // it, so the disc, drawn second, covers the innermost 2dp of the stroke.
        canvas.drawCircle(i, i, (dipToPx / 3) - dipToPx(2.0f), paint3);
        canvas.save(31);
        canvas.restore();
        return this.icon;
    }

    private CleanNotification() {
    }

    public static CleanNotification getInstance() {
        if (instance == null) {
            synchronized (CleanNotification.class) {
                if (instance == null) {
                    instance = new CleanNotification();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the instance without creating it, so callers get null if getInstance has never run.
     */
    public static CleanNotification peekInstance() {
        return instance;
    }

    /**
     * Builds the custom view for style n: 1 selects the light layout with a grey ring and white
     * disc, and any other value (e.g. 0) the colored layout with teal tones.
     */
    private RemoteViews buildRemoteViews(int n) {
        int c1;
        int c2;
        int l;
        c1 = Color.argb(255, 189, 189, 189);
        c2 = Color.argb(255, 255, 255, 255);
        if (n != 1) {
            c1 = Color.argb(255, 142, 209, 215);
            c2 = Color.argb(255, 41, 173, 185);
            l = R.layout.notification_clean_colored;
        } else {
            l = R.layout.notification_clean_light;
        }
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), l);
        remoteViews.setTextViewText(R.id.clean_guide_memory_title, this.context.getResources().getText(R.string.app_name));
        remoteViews.setTextViewText(R.id.clean_guide_memory_num, this.context.getResources().getText(R.string.clean_guide_freepercent));
        remoteViews.setTextViewText(R.id.clean_guide_memory_avalible, this.context.getResources().getText(R.string.clean_guide_released_memory));
        remoteViews.setTextViewText(R.id.clean_guide_shortcut4_title, this.context.getResources().getText(R.string.clean_guide_stop_textview));
        remoteViews.setTextViewText(R.id.clean_guide_shortcut5_title, this.context.getResources().getText(R.string.clean_guide_rubbish_textview));
        remoteViews.setTextViewText(R.id.clean_guide_shortcut6_title, this.context.getResources().getText(R.string.clean_guide_credit));
        remoteViews.setOnClickPendingIntent(R.id.clean_guide_memory_button, buildGuideIntent());
        remoteViews.setOnClickPendingIntent(R.id.clean_guide_shortcut4_button, buildFloatServiceIntent3());
        remoteViews.setOnClickPendingIntent(R.id.clean_guide_shortcut5_button, buildFloatServiceIntent4());
        remoteViews.setOnClickPendingIntent(R.id.clean_guide_shortcut6_button, buildFloatServiceIntent6());
        remoteViews.setOnClickPendingIntent(R.id.btn_cleansd, buildFloatServiceIntent5());
        remoteViews.setOnClickPendingIntent(R.id.clean_guide_desktop_button, buildHomeIntent());
        // Until updateProgress supplies a value, each rebuild reads the current free percent, so
        // early views show real data rather than the initial 0.
        if (!progressLoaded) {
            progress = SystemStatusUtils.getMemoryStatus(BaseApplication.getContext()).getFreePercent();
        }
        remoteViews.setTextViewText(R.id.clean_guide_memory_percent, progress + "%");
        remoteViews.setImageViewBitmap(R.id.clean_guide_progressview, drawProgressRing(progress, c1, c2));
        return remoteViews;
    }

    private void cancelNotification() {
        ((NotificationManager) this.context.getSystemService("notification")).cancel(1);
    }

    private PendingIntent buildGuideIntent() {
        Intent intent = new Intent(this.context, GuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The service intents share the FloatService component and differ only in extras, which
     * PendingIntent matching ignores, so each uses its type as request code to stay distinct
     * instead of FLAG_UPDATE_CURRENT overwriting one shared intent's extras.
     */
    private PendingIntent buildFloatServiceIntent4() {
        Intent intent = new Intent(this.context, FloatService.class);
        intent.putExtra("type", 4);
        return PendingIntent.getService(this.context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent buildFloatServiceIntent5() {
        Intent intent = new Intent(this.context, FloatService.class);
        intent.putExtra("type", 5);
        return PendingIntent.getService(this.context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent buildFloatServiceIntent6() {
        Intent intent = new Intent(this.context, FloatService.class);
        intent.putExtra("type", 6);
        return PendingIntent.getService(this.context, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * MAIN with the HOME category resolves to the launcher, so this button takes the user to the
     * home screen.
     */
    private PendingIntent buildHomeIntent() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addCategory("android.intent.category.HOME");
        return PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent buildFloatServiceIntent3() {
        Intent intent = new Intent(this.context, FloatService.class);
        intent.putExtra("type", 3);
        return PendingIntent.getService(this.context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Does nothing while notifications are disabled in Prefs; otherwise builds an ongoing,
     * max-priority notification around the style-n view and keeps it in the notification field for
     * later in-place updates.
     */
    public void showNotification(int n) {
        if (!Prefs.isNotifyEnabled()) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService("notification");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
        RemoteViews remoteViews = buildRemoteViews(n);
        builder.setSmallIcon(R.drawable.aasq_icon_notify);
        builder.setTicker(this.context.getResources().getText(R.string.clean_notification_ticker));
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setContent(remoteViews);
        // The whole-notification tap intent wraps an empty Intent; the actions come from the
        // per-button intents set in buildRemoteViews.
        builder.setContentIntent(PendingIntent.getActivity(this.context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
        this.notification = builder.build();
        notificationManager.notify(1, this.notification);
    }

    /**
     * Ignores repeated values; a changed percent is stored, progress is marked as loaded, and the
     * method either shows the first notification or rebuilds and reposts the existing one, using
     * the style from Prefs rather than the caller.
     */
    public void updateProgress(int n) {
        if (progress != n) {
            progress = n;
            progressLoaded = true;
            int n2 = Prefs.getNotifyStyle();
            if (this.notification == null) {
                showNotification(n2);
            } else if (Prefs.isNotifyEnabled()) {
                this.notification.contentView = buildRemoteViews(n2);
                ((NotificationManager) this.context.getSystemService("notification")).notify(1, this.notification);
            }
        }
    }

    /**
     * Always cancels first; when enabled, reposts from scratch with the saved style, replacing the
     * cached notification.
     */
    public void resetNotification() {
        if (!Prefs.isNotifyEnabled()) {
            cancelNotification();
        } else {
            cancelNotification();
            int n = Prefs.getNotifyStyle();
            Prefs.setNotifyStyle(n);
            showNotification(n);
        }
    }

    /**
     * Only refreshes a notification this instance has already shown; with none yet, or with
     * notifications disabled, nothing happens.
     */
    public void updateNotificationIfEnabled() {
        if (Prefs.isNotifyEnabled()) {
            boolean z = Prefs.isNotifyEnabled();
            if (this.notification == null) {
                return;
            }
            if (z) {
                int n = Prefs.getNotifyStyle();
                this.notification.contentView = buildRemoteViews(n);
                ((NotificationManager) this.context.getSystemService("notification")).notify(1, this.notification);
            }
        }
    }

    /**
     * Shows the notification on first use, otherwise rebuilds and reposts; only the first path
     * checks Prefs.isNotifyEnabled, through showNotification.
     */
    public void updateNotification() {
        int n = Prefs.getNotifyStyle();
        if (this.notification == null) {
            showNotification(n);
        } else {
            this.notification.contentView = buildRemoteViews(n);
            ((NotificationManager) this.context.getSystemService("notification")).notify(1, this.notification);
        }
    }
}
