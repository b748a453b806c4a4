/*
 * Collects phase strings: each emission resyncs the view model from the service, but only a phase
 * differing from the shared lastPhaseSeen reference also refreshes use info.
 */
package cn.eldalio.workplan.module.schedule.vm

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class PhotoImportPhaseCollector(
    private val lastPhaseSeen: Ref.ObjectRef<String>,
    private val model: SchedulePhotoImportViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val transitioned = value != lastPhaseSeen.element
        lastPhaseSeen.element = value
        model.syncFromService()
        if (transitioned) model.photoImportService.refreshUseInfo()
    }
}
