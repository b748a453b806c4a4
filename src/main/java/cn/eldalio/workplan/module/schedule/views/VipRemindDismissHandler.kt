package cn.eldalio.workplan.module.schedule.views

class VipRemindDismissHandler(
    private val onDismiss: () -> Unit
): Function0<Unit> {
    /**
     * Only dismisses; unlike the confirm handler, it never navigates.
     */
    override fun invoke() {
        onDismiss()
    }
}
