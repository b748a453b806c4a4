package cn.eldalio.workplan.module.schedule.views.alarm

import androidx.compose.runtime.Composable
import cn.eldalio.workplan.module.schedule.vm.ScheduleAlarmViewModel
import cn.eldalio.workplan.ui.component.form.InputItemView
import cn.eldalio.workplan.ui.component.form.SelectItemView
import cn.eldalio.workplan.ui.component.form.SwitchItemView
import cn.eldalio.workplan.ui.component.form.TimePickerItemView3
import cn.eldalio.workplan.ui.component.nav.TagView
import cn.eldalio.workplan.util.SelectUtil

class ScheduleAlarmFormContent(private val viewModel: ScheduleAlarmViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every field writes back by copying editItem, so each change replaces the whole item; the
        // choices come from SelectUtil.BEFORE_NOTIFY_DAYS.
        SelectItemView(
            "什么时候提醒",
            value = viewModel.editItem.beforeDay,
            onChange = { viewModel.editItem = viewModel.editItem.copy(beforeDay = it) },
            list = SelectUtil.BEFORE_NOTIFY_DAYS
        )

        TimePickerItemView3(
            "提醒时间",
            viewModel.editItem.notifyTime,
            { viewModel.editItem = viewModel.editItem.copy(notifyTime = it) })

        SwitchItemView(
            "是否强提醒",
            viewModel.editItem.alarm,
            { viewModel.editItem = viewModel.editItem.copy(alarm = it) })
        // The hint shows only while the alarm switch is on and goes away on recompose once it is
        // off.
        if (viewModel.editItem.alarm) {
            TagView("开启后，系统日程提醒会有铃声提醒，不只是滴一下的那种提醒，但这个只有部分安卓机型支持", visible = true)
        }

        val suggestions = listOf("上班打卡", "下班打卡")
        InputItemView(
            "备注",
            remark = viewModel.editItem.remark,
            list = suggestions,
            onChange = { viewModel.editItem = viewModel.editItem.copy(remark = it) })
    }
}
