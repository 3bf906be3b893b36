/*
 * Registers the notification channel, then hands the window to the themed Compose app.
 */
package eu.ellanix.tracker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    /**
     * Runs on every creation, including recreation after rotation; creating an existing channel id
     * again keeps that channel and at most updates its name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The channel that LocationService's notification is posted to.
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel(
                "location_tracking",
                getString(R.string.tracking_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
        )
        setContent(content = MainActivityComposableSingletons.themedApp)
    }
}
