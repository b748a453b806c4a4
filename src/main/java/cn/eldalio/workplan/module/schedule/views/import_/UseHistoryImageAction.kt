/*
 * Click handler that makes the view model reuse a previously imported image, looked up by the
 * item's name.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.model.ImportHistoryItemDO
import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class UseHistoryImageAction(
    private val viewModel: SchedulePhotoImportViewModel,
    private val item: ImportHistoryItemDO
) : () -> Unit {
    override fun invoke() {
        viewModel.useHistoryImage(item.name)
    }
}
