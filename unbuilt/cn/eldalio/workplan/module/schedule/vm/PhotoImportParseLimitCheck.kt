/*
 * Callable check that toasts through the view model when the photo import service reports its
 * parse limit reached.
 */
package cn.eldalio.workplan.module.schedule.vm

internal class PhotoImportParseLimitCheck(
    private val model: SchedulePhotoImportViewModel
) : () -> Unit {
    override fun invoke(): Unit = checkParseLimit()

    private fun checkParseLimit() {
        if (model.photoImportService.parseLimited()) {
            model.toast("今日解析失败次数已达上限，请明天再来")
        }
    }
}
