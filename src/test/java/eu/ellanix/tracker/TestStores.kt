package eu.ellanix.tracker

import androidx.test.core.app.ApplicationProvider

/**
 * The preferences store and the database are process-wide singletons, while Robolectric gives
 * every test a new application and data folder: forget both before a test.
 */
fun resetStores() {
    val holder = Class.forName("eu.ellanix.tracker.PreferencesManagerKt").getDeclaredField("dataStoreDelegate")
    holder.isAccessible = true
    (holder.get(null) as compiled.PreferenceDataStoreSingletonDelegate).instance = null
    val instance = AppDatabase::class.java.getDeclaredField("instance")
    instance.isAccessible = true
    (instance.get(null) as AppDatabase?)?.close()
    instance.set(null, null)
}

val appContext: android.content.Context get() = ApplicationProvider.getApplicationContext()

/** Runs the main looper until [done] holds; the app's own work runs on other threads meanwhile. */
fun waitUntil(what: String = "condition", done: () -> Boolean) {
    val end = System.nanoTime() + 15_000_000_000L
    while (!done()) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        check(System.nanoTime() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
    }
}
