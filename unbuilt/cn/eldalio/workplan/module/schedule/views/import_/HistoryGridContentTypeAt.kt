/*
 * Turns an item-based contentType function into an index-based one by looking up items[i].
 */
package cn.eldalio.workplan.module.schedule.views.import_

internal class HistoryGridContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
