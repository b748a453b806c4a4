/*
 * Supplies the service's current phase, which PhotoImportPhaseWatcher reads through snapshotFlow.
 */
package cn.eldalio.workplan.module.schedule.vm

/**
 * 读取解析阶段。
 */
internal class PhotoImportPhaseReader(
    private val model: SchedulePhotoImportViewModel
) : () -> String {
    override fun invoke(): String = model.photoImportService.phase
}
