/*
 * Screen for adding or editing one shift reminder: the alarm comes in as JSON in the navigation
 * arguments, goes to ScheduleAlarmViewModel, and every field then reads and writes
 * viewModel.editItem. Tapping a shift tile stores that shift's uuid in editItem, and the preset
 * tags derive notifyTime and beforeDay from that shift's begin or end. Each tap handler is a small
 * class that implements a function type and holds the view model. Deleting takes two steps: the
 * delete button switches formType, which brings up DeleteDialog; its confirm deletes and its
 * dismiss resets the form.
 */
package cn.eldalio.workplan.module.schedule.views.alarm

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.module.schedule.model.ScheduleAlarm
import cn.eldalio.workplan.module.schedule.views.work.Size
import cn.eldalio.workplan.module.schedule.views.work.WorkItemView
import cn.eldalio.workplan.module.schedule.vm.ScheduleAlarmViewModel
import cn.eldalio.workplan.ui.component.form.DeleteDialog
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.LongDeleteButton
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.nav.HeaderView
import cn.eldalio.workplan.ui.component.nav.LeadingHintView
import cn.eldalio.workplan.ui.component.nav.TagView
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.ifv
import com.alibaba.fastjson2.JSON
import cn.eldalio.workplan.util.goBack
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.util.MyTimeTool
import cn.eldalio.workplan.util.toIntData
import cn.eldalio.workplan.ui.component.form.InputItemView
import cn.eldalio.workplan.ui.component.form.SelectItemView
import cn.eldalio.workplan.ui.component.form.SwitchItemView
import cn.eldalio.workplan.ui.component.form.TimePickerItemView
import cn.eldalio.workplan.util.SelectUtil
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.ui.component.nav.PanelView

/**
 * 添加 / 编辑班次提醒; the "model" argument is the alarm as JSON (a blank one when adding).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ScheduleAlarmEditView(navHostController: NavHostController, arguments: Bundle?) {
    val viewModel = hiltViewModel<ScheduleAlarmViewModel>()
    // A missing argument, or a parse that yields null, falls back to a fresh ScheduleAlarm, so the
    // screen always has an alarm to show.
    val model = JSON.parseObject(arguments?.getString("model"), ScheduleAlarm::class.java) ?: ScheduleAlarm()
    // From here on the page reads only viewModel.editItem and viewModel.works, never model.
    viewModel.initModel(model)

    Scaffold {
        Box(contentAlignment = Alignment.BottomCenter) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                // Both the title and whether the delete button appears depend on editItem.isAdd().
                HeaderView(ifv(viewModel.editItem.isAdd(), "添加提醒", "编辑提醒"), ScheduleAlarmEditGoBack(navHostController))
                // The scroll state is remembered, so the position survives recomposition. The
                // bottom padding comes after verticalScroll, so it adds 80dp of space at the end
                // of the scrolled content rather than shrinking the viewport.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 25.dp)
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 80.dp)
                ) {
                    LeadingHintView("选择提醒的班次")
                    GroupView {
                        FlowRow(horizontalArrangement = Arrangement.Start, verticalArrangement = Arrangement.Top) {
                            // Each shift in viewModel.works gets one tile with its own
                            // ScheduleAlarmSelectWork bound to that shift. The frame is chosen by
                            // comparing uuids with editItem.workUuid, not by looking at
                            // currentWork.
                            viewModel.works.forEach { work ->
                                // The chosen shift gets a white frame.
                                WorkItemView(
                                    work, showBeginTime = true, showEndTime = true, size = Size.normal,
                                    padding = 5.dp, vpadding = 3.dp,
                                    modifier = Modifier.clickable { ScheduleAlarmSelectWork(viewModel, work)() }
                                        .border(2.dp, ifv(viewModel.editItem.workUuid == work.uuid, Color.White, Color.Transparent))
                                )
                            }
                        }
                    }
                    LeadingHintView("快捷设置提醒时间")
                    GroupView {
                        // Each tag passes its mode string, such as "a:30", to a new
                        // ScheduleAlarmWorkTimeChange. Until a shift is chosen above, the presets
                        // only show a toast.
                        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            // "a:<min>" counts back from the shift's begin, "b:<min>" from its end.
                            listOf("a:10" to "上班前10分钟", "a:30" to "上班前30分钟", "a:60" to "上班前1小时",
                                "a:120" to "上班前2小时", "b:10" to "下班前10分钟", "b:0" to "下班时").forEach { (mode, text) ->
                                TagView(text, onClick = { ScheduleAlarmWorkTimeChange(viewModel)(mode) })
                            }
                        }
                    }
                    LeadingHintView("提醒设置")
                    GroupView {
                        // ScheduleAlarmFormContent is a function object, so it is constructed
                        // first and then invoked with () to emit its fields here.
                        ScheduleAlarmFormContent(viewModel)()
                    }
                    Blank()
                    LongOkButton(text = "保存", onClick = ScheduleAlarmSave(viewModel, navHostController))
                    // Delete is offered only when editing an existing alarm.
                    if (!viewModel.editItem.isAdd()) {
                        Blank()
                        LongDeleteButton(onClick = ScheduleAlarmDeleteFormType(viewModel))
                    }
                    // The help panels come last, below the buttons, inside the scrolling column.
                    ScheduleAlarmHelp.content()
                }
            }
            // The dialog stays up while formType reports delete. Confirming runs the actual delete
            // with the controller, and dismissing calls resetForm.
            if (viewModel.formType.isDelete) {
                DeleteDialog(
                    onConfirm = ScheduleAlarmDelete(viewModel, navHostController),
                    onDismiss = ScheduleAlarmReset(viewModel)
                )
            }
        }
    }
}

/**
 * Wraps goBack as a plain callback bound to one navigation controller.
 */
class ScheduleAlarmEditGoBack(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        goBack(navHostController)
    }
}

/**
 * Tap handler for one shift tile; each tile gets its own instance carrying its shift.
 */
class ScheduleAlarmSelectWork(
    private val viewModel: ScheduleAlarmViewModel,
    private val work: ScheduleWork
) : () -> Unit {
    override fun invoke() {
        viewModel.apply {
            // Keeps currentWork and editItem.workUuid pointing at the same shift; update both
            // together.
            currentWork = work
            editItem = editItem.copy(workUuid = work.uuid)
        }
    }
}

/**
 * Applies one quick preset. It takes the selected shift's begin or end, counts back the preset's
 * minutes through MyTimeTool.gapTime, and sets notifyTime and beforeDay.
 */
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
            // split[1] needs a colon in mode. The preset tags always supply one, so "a:10" gives
            // target "a" and value "10".
            val split = mode.split(":")
            val target = split[0]
            val value = split[1]
            // The offset is negated so the time moves earlier; "b:0" keeps the end time itself.
            val newTime =
                MyTimeTool.gapTime(if (target == "b") gmtEnd else gmtBegin, -value.toIntData())
            // Targets other than "a" and "b" update only notifyTime and keep beforeDay as it was.
            if (target == "a") {
                // If the result still compares later than the begin after counting back, it is
                // treated as falling on the previous day and beforeDay becomes "-1". Otherwise it
                // stays on the same day, "0".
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
                    // An end that compares earlier than the begin marks an overnight shift, so
                    // beforeDay becomes "1", the opposite sign to the "-1" used for the begin
                    // case.
                    viewModel.editItem = viewModel.editItem.copy(beforeDay = "1")
                } else {
                    viewModel.editItem = viewModel.editItem.copy(beforeDay = "0")
                }
            }
            // Each copy reads viewModel.editItem afresh, so this last write keeps the beforeDay
            // set just above. Building both copies from one earlier snapshot would lose it.
            viewModel.editItem = viewModel.editItem.copy(notifyTime = newTime)
        }
    }
}

/**
 * Emits the four editable fields, each showing its current value from viewModel.editItem.
 */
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

        // A picked time is written straight to notifyTime; unlike the quick presets, this does not
        // recompute beforeDay.
        TimePickerItemView(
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

/**
 * Delegates saving to the view model along with the navigation controller.
 */
class ScheduleAlarmSave(
    private val viewModel: ScheduleAlarmViewModel,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        viewModel.save(navHostController)
    }
}

/**
 * First step of deleting: setting formType makes the page show DeleteDialog.
 */
class ScheduleAlarmDeleteFormType(private val viewModel: ScheduleAlarmViewModel) : () -> Unit {
    override fun invoke() {
        // Only switches the form into delete mode; nothing is removed here.
        viewModel.formType = FormType.delete()
    }
}

/**
 * Bound to the dialog's confirm button; the controller goes along to doDelete.
 */
class ScheduleAlarmDelete(
    private val viewModel: ScheduleAlarmViewModel,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Performs the actual delete, unlike ScheduleAlarmDeleteFormType, which only changes the
        // form mode.
        viewModel.doDelete(navHostController)
    }
}

/**
 * Callback that restores the form through the view model's resetForm.
 */
class ScheduleAlarmReset(private val viewModel: ScheduleAlarmViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resetForm()
    }
}

// Help panels explaining how shift reminders work
object ScheduleAlarmHelp {
  /**
   * Reminders go through the system calendar because timers set by the app often fail to fire once
   * it is exited or locked.
   */
  internal val content: @Composable () -> Unit = {
      Blank()
      PanelView(
        "关于班次提醒？",
        "由于安卓手机品牌众多，不同手机厂商定制的安卓系统各有差异，会出现部分手机系统对第三方应用的服务做了一定的限制，经过开发者多次试验，如果应用被完全退出，设备锁屏了，App设置的定时提醒在大部分手机设备上都不会触发，这会导致班次提醒显得非常鸡肋，但是系统日历设置的提醒不会出现上面的问题，这是受系统保护的，所以极简排班的提醒将通过系统日历来实现提醒",
      )
      PanelView(
        "检查班次提醒是否生效？",
        "最新版，日程将直接写入系统日历，不再写入自定义的日历（因为有些设备会自动删除自定义日历的日程）",
      )
  }
}
