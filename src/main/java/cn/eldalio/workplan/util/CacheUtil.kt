/*
 * Stores simple values in the app-private SharedPreferences file "cache".
 */
package cn.eldalio.workplan.util

import android.content.Context

object CacheUtil {
    private fun prefs(ctx: Context) = ctx.getSharedPreferences("cache", Context.MODE_PRIVATE)

    /**
     * A missing key reads as an empty string.
     */
    fun get(ctx: Context, key: String): String = prefs(ctx).getString(key, "") ?: ""

    fun getLong(ctx: Context, key: String, def: Long): Long = prefs(ctx).getLong(key, def)

    fun setLong(ctx: Context, key: String, v: Long) {
        // apply persists asynchronously, while the new value can be read at once.
        prefs(ctx).edit().putLong(key, v).apply()
    }
}
