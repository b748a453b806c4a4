/*
 * Holds what a widget shows for a date: display strings, config, duties, works, month grids and a
 * holiday map. The fetch methods find the duty whose day equals the date formatted by
 * MyDateTool.toDateString, then look up a work by uuid. With no match they return an empty string
 * or a new ScheduleWork, never null.
 */
package cn.eldalio.workplan.widget

import cn.eldalio.workplan.api.FestivalData
import cn.eldalio.workplan.model.MonthDateInfo
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.util.MyDateTool
import java.util.Date

data class WidgetDataModel(
    var date: String = "",
    var weekName: String = "",
    var year: String = "",
    var month: String = "",
    var day: String = "",
    var widgetConfig: WidgetConfig = WidgetConfig(),
    var dutys: List<ScheduleDuty> = emptyList(),
    var works: List<ScheduleWork> = emptyList(),
    var monthInfos: List<List<MonthDateInfo>> = emptyList(),
    var twoWeeks: List<List<MonthDateInfo>> = emptyList(),
    var holidayMap: Map<String, FestivalData> = emptyMap(),
) {
    fun fetchDutyRemark(date:Date): String {
        // find stops at the first match, so if two duties share a day, only the earlier one is
        // used.
        val duty = dutys.find {
            it.day == MyDateTool.toDateString(date)
        }
        duty?.let {
            return it.remark
        }
        return ""
    }

    fun fetchDutyWork(date:Date): ScheduleWork {
        val duty = dutys.find {
            it.day == MyDateTool.toDateString(date)
        }
        duty?.let {
            val work = works.find { w ->
                w.uuid == it.workUuid
            }
            work?.let {
                return it
            }
        }
        return ScheduleWork()
    }

    /**
     * Same lookup as fetchDutyWork, but it resolves secondWorkUuid.
     */
    fun fetchSecondDutyWork(date:Date): ScheduleWork {
        val duty = dutys.find {
            it.day == MyDateTool.toDateString(date)
        }
        duty?.let {
            val work = works.find { w ->
                w.uuid == it.secondWorkUuid
            }
            work?.let {
                return it
            }
        }
        return ScheduleWork()
    }
}
