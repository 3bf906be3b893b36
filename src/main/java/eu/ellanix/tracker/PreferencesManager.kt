/*
 * Keeps the app's settings in one preferences DataStore file named settings and exposes each value
 * as a Flow with a default, plus suspend getters that read the current value once. The
 * Context.dataStore extension creates the store lazily and shares a single instance through
 * dataStoreDelegate, so every PreferencesManager reads and writes the same data. Each setter runs
 * one edit transaction, and logout resets the session cookie, login flag and tracking flag
 * together in a single edit.
 */
package eu.ellanix.tracker

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import compiled.DataMigrationInitializer
import compiled.DataStoreImpl
import compiled.FileStorage
import compiled.PreferenceDataStore
import compiled.PreferenceDataStoreSingletonDelegate
import compiled.noMigrations

/**
 * Holds the one store instance and its lock; the scope runs on the IO dispatcher with a
 * SupervisorJob, so one failing child does not cancel the others.
 */
private val dataStoreDelegate =
    PreferenceDataStoreSingletonDelegate(noMigrations, CoroutineScope(Dispatchers.IO + SupervisorJob(null)))

// Creates the preferences store once, guarded by the delegate's lock
private val Context.dataStore: DataStore<Preferences>
    get() {
        val delegate = dataStoreDelegate
        var store: PreferenceDataStore? = delegate.instance
        // Double-checked: the unlocked read avoids the lock once the store exists, and the second
        // check inside the lock stops two threads that both saw null from each creating a store
        // for the same file.
        if (store == null) {
            store = synchronized(delegate.lock) {
                if (delegate.instance == null) {
                    val applicationContext = this.applicationContext
                    val migrations = delegate.produceMigrations(applicationContext)
                    val scope = delegate.scope
                    // The file is resolved only when the store first needs it, by the name
                    // settings inside the app's preferences DataStore directory.
                    val fileProducer = { applicationContext.preferencesDataStoreFile("settings") }
                    val storeImpl =
                        DataStoreImpl(FileStorage(fileProducer, 4), listOf(DataMigrationInitializer(migrations, null)), null, scope)
                    delegate.instance = PreferenceDataStore(storeImpl)
                }
                delegate.instance!!
            }
        }
        return store
    }

class PreferencesManager(private val context: Context) {

    /**
     * Each flow maps every emitted snapshot to one key and falls back to a default when the key is
     * absent: empty string, false, an interval of 1 or a batch size of 50.
     */
    val serverUrl: Flow<String> = context.dataStore.data.map { it[KEY_SERVER_URL] ?: "" }
    val sessionCookie: Flow<String> = context.dataStore.data.map { it[KEY_SESSION_COOKIE] ?: "" }
    val trackingInterval: Flow<Int> = context.dataStore.data.map { it[KEY_TRACKING_INTERVAL] ?: 1 }
    val trackingEnabled: Flow<Boolean> = context.dataStore.data.map { it[KEY_TRACKING_ENABLED] ?: false }
    val healthConnectEnabled: Flow<Boolean> = context.dataStore.data.map { it[KEY_HEALTH_CONNECT_ENABLED] ?: false }
    val isLoggedIn: Flow<Boolean> = context.dataStore.data.map { it[KEY_IS_LOGGED_IN] ?: false }
    val batchSize: Flow<Int> = context.dataStore.data.map { it[KEY_BATCH_SIZE] ?: 50 }

    /**
     * Each getter takes the first emission of its flow, which is the value stored at the time of
     * the call, and then stops collecting.
     */
    suspend fun getBatchSize(): Int = batchSize.first()
    suspend fun getServerUrl(): String = serverUrl.first()
    suspend fun getSessionCookie(): String = sessionCookie.first()
    suspend fun getTrackingInterval(): Int = trackingInterval.first()
    suspend fun getIsLoggedIn(): Boolean = isLoggedIn.first()
    suspend fun isHealthConnectEnabled(): Boolean = healthConnectEnabled.first()
    suspend fun isTrackingEnabled(): Boolean = trackingEnabled.first()

    /**
     * All three keys change in one transaction, so an observer never sees the session cleared
     * while tracking is still on.
     */
    suspend fun logout() {
        context.dataStore.edit {
            it[KEY_SESSION_COOKIE] = ""
            it[KEY_IS_LOGGED_IN] = false
            it[KEY_TRACKING_ENABLED] = false
        }
    }

    suspend fun setBatchSize(size: Int) {
        // Clamped to 10..200, so 5 is stored as 10 and 500 as 200.
        context.dataStore.edit { it[KEY_BATCH_SIZE] = size.coerceIn(10, 200) }
    }

    suspend fun setHealthConnectEnabled(enabled: Boolean) {
        context.dataStore.edit { it[KEY_HEALTH_CONNECT_ENABLED] = enabled }
    }

    suspend fun setIsLoggedIn(loggedIn: Boolean) {
        context.dataStore.edit { it[KEY_IS_LOGGED_IN] = loggedIn }
    }

    suspend fun setServerUrl(url: String) {
        // All trailing slashes are stripped, so a URL ending in two slashes is stored with none;
        // other characters are kept as given.
        context.dataStore.edit { it[KEY_SERVER_URL] = url.trimEnd('/') }
    }

    suspend fun setSessionCookie(cookie: String) {
        context.dataStore.edit { it[KEY_SESSION_COOKIE] = cookie }
    }

    suspend fun setTrackingEnabled(enabled: Boolean) {
        context.dataStore.edit { it[KEY_TRACKING_ENABLED] = enabled }
    }

    suspend fun setTrackingInterval(seconds: Int) {
        // Clamped to 1..3600 seconds, so 0 becomes 1 and 7200 becomes 3600.
        context.dataStore.edit { it[KEY_TRACKING_INTERVAL] = seconds.coerceIn(1, 3600) }
    }

    companion object {
        /**
         * These names are the identifiers in the stored file; renaming one leaves values already
         * saved under the old name unread.
         */
        private val KEY_SERVER_URL = stringPreferencesKey("server_url")
        private val KEY_SESSION_COOKIE = stringPreferencesKey("session_cookie")
        private val KEY_TRACKING_INTERVAL = intPreferencesKey("tracking_interval")
        private val KEY_TRACKING_ENABLED = booleanPreferencesKey("tracking_enabled")
        private val KEY_HEALTH_CONNECT_ENABLED = booleanPreferencesKey("health_connect_enabled")
        private val KEY_IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
        private val KEY_BATCH_SIZE = intPreferencesKey("batch_size")
    }
}
