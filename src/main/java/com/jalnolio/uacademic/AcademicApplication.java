/*
 * Holds app-wide state: a static handle to the application, the signed-in User, and one shared
 * notification builder. The User is either set directly or refreshed through UserPresenter. The
 * refreshed User arrives in the anonymous view callback, is stored, and is then announced with two
 * broadcasts so listeners for those actions can reload. Notifications are built on the one reused
 * builder and posted under a single fixed id, so each new one replaces the last. onCreate must
 * have run before getApplication, refreshUser or notificationBuild give anything useful.
 */
package com.jalnolio.uacademic;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.UserSettingsActivity;
import com.jalnolio.uacademic.mvp.ui.fragment.MyFragment;
import com.jalnolio.uacademic.mvp.view.AbsView;

public class AcademicApplication extends Application {
    /**
     * Every notification from notificationBuild is posted under this id, so a later call replaces
     * the earlier notification instead of adding a second one.
     */
    private static final int MSG_ID = 100;
    /**
     * Assigned in onCreate, so getApplication returns null until then.
     */
    private static AcademicApplication application;
    private User user;
    private UserPresenter userPresenter;
    private NotificationManager notificationManager;
    private Notification.Builder builder;

    /**
     * Only resultObj does anything; the progress and error callbacks are empty, so a failed
     * refresh leaves the stored user as it was and shows nothing.
     */
    AbsView<User> view = new AbsView<User>() {

        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String errorMsg) {

        }

        @Override
        public void resultObj(User obj) {
            // The user is stored before the broadcasts go out, so a receiver that calls
            // getCurrentUser already sees the new value.
            user = obj;
            AcademicApplication.this.sendBroadcast(new Intent(MyFragment.UPDATE_USER_RECEIVER));
            AcademicApplication.this.sendBroadcast(new Intent(UserSettingsActivity.UPDATE_USER_AVATAR_RECEIVER));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        // The presenter reports its results back through the view field above.
        userPresenter = new UserPresenter(view);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // One builder is kept for the life of the app and reconfigured on every notificationBuild
        // call.
        builder = new Notification.Builder(this);
    }

    public static AcademicApplication getApplication() {
        return application;
    }

    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user){
        this.user = user;
    }
    public void refreshUser(){
        // Requires a current user, since it reads its id. The fresh user comes back later through
        // view.resultObj, not as a return value.
        userPresenter.getUserByID(user.getId().getId());
    }

    /**
     * 构建一个通知
     */
    public void notificationBuild(Intent myIntent, String title, String msg) {
        // Request code 0 with FLAG_UPDATE_CURRENT means a later intent that matches an earlier one
        // by action, data, type, component and categories updates that pending intent's extras
        // instead of creating a new one.
        PendingIntent contentIndent = PendingIntent.getActivity(this, 0,
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(contentIndent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setTicker("uHealth消息")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentText(msg);
        Notification notification = builder.build();
        notificationManager.notify(MSG_ID, notification);
    }

    /**
     * The null check covers calls made before onCreate. To remove what notificationBuild posted,
     * pass the MSG_ID value, 100.
     */
    public void notificationCancel(int id){
        if (notificationManager != null){
            notificationManager.cancel(id);
        }
    }

    public void notificationCancelAll(){
        if (notificationManager != null){
            notificationManager.cancelAll();
        }
    }
}
