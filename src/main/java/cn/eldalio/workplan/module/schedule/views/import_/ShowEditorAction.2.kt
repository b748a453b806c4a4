package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

/**
 * Only raises the flag; nothing here sets showEditor back to false.
 */
private class ShowEditorAction(private val viewModel: SchedulePhotoImportViewModel) : () -> Unit {
    override fun invoke() {
        // 显示编辑器
        viewModel.showEditor = true
    }
}
