/*
 * Holds one imported work entry in mutable fields, each with a default so an instance can be built
 * without arguments.
 */
package cn.eldalio.workplan.module.schedule.model

data class ImportWorkDO(
        var name : String = "",
        var gmtBegin : String = "",
        var gmtEnd : String = "",
        var fullDay : Boolean = false,
        var theme : String = "",
        var linkMode : String = "",
        var linkWorkUuid : String = ""
)
