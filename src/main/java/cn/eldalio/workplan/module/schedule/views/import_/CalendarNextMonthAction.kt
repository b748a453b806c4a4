/*
 * Advances the calendar one month, stopping at the last entry of monthKeys so monthIdx stays a
 * valid index.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class CalendarNextMonthAction(private val viewModel: SchedulePhotoImportViewModel) : () -> Unit {
    override fun invoke() {
        if (viewModel.monthIdx < viewModel.monthKeys.size - 1) viewModel.monthIdx++
    }
}
