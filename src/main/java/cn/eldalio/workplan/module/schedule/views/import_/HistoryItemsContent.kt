/*
 * Grid content builder that adds one cell for each element of viewModel.historyItems, each drawn
 * by HistoryItem with the same view model.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class HistoryItemsContent(
    private val viewModel: SchedulePhotoImportViewModel,
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyVerticalGrid: LazyGridScope) {
        // historyItems is read when the grid builds its content, so an empty list adds no cells.
        lazyVerticalGrid.items(viewModel.historyItems) { item ->
            HistoryItem(item = item, viewModel = viewModel)
        }
    }
}
