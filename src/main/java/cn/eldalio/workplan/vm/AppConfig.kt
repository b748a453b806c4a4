/*
 * darkTheme resolves the choice: "dark" and "light" force it, and any other saved value, not only
 * "auto", follows systemDark.
 */
package cn.eldalio.workplan.vm

/**
 * The app's look. appTheme is one of SelectUtil.THEMES ("auto", "light", "dark") and is saved under
 * the "appMode" key; systemDark is the system's night mode, which "auto" follows.
 */
data class AppConfig(val appTheme: String = "auto", val systemDark: Boolean = false) {
    val darkTheme: Boolean
        get() = when (appTheme) {
            "dark" -> true
            "light" -> false
            else -> systemDark
        }
}
