package eu.ellanix.tracker

import android.content.Context

import androidx.room.k0_2

import l.r0_2

import n3.b_2

import n5.i0_2
import n5.o1_2

import o.m_2

import s2.i_2
import s2.j0_2

import u2.a_2

import v2.d_2

/**
 * One top-level delegate for the whole process, so every Context shares a single preferences
 * store.
 */
private val dataStoreDelegate: u2.b_2 = u2.b_2(a_2.h, b_2.a(b_2.r0(i0_2.b, o1_2(null))))

// Creates the preferences store once, guarded by the delegate's lock
private val Context.dataStore: i_2
    get() {
        val delegate = dataStoreDelegate
        var store: d_2? = delegate.e
        // Fast path without the lock once the store exists.
        if (store == null) {
            store = synchronized(delegate.d) {
                // Re-check under the lock, because another thread may have created the store while
                // this one waited.
                if (delegate.e == null) {
                    // Uses the application context, so the store does not keep a shorter-lived
                    // context alive.
                    val applicationContext = this.applicationContext
                    val migrations = delegate.b.invoke(applicationContext) as List<*>
                    val scope = delegate.c
                    val fileProducer = r0_2(applicationContext, 14, delegate)
                    val factory = j0_2(m_2(fileProducer, 4), b_2.k0(s2.d_2(migrations, null)), k0_2(0), scope)
                    delegate.e = d_2(factory)
                }
                delegate.e!!
            }
        }
        return store
    }
