/*
 * Opens the image-source dialog from the pick step. SchedulePhotoImportView wraps it in
 * OpenPickAction for the empty photo area.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState

/**
 * Only raises the source flag; the camera and album actions clear it.
 */
internal class PickStepShowSourceAction(private val showSourceState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSourceState.value = true
    }
}
