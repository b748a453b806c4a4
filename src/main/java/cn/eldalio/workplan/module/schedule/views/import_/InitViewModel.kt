/*
 * Runs the view model's suspending init(), so it must be called from a coroutine.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal suspend fun initViewModel(viewModel: SchedulePhotoImportViewModel) {
    // 初始化
    viewModel.init()
}
