/*
 * Returns the first clipboard item as text, coerced from whatever form it holds, or an empty
 * string when the clipboard has no item.
 */
package cn.eldalio.workplan.util

import android.content.ClipboardManager
import android.content.Context

object ClipboardUtil {
    fun getText(ctx: Context): String {
        val clip = (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        return clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(ctx)?.toString() ?: ""
    }
}
