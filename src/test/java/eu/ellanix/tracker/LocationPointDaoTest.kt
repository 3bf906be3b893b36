/*
 * Checks LocationPointDao on a freshly reset database: which points count as pending and in what
 * order, what deleteOldUploaded removes, and that the observed flows emit again after an insert.
 * The top-level point() builds the sample fix that the other tests insert as well.
 */
package eu.ellanix.tracker

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Every field except uploaded and latitude is fixed, recordedAt included, so the tests tell points
 * apart by latitude.
 */
fun point(uploaded: Boolean = false, lat: Double = 52.5) =
    LocationPoint(latitude = lat, longitude = 13.4, altitude = 40.0, accuracy = 5f, speed = 1f, heading = 0f,
        batteryLevel = 80, steps = 0, source = "unknown", recordedAt = "2026-12-17T10:00:00Z", uploaded = uploaded)

@RunWith(RobolectricTestRunner::class)
class LocationPointDaoTest {
    private lateinit var dao: LocationPointDao

    @Before fun setUp() {
        resetStores()
        dao = AppDatabase.getInstance(appContext).locationPointDao()
    }

    @Test fun pendingLeavesUploadedOutOldestFirst() = runBlocking {
        dao.insert(point(lat = 1.0))
        dao.insert(point(uploaded = true, lat = 2.0))
        dao.insert(point(lat = 3.0))
        dao.insert(point(lat = 4.0))
        assertEquals(3, dao.getPendingCount())
        // A limit of 2 over the pending latitudes 1.0, 3.0 and 4.0 yields the two inserted first.
        // getLatest returns the last one inserted, 4.0.
        assertEquals(listOf(1.0, 3.0), dao.getPending(2).map { it.latitude })
        assertEquals(4.0, dao.getLatest()!!.latitude, 0.0)
    }

    @Test fun deleteOldUploadedKeepsPendingAndNewer() = runBlocking {
        val ids = listOf(true, false, true, true).map { dao.insert(point(uploaded = it)) }
        // With flags true, false, true, true, the cutoff ids[2] removes only the first row. The
        // uploaded row at ids[2] itself survives, so the bound is exclusive, and the pending row
        // is kept.
        dao.deleteOldUploaded(ids[2])
        assertEquals(3, dao.getTotalCount())
        assertEquals(1, dao.getPendingCount())
        dao.markUploaded(listOf(ids[1]))
        // Once every row is uploaded, a cutoff one past the last id empties the table.
        dao.deleteOldUploaded(ids[3] + 1)
        assertEquals(0, dao.getTotalCount())
    }

    @Test fun flowsEmitAgainAfterAnInsert() = runBlocking {
        withTimeout(10_000) {
            // The first emission is the current count. The two async collectors then wait for the
            // values that the insert must produce.
            assertEquals(0, dao.observePendingCount().first())
            val count = async { dao.observePendingCount().first { it == 1 } }
            val latest = async { dao.observeLatest().first { it != null } }
            dao.insert(point(lat = 7.0))
            assertEquals(1, count.await())
            assertEquals(7.0, latest.await()!!.latitude, 0.0)
        }
    }
}
