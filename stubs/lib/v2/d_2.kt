// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): the preferences store
// wrapping the DataStore.
package v2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class d_2(store: DataStore<Preferences>) : DataStore<Preferences> by store
