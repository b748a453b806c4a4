/*
 * Shows a toast message through the service's baseRepository.
 */
package cn.eldalio.workplan.module.schedule.views.service

private fun PhotoImportService.toastMain(msg: String) {
    baseRepository.toast(msg)
}
