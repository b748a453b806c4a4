package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/**
 * 点击第一份排班卡片的分发动作。
 * 先读取第二份排班，若存在则切换到选择第一排班表单，否则直接进入编辑排班。
 */
internal class FirstWorkClickAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // An empty name means there is no second shift, so there is nothing to choose between.
        if (viewModel.fetchSecondDutyWork(viewModel.currentDate).name != "") {
            viewModel.formType = FormType("chooseFirstWork")
        } else {
            viewModel.makeEdit()
        }
    }
}
