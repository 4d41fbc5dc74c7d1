/*
 * Turns incoming push messages into system notifications. onMessageReceived reads the JSON under
 * the "data" key and posts it, and an EventNotification, on the default EventBus. It then branches
 * on the payload's numeric type to pick a target screen and extras. Some branches run only when
 * the user is logged in or when a screen flag in Constants is false. Each branch builds an Intent
 * and hands it to generateNotification, which creates the channel where needed and posts under one
 * fixed notification id. Any exception raised inside the handling is logged and swallowed.
 */
package com.garvetec.user.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.garvetec.user.R;
import com.garvetec.user.activities.ChatActivity;
import com.garvetec.user.activities.FareActivity;
import com.garvetec.user.activities.NotificationActivity;
import com.garvetec.user.activities.SplashActivity;
import com.garvetec.user.activities.TermsAndConditionActivity;
import com.garvetec.user.activities.TrackingActivity;
import com.garvetec.user.activities.WalletActivity;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.events.EventNotification;
import com.garvetec.user.models.ModelForChatNotification;
import com.garvetec.user.models.ModelNotificationMessage;
import com.garvetec.user.models.ModelNotificationPromoton;
import com.garvetec.user.models.ModelRideNotifications;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.Constants;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.STATUS;
import com.garvetec.user.utils.SingletonGson;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private String TAG = "FirebaseSxerviceClass";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.d("***Message1", "From: " +""+message.getData());

        Gson gson = SingletonGson.getInstance();
        // The payload is parsed once into ModelNewNoti for the type and title, and several
        // branches re-parse JSON into their own model. If the "data" key is absent, concatenation
        // yields the text "null" and Gson returns null. The first model.getType() call below then
        // throws into the catch.
        final ModelNewNoti model = gson.fromJson(""+message.getData().get("data"), ModelNewNoti.class);


        try {
            ApporioLog.logD(""+TAG,"" + "RECEIVED_RESPONSE--> "+""+message.getData().get("data"));
            // Subscribers get the raw JSON string first, then an EventNotification with the type
            // as text. Both posts happen before any branch and regardless of login state.
            EventBus.getDefault().post(""+message.getData().get("data"));
            EventBus.getDefault().post(new EventNotification(""+message.getData().get("data"),""+message.getData().get("data"),""+message.getData().get("data"),""+model.getType()));

            // Types without a case fall to default and produce no notification, but the EventBus
            // posts above have already gone out.
            switch (model.getType()) {



                case 1://ride accept/ride reject/ride start/ride end/ride completed/ride payment

                    // Type 1 re-parses the raw payload as ModelRideNotifications to read the
                    // booking status and id.
                    ModelRideNotifications rideNotification = gson.fromJson(""+message.getData().get("data"), ModelRideNotifications.class);


                    // Nothing is shown while Constants.IS_TRACING_ACTIVITY_OPEN is true or while
                    // the user is logged out.
                    if (!(Constants.IS_TRACING_ACTIVITY_OPEN) && (new SessionManager(MyFirebaseMessagingService.this).isLoggedIn())) {

                        // Six statuses open TrackingActivity with the booking id,
                        // OUTSTATION_ACCEPT opens the main screen, and every other status goes to
                        // FareActivity. For example, STARTED with booking id 42 yields
                        // TrackingActivity carrying BOOKING_ID "42".
                        if ((rideNotification.getData().getBooking_status() == STATUS.ACCEPTED)
                                || (rideNotification.getData().getBooking_status() == STATUS.ARRIVED) || (rideNotification.getData().getBooking_status() == STATUS.CHANGE_DESTINATION) ||
                                (rideNotification.getData().getBooking_status() == STATUS.ADMIN_CANCELLED) || (rideNotification.getData().getBooking_status() == STATUS.DRIVER_CANCELLED) || (rideNotification.getData().getBooking_status() == STATUS.STARTED)) {

                            generateNotification(""+getString(R.string.app_name),model.getTitle(),
                                    new Intent(MyFirebaseMessagingService.this, TrackingActivity.class).
                                            putExtra("BOOKING_ID",""+rideNotification.getData().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

                        }
                        else if (rideNotification.getData().getBooking_status() == STATUS.OUTSTATION_ACCEPT) {
                            generateNotification(""+getString(R.string.app_name),model.getTitle(),
                                    new Intent(MyFirebaseMessagingService.this,NewMainScreenActivity.class).
                                            putExtra("BOOKING_ID",""+rideNotification.getData().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                        else {
                            // Any status not matched above, such as STATUS.END, lands here.
                            generateNotification(""+getString(R.string.app_name),model.getTitle(),
                                    new Intent(MyFirebaseMessagingService.this,FareActivity.class)
                                            .putExtra("BOOKING_ID",""+rideNotification.getData().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }

                    }

                    break;


                case 2://Notification For All

                    if((new SessionManager(MyFirebaseMessagingService.this).isLoggedIn()))
                    {

                        // Unlike the ride branches, the text comes from
                        // model.getData().getMessage() and no booking id is passed.
                        generateNotification(model.getTitle(),model.getData().getMessage(),
                                new Intent(MyFirebaseMessagingService.this, NotificationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

                    }


                    break;



                case 3://Promotion

                    // Type 3 has no login check, so promotions are shown to logged-out users too.
                    // It parses the string form of model.getData() rather than the raw payload,
                    // and takes both title and message from the promotion model.
                    ModelNotificationPromoton promoton= gson.fromJson(""+model.getData(), ModelNotificationPromoton.class);
                    generateNotification(promoton.getData().getTitle(),promoton.getData().getMessage(),
                            new Intent(MyFirebaseMessagingService.this, WalletActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

                    break;



                case 4:

                    // Like type 3, this re-parses the string form of model.getData(), not the raw
                    // payload.
                    ModelRideNotifications endedRideNotification = gson.fromJson(""+model.getData(), ModelRideNotifications.class);


                    // Only status 1005 (STATUS.END) produces a notification. Any other status is
                    // dropped silently.
                    if(endedRideNotification.getData().getBooking_status()==STATUS.END) {

                        generateNotification(""+getString(R.string.app_name),model.getTitle(),
                                new Intent(MyFirebaseMessagingService.this, FareActivity.class).putExtra("BOOKING_ID",""+endedRideNotification.getData().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));


                    }

                    break;


                case 5://NewMessage


                    if((new SessionManager(MyFirebaseMessagingService.this).isLoggedIn())){

                        // The chat model is parsed only after the login check; its username and
                        // booking id go into the ChatActivity extras as strings.
                        ModelForChatNotification notification=gson.fromJson(""+message.getData().get("data"),ModelForChatNotification.class);

                        generateNotification(""+getString(R.string.app_name),model.getTitle(),
                                new Intent(MyFirebaseMessagingService.this, ChatActivity.class).putExtra("DRIVER_NAME", ""+notification.getData().getUsername())
                                        .putExtra("BOOKING_ID", ""+notification.getData().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));


                    }

                    break;



                case 6:

                    // Type 6 opens SplashActivity with no extras and no login check.
                    generateNotification(""+getString(R.string.app_name),model.getTitle(),
                            new Intent(MyFirebaseMessagingService.this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

                    break;


                case 7: //Terms And Condition Notification


                    // Unlike most branches, this Intent carries no task flags; the terms screen
                    // receives termscondition=accept and from=1.
                    generateNotification(""+getString(R.string.app_name),model.getTitle(),
                            new Intent(MyFirebaseMessagingService.this, TermsAndConditionActivity.class)
                                    .putExtra("termscondition","accept")
                                    .putExtra("from","1"));
                    break;



                case   19:
                    // Types 19 and 20 behave identically: a plain SplashActivity Intent without
                    // flags or extras.
                    generateNotification(""+getString(R.string.app_name),model.getTitle(),
                            new Intent(MyFirebaseMessagingService.this, SplashActivity.class));

                    break;



                case   20:
                    generateNotification(""+getString(R.string.app_name),model.getTitle(),
                            new Intent(MyFirebaseMessagingService.this, SplashActivity.class));

                    break;

                case 24:
                    // The model is parsed before the open-screen check, so a parse failure still
                    // ends in the catch.
                    ModelRideNotifications fareNotification = gson.fromJson(""+model.getData(), ModelRideNotifications.class);
                    // The fare notification is suppressed while Constants.IS_FARE_ACTIVITY_OPEN is
                    // true.
                    if(!(Constants.IS_FARE_ACTIVITY_OPEN)) {

                        generateNotification(""+getString(R.string.app_name),model.getTitle(),
                                new Intent(MyFirebaseMessagingService.this, FareActivity.class).putExtra("BOOKING_ID",""+fareNotification.getData().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                    break;

                case 99:
                    // Type 99 takes its title from ModelNotificationMessage parsed from the raw
                    // payload, not from ModelNewNoti.
                    ModelNotificationMessage messageNotification = gson.fromJson(""+message.getData().get("data"), ModelNotificationMessage.class);


                    generateNotification(""+getString(R.string.app_name),messageNotification.getTitle(),new Intent(MyFirebaseMessagingService.this, NewMainScreenActivity.class));


                    break;

                default:
                    break;
            }
        }
        catch (Exception e)
        {
            // Lookup failures, such as a null nested data object, end here with only the message
            // logged, and no notification is shown for that push.
            ApporioLog.logE(""+TAG,"Exception caught while parsing "+e.getMessage());
        }
    }



    /**
     * Builds and posts one notification whose tap launches the given Intent. The notification id,
     * the PendingIntent request code and the channel id are all fixed.
     */
    private void generateNotification(String title, String message, Intent intent) {
        NotificationChannel mChannel=null;
        // Channels exist only on API 26 and later. On older versions mChannel stays null, and the
        // second version check keeps it from being used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", importance);
        }
        NotificationManager notificationManager= (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating a channel whose id already exists does not reset its importance, so
            // repeating this on every notification keeps the first settings.
            notificationManager.createNotificationChannel(mChannel);

        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for intents that target
        // the same activity and replaces its extras. A newer push for booking 7 overwrites the
        // BOOKING_ID of an older pending tap for booking 3.
        PendingIntent pendingIntent=PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        Uri uri=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap icon=BitmapFactory.decodeResource(getResources(),R.drawable.app_logo);
        // The content title is always the app name and the sound is the default notification
        // sound. The vibrate pattern alternates 500 ms of waiting and vibrating. The channel id
        // must match the one created above for the notification to appear on API 26 and later.
        NotificationCompat.Builder builder=new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_logo)
                .setLargeIcon(icon)
                .setContentTitle(""+getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(uri)
                .setVibrate(new long[]{500,500,500,500,500,500,500,500,500}).
                        setContentIntent(pendingIntent).setChannelId("my_channel_01");
        // Id 0 is used for every post, so each new notification replaces the one already shown
        // instead of stacking.
        notificationManager.notify(0,builder.build());
    }

}
