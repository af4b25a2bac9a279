// Stand-in for krealmextensions (com.github.vicpin:krealmextensions, not served): extension
// functions that read and write a bean's class through the default Realm. Reads hand back copies
// detached from the store; writes run in their own transaction.
package com.vicpin.krealmextensions

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.Sort
import io.realm.annotations.PrimaryKey

private fun <R> inRealm(block: (Realm) -> R): R = Realm.getDefaultInstance().use(block)

private fun <T : RealmModel> T.found(sort: Pair<String, Sort>?, query: RealmQuery<T>.() -> Unit): MutableList<T> =
    inRealm { realm ->
        val q = realm.where(javaClass).apply(query)
        if (sort != null) q.sort(sort.first, sort.second)
        realm.copyFromRealm(q.findAll())
    }

fun <T : RealmModel> T.queryAll(): MutableList<T> = found(null) {}

fun <T : RealmModel> T.findAll(): MutableList<T> = queryAll()

fun <T : RealmModel> T.query(query: RealmQuery<T>.() -> Unit): MutableList<T> = found(null, query)

fun <T : RealmModel> T.queryFirst(): T? = queryAll().firstOrNull()

fun <T : RealmModel> T.queryFirst(query: RealmQuery<T>.() -> Unit): T? = query(query).firstOrNull()

fun <T : RealmModel> T.querySorted(fieldName: String, order: Sort): MutableList<T> = found(fieldName to order) {}

fun <T : RealmModel> T.querySorted(fieldName: String, order: Sort, query: RealmQuery<T>.() -> Unit): MutableList<T> =
    found(fieldName to order, query)

fun <T : RealmModel> T.findAllSorted(fieldName: String, order: Sort): MutableList<T> = querySorted(fieldName, order)

/** Stores the bean: in place of the stored one with the same primary key, else as a new row. */
fun <T : RealmModel> T.save() = inRealm { realm ->
    realm.executeTransaction {
        if (javaClass.declaredFields.any { it.isAnnotationPresent(PrimaryKey::class.java) })
            it.copyToRealmOrUpdate(this) else it.copyToRealm(this)
    }
}

fun <T : RealmModel> T.delete(query: RealmQuery<T>.() -> Unit) = inRealm { realm ->
    realm.executeTransaction { realm.where(javaClass).apply(query).findAll().deleteAllFromRealm() }
}

fun <T : RealmModel> T.deleteAll() = delete {}
