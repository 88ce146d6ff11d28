/*
 * Turns each incoming Firebase message into a system notification. If the message has a data
 * payload, a tap opens PushActivity with every data pair copied into its extras. Otherwise a tap
 * opens LauncherActivity. Every notification uses id 0 and request code 0 with
 * FLAG_CANCEL_CURRENT. A new message therefore replaces the previous notification and cancels its
 * pending intent.
 */
package fm.finch.tv3.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.LauncherActivity

class Tv3FirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        Log.e(TAG, "message received")
        remoteMessage?.let {
            Log.e(TAG, "From " + it.from)
            val notificationBuilder = NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_push)
                    .setContentTitle(it.notification?.title ?: "Tv3App")
                    .setContentText(it.notification?.body ?: "")
                    .setAutoCancel(true)
                    .setPriority(3)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            if (it.data.isNotEmpty()) {
                Log.e(TAG, "message data " + it.data)
                val intent = Intent(this@Tv3FirebaseMessagingService, PushActivity::class.java)
                // NEW_TASK is required to start an activity from a service. CLEAR_TASK makes
                // PushActivity the root of its task, which is why its Back goes to MainActivity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // Values are put as strings, which matches PushActivity's getString reads.
                it.data.keys.forEach { key -> intent.putExtra(key, it.data[key]) }
                val pendingIntent = PendingIntent.getActivity(this@Tv3FirebaseMessagingService, 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT)
                notificationBuilder.setContentIntent(pendingIntent)
            } else {
                val intent = Intent(this@Tv3FirebaseMessagingService, LauncherActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                val pendingIntent = PendingIntent.getActivity(this@Tv3FirebaseMessagingService, 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT)
                notificationBuilder.setContentIntent(pendingIntent)
            }

            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The fixed id 0 means only one notification from this service is shown at a time.
            mNotificationManager.notify(0, notificationBuilder.build())

        }
    }

    companion object {
        const val TAG = "Tv3FirebaseMessaging"
    }
}
