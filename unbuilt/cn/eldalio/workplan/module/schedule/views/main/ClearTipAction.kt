/*
 * Hides the app tip by setting both repository tip flags to false synchronously, then launches
 * ScheduleTipSyncBlock in the view model's scope, which runs after both flags are already false.
 */
package cn.eldalio.workplan.module.schedule.views.main

import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import kotlinx.coroutines.launch

/**
 * 关闭应用提示。
 * 先在本地隐藏提示，再在 ViewModel 协程中继续处理。
 */
internal class ClearTipAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.baseRepository.appTipInfo.show = false
        viewModel.baseRepository.showTip = false
        viewModel.viewModelScope.launch(ScheduleTipSyncBlock(viewModel))
    }
}
