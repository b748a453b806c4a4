/*
 * Text callback that stores each new team name string unchanged in the view model's teamName
 * property.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class SetTeamName(
    private val viewModel: SchedulePhotoImportViewModel,
) : (String) -> Unit {
    override fun invoke(teamName: String) {
        viewModel.teamName = teamName
    }
}
