package eu.ellanix.tracker

import androidx.test.core.app.ApplicationProvider

/**
 * The preferences store and the database are process-wide singletons, while Robolectric gives
 * every test a new application and data folder: forget both before a test.
 */
fun resetStores() {
    val holder = Class.forName("eu.ellanix.tracker.PreferencesManagerKt").getDeclaredField("dataStoreDelegate")
    holder.isAccessible = true
    (holder.get(null) as u2.b_2).e = null
    val instance = AppDatabase::class.java.getDeclaredField("instance")
    instance.isAccessible = true
    (instance.get(null) as AppDatabase?)?.close()
    instance.set(null, null)
}

val appContext: android.content.Context get() = ApplicationProvider.getApplicationContext()
