// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): the DataStore's no-op
// corruption handler, which PreferenceDataStoreFactory takes as null.
package androidx.room

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences

@Suppress("UNUSED_PARAMETER")
fun k0_2(unused: Int): ReplaceFileCorruptionHandler<Preferences>? = null
