package com.dradanor.orunningplus.config

/**
 * The languages the language page offers. Each entry is {name in that language, name in
 * English, language code stored under "APP_LANGUAGE"}.
 */
object LanguageLists {

    val defaultLanguages: MutableList<Array<String>>
        get() = mutableListOf(
            arrayOf("English", "English", "en"),
            arrayOf("简体中文", "Chinese (Simplified)", "zh-CN"),
            arrayOf("繁體中文", "Chinese (Traditional)", "zh-TW"),
            arrayOf("Deutsch", "German", "de"),
            arrayOf("Español", "Spanish", "es"),
            arrayOf("Français", "French", "fr"),
            arrayOf("Italiano", "Italian", "it"),
            arrayOf("Português", "Portuguese", "pt"),
            arrayOf("Русский", "Russian", "ru"),
            arrayOf("日本語", "Japanese", "ja"),
            arrayOf("한국어", "Korean", "ko")
        )

    /** This app (com.dradanor.gojiactive) offers the languages it has texts for: English only. */
    val gojiLanguages: MutableList<Array<String>>
        get() = mutableListOf(arrayOf("English", "English", "en"))
}
