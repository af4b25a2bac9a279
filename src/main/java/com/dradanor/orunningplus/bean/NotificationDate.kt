/*
 * Plain holder for a notification's package, optional tag, title and text, with a toString that
 * lists all four fields.
 */
package com.dradanor.orunningplus.bean

open class NotificationDate(
    var pkg: String = "",
    var tag: String? = "",
    var contentTitle: String = "",
    var contentText: String = ""
) {
    override fun toString(): String {
        return "NotificationDate(pkg=$pkg, tag=$tag, contentTitle=$contentTitle, contentText=$contentText)"
    }
}
