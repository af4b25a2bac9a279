/*
 * Stores one color theme as a Realm record: an image path and name, a theme name, a set of
 * navigation, text, background and tab bar colors kept as strings, and a list of background
 * colors. toString renders all these fields as brace-wrapped, JSON-like text.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmList
import io.realm.RealmObject

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * Realm needs to create instances; the class and its properties are open so Realm's proxy subclass
 * can override them.
 */
open class DataColorBean(open var imagePath: String? = "",
                         open var themeName: String? = "",
                         open var imageName: String? = "",
                         open var navBackColor: String? = "",
                         open var navTextColor: String? = "",
                         open var navImageColor: String? = "",
                         open var changeImageColor: String? = "",
                         open var lightWhiteBackColor: String? = "",
                         open var backGroundColorLists: RealmList<String>? = null,
                         open var grayTextColor: String? = "",
                         open var globalTextColor: String? = "",
                         open var homeCellBackColor: String? = "",
                         open var mainColor: String? = "",
                         open var tabbarBackgroundColor: String? = "",
                         open var tabbarSelectColor: String? = "",
                         open var tabbarUnselectColor: String? = "") : RealmObject() {

    override
    /**
     * Builds the text by plain concatenation, putting every value, the list included, between
     * double quotes without escaping, so a null field prints as "null" and the list appears in its
     * own toString form.
     */
    fun toString(): String {
        return " {" +
                "\"imagePath\":\"" + imagePath + '\"' +
                ",\"themeName\":\"" + themeName + '\"' +
                ",\"imageName\":\"" + imageName + '\"' +
                ",\"navBackColor\":\"" + navBackColor + '\"' +
                ", \"navTextColor\":\"" + navTextColor + '\"' +
                ",\"navImageColor\":\"" + navImageColor + '\"' +
                ",\"changeImageColor\":\"" + changeImageColor + '\"' +
                ",\"lightWhiteBackColor\":\"" + lightWhiteBackColor + '\"' +
                ",\"backGroundColorLists\":\"" + backGroundColorLists + '\"' +
                ",\"grayTextColor\":\"" + grayTextColor + '\"' +
                ",\"globalTextColor\":\"" + globalTextColor  + '\"' +
                ",\"homeCellBackColor\":\"" + homeCellBackColor + '\"' +
                ",\"mainColor\":\"" + mainColor+ '\"' +
                ",\"tabbarBackgroundColor\":\"" + tabbarBackgroundColor  + '\"' +
                ",\"tabbarSelectColor\":\"" + tabbarSelectColor  + '\"' +
                ",\"tabbarUnselectColor\":\"" + tabbarUnselectColor  + '\"' +
                "} "
    }
}
