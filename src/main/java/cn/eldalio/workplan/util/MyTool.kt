/*
 * Small shared helpers: logging under one tag, an eager conditional choice, ids, date and number
 * shortcuts, and a guard that turns a failed API call into a failed result. It also covers
 * one-shot DataStore reads, asset reading, colour parsing and navigation.
 */
package cn.eldalio.workplan.util

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.cornerRadius
import androidx.navigation.NavHostController
import cn.eldalio.workplan.api.ApiResult
import cn.eldalio.workplan.main.Router
import kotlinx.coroutines.flow.first
import java.util.Date
import java.util.UUID

// Plain-call forms of the helpers; the extension forms are in MyExtTool.kt.

fun mlog(vararg args: Any?) {
    Log.d("workplan", args.joinToString(" "))
}

/**
 * Because this is a plain function, both a and b are evaluated before the choice is made, so a
 * costly or throwing argument runs either way.
 */
fun <T> ifv(cond: Boolean, a: T, b: T): T = if (cond) a else b

/**
 * A random UUID written as 32 hex digits, with the hyphens removed.
 */
fun uuid(): String = UUID.randomUUID().toString().replace("-", "")

fun dateStr(d: Date): String = MyDateTool.toDateString(d)

fun datetimeStr(d: Date): String = MyDateTool.toDateTimeString(d)

fun gapDay(d: Date, n: Int): Date = MyDateTool.gapDay(d, n)

fun parseDate(s: String): Date = MyDateTool.parseDate(s)

/**
 * Surrounding whitespace is ignored. Anything that is not an Int, including a number too large for
 * one, becomes 0.
 */
fun toIntData(s: String): Int = s.trim().toIntOrNull() ?: 0

fun isOk(s: String): Boolean = s == "ok"

// Trims every line of a multi-line text and joins them into one line.
fun oneLine(s: String): String = s.lines().joinToString("") { it.trim() }

suspend fun <T> withApi(block: suspend () -> ApiResult<T>): ApiResult<T> {
    return try {
        // Any exception from the call becomes a failed ApiResult carrying the exception's message,
        // or an empty message when it has none.
        block()
    } catch (e: Exception) {
        mlog("api error", e.message)
        ApiResult(success = false, message = e.message ?: "")
    }
}

suspend fun getStringValue(ds: DataStore<Preferences>, key: String, default: String): String {
    // Takes only the first emission, a single snapshot, so later changes are not followed. A
    // missing key gives the default.
    return ds.data.first()[stringPreferencesKey(key)] ?: default
}

/**
 * A message longer than 15 characters gets the long toast duration.
 */
fun getToastMessageLength(msg: String): Int = ifv(msg.length > 15, Toast.LENGTH_LONG, Toast.LENGTH_SHORT)

fun readAssetFile(ctx: Context, dir: String, name: String): String? {
    return try {
        // A missing file or a read error gives null. use closes the reader in every case.
        ctx.assets.open("$dir/$name").bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }
}

// "#RRGGBB" or "#AARRGGBB"; anything else is transparent.
fun color(hex: String): Color {
    return try {
        Color(android.graphics.Color.parseColor(hex.trim()))
    } catch (e: Exception) {
        Color.Transparent
    }
}

fun focusColor(b: Boolean): Color = ifv(b, Color(0xFF3D7EFF), Color.Unspecified)

fun radius(m: GlanceModifier, r: Dp): GlanceModifier = m.cornerRadius(r)

fun goBack(nav: NavHostController) {
    nav.popBackStack()
}

fun toVipPage(nav: NavHostController) {
    nav.navigate(Router.Vip.route)
}
