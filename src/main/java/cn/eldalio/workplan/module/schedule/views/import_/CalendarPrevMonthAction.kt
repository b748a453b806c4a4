/*
 * Steps the calendar back one month; monthIdx never drops below 0, so the first month is the
 * limit.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class CalendarPrevMonthAction(private val viewModel: SchedulePhotoImportViewModel) : () -> Unit {
    override fun invoke() {
        if (viewModel.monthIdx > 0) viewModel.monthIdx--
    }
}
