/*
 * Restricts a Realm query to "date" values between the start and end refs, inclusive, with each
 * ref read when the function runs so later reassignments are seen.
 */
package com.dradanor.orunningplus.function.plan

import io.realm.RealmQuery
import java.util.Date
import kotlin.jvm.internal.Ref

class StartEndRangeQueryC(
    val startDate: Ref.ObjectRef<Date>,
    val endDate: Ref.ObjectRef<Date>
) : Function1<RealmQuery<*>, Unit> {
    override fun invoke(query: RealmQuery<*>) {
        query.and()
        query.greaterThanOrEqualTo("date", startDate.element)
        query.and()
        query.lessThanOrEqualTo("date", endDate.element)
    }
}
