/*
 * Mutable record of two strings and two flags; isTeam defaults true, isVip false.
 */
package cn.eldalio.workplan.module.schedule.model

data class ImportAnswersDO(
    var monthHint: String = "",
    var teamName: String = "",
    var isTeam: Boolean = true,
    var isVip: Boolean = false
)
