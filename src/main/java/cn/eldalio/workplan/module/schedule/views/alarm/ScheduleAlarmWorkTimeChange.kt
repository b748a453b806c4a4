package cn.eldalio.workplan.module.schedule.views.alarm

import cn.eldalio.workplan.module.schedule.vm.ScheduleAlarmViewModel
import cn.eldalio.workplan.util.MyTimeTool
import cn.eldalio.workplan.util.toIntData

class ScheduleAlarmWorkTimeChange(private val viewModel: ScheduleAlarmViewModel) : (String) -> Unit {
    // mode is "<target>:<offset>"; target "b" counts back from the shift end, otherwise from its begin
    override fun invoke(mode: String) {
        // Looks up the shift by the form's workUuid, not currentWork; no match shows a toast and
        // leaves editItem untouched.
        val work = viewModel.works.find { it.uuid == viewModel.editItem.workUuid }
        if (work == null) {
            viewModel.baseRepository.toast("请先选择一个班次")
            return
        }
        val gmtBegin = work.gmtBegin
        val gmtEnd = work.gmtEnd

        run {
            val split = mode.split(":")
            val target = split[0]
            val value = split[1]
            val newTime =
                MyTimeTool.gapTime(if (target == "b") gmtEnd else gmtBegin, -value.toIntData())
            // Targets other than "a" and "b" update only notifyTime and keep beforeDay as it was.
            if (target == "a") {
                if (newTime > gmtBegin) {
                    viewModel.editItem = viewModel.editItem.copy(beforeDay = "-1")
                } else {
                    viewModel.editItem = viewModel.editItem.copy(beforeDay = "0")
                }
            }
            if (target == "b") {
                // The offset plays no part here: only whether the shift ends before it begins
                // decides beforeDay.
                if (gmtEnd < gmtBegin) {
                    viewModel.editItem = viewModel.editItem.copy(beforeDay = "1")
                } else {
                    viewModel.editItem = viewModel.editItem.copy(beforeDay = "0")
                }
            }
            viewModel.editItem = viewModel.editItem.copy(notifyTime = newTime)
        }
    }
}
