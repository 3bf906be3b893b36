// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): Dispatchers.IO and SupervisorJob.
package n5

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object i0_2 {
    val b = Dispatchers.IO
}

fun o1_2(parent: Job?) = SupervisorJob(parent)
