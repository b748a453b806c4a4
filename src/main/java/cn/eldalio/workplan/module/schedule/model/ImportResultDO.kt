/*
 * Mutable record of an ok flag defaulting false, a message, and workCount and dutyCount starting
 * at zero.
 */
package cn.eldalio.workplan.module.schedule.model

data class ImportResultDO(
    var ok: Boolean = false,
    var message: String = "",
    var workCount: Int = 0,
    var dutyCount: Int = 0
)
