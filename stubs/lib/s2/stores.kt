// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): the DataStore parts that
// preferencesDataStore() inlines, handing on to androidx DataStore.
package s2

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope

typealias i_2 = DataStore<Preferences>

/** The init task that runs the migrations. */
@Suppress("UNUSED_PARAMETER")
class d_2(val migrations: List<*>, unused: Any?)

@Suppress("UNCHECKED_CAST")
fun j0_2(
    storage: o.m_2,
    initTasks: List<d_2>,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    scope: CoroutineScope,
): i_2 = PreferenceDataStoreFactory.create(
    corruptionHandler,
    initTasks.flatMap { it.migrations } as List<DataMigration<Preferences>>,
    scope,
    storage.produceFile,
)
