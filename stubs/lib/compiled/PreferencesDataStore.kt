// Stand-ins for androidx DataStore (shared/OBFUSCATED-NAMES.md): the parts that preferencesDataStore()
// inlines into PreferencesManager.kt, which Kotlin can't name (internal), handing on to the real
// PreferenceDataStoreFactory.
@file:Suppress("UNUSED_PARAMETER")

package compiled

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** The state of the preferencesDataStore delegate. */
class PreferenceDataStoreSingletonDelegate(val produceMigrations: (Context) -> List<*>, val scope: CoroutineScope) {
    val lock = Any()
    @Volatile var instance: PreferenceDataStore? = null
}

/** The delegate's default migrations. */
val noMigrations: (Context) -> List<*> = { emptyList<Any>() }

/** The preferences store wrapping the DataStore. */
class PreferenceDataStore(store: DataStore<Preferences>) : DataStore<Preferences> by store

/** The store's file storage, holding the producer of its file. */
class FileStorage(val produceFile: () -> File, unused: Int)

/** The init task that runs the migrations. */
class DataMigrationInitializer(val migrations: List<*>, unused: Any?)

@Suppress("UNCHECKED_CAST")
fun DataStoreImpl(
    storage: FileStorage,
    initTasks: List<DataMigrationInitializer>,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    scope: CoroutineScope,
): DataStore<Preferences> = PreferenceDataStoreFactory.create(
    corruptionHandler,
    initTasks.flatMap { it.migrations } as List<DataMigration<Preferences>>,
    scope,
    storage.produceFile,
)
