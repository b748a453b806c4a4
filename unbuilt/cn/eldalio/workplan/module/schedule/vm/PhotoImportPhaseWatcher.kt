/*
 * run suspends while turning phase reads into a snapshot flow, feeding each emitted phase to a
 * collector that shares lastPhaseSeen.
 */
package cn.eldalio.workplan.module.schedule.vm

import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref

/**
 * 用 [snapshotFlow] 订阅解析阶段的变化。
 */
internal class PhotoImportPhaseWatcher(
    private val model: SchedulePhotoImportViewModel,
    private val lastPhaseSeen: Ref.ObjectRef<String>
) {
    suspend fun run() {
        snapshotFlow(PhotoImportPhaseReader(model)).collect(PhotoImportPhaseCollector(lastPhaseSeen, model))
    }
}
