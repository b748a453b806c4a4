package cn.eldalio.workplan.module.schedule.views

import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class UpgradeClickHandler(private val viewModel: Ref.ObjectRef<ScheduleMasterViewModel>): Function0<Unit> {
    override fun invoke() {
        if (viewModel.element.baseRepository.isNetworkAvailable()){
            // Clears the form first so the upgrade form appears only when tryUpgrade succeeds; a
            // failed attempt leaves it cleared.
            viewModel.element.formType = FormType()
            viewModel.element.viewModelScope.launch {
                if (viewModel.element.baseRepository.tryUpgrade()){
                    viewModel.element.formType = FormType("upgrade")
                }
            }
        }else{
            // Offline, no upgrade is attempted; the user is only asked to enable mobile data.
            viewModel.element.baseRepository.toast("快去开启手机网络吧")
        }
    }
}
