package cn.eldalio.workplan.module.schedule.views

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import kotlin.jvm.internal.Ref

class MarketUpdateToastHandler(private val viewModel: Ref.ObjectRef<ScheduleMasterViewModel>): Function0<Unit> {
    /**
     * Only shows a toast asking the user to update from the app market.
     */
    override fun invoke() {
        viewModel.element.baseRepository.toast("快去应用市场更新吧")
    }
}
