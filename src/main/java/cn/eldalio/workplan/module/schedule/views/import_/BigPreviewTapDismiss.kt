/*
 * Dismisses the enlarged image preview on tap, but only when the shared zoom scale shows the image
 * unzoomed.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

/** 点击在「未缩放」时关闭大图预览。 */
internal class BigPreviewTapDismiss(
    private val viewModel: SchedulePhotoImportViewModel,
    private val scale: MutableState<Float>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // The 1.01 margin tolerates float drift: scale 1.005 closes the preview, while 1.5 keeps
        // it open.
        if (scale.value <= 1.01f) viewModel.bigPreview = false
    }
}
