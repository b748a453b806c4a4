/*
 * Turns an item-based span function into an index-based one. It passes the span scope through
 * unchanged and resolves the index against items, so i must be valid there.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class HistoryGridSpanAt(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan = span(scope, items[i])
}
