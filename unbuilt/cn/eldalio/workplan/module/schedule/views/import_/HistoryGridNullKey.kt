/*
 * A singleton function object that holds no state, so one instance serves every call.
 */
package cn.eldalio.workplan.module.schedule.views.import_

// 对任意条目都返回 null
internal object HistoryGridNullKey : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
