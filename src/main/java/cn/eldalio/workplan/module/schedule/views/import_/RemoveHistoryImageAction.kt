/*
 * Click handler that asks the view model to delete a history image, identified by the item's name.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.model.ImportHistoryItemDO
import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class RemoveHistoryImageAction(
    private val viewModel: SchedulePhotoImportViewModel,
    private val item: ImportHistoryItemDO
) : () -> Unit {
    override fun invoke() {
        viewModel.removeHistoryImage(item.name)
    }
}
