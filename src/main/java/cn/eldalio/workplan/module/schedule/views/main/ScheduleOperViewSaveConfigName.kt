package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

internal class ScheduleOperViewSaveConfigName(private val viewModel: ScheduleMasterViewModel):Function1<String, Unit> {
    override fun invoke(name: String) {
        // The name is stored first, so changeConfig runs after the config already carries it.
        viewModel.config = viewModel.config.copy(name = name)
        viewModel.changeConfig()
    }
}
