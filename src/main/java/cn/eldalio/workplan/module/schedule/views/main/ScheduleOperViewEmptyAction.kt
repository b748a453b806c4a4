package cn.eldalio.workplan.module.schedule.views.main

/**
 * Shared no-op callback for places that require a Function0 but do nothing.
 */
internal object ScheduleOperViewEmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
