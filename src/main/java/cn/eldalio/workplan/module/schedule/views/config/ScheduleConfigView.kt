/*
 * Builds the calendar display settings form and the bottom dialog that hosts it. Every control
 * reads one field of the view model's editItem and writes back a copy with only that field
 * changed. The dialog's Save button hands the edited item to the view model, while Cancel and the
 * dialog's own dismiss both call cancelEdit before closing. Both composables get the view model
 * through hiltViewModel, which returns one instance per ViewModelStoreOwner, so edits made in the
 * form are the ones Save sees when the two share an owner.
 */
package cn.eldalio.workplan.module.schedule.views.config

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import cn.eldalio.workplan.module.schedule.vm.ScheduleConfigViewModel
import cn.eldalio.workplan.ui.component.form.BottomDialogView
import cn.eldalio.workplan.ui.component.form.ColorSelectItemView
import cn.eldalio.workplan.ui.component.form.SegmentItemView
import cn.eldalio.workplan.ui.component.form.SelectItemView
import cn.eldalio.workplan.ui.component.form.SwitchItemView
import cn.eldalio.workplan.ui.component.form.ZeroGroupView
import cn.eldalio.workplan.util.SelectUtil
import cn.eldalio.workplan.util.LinkText
import cn.eldalio.workplan.util.WarnText

@Composable
fun BottomScheduleConfigView(
  onDismiss: () -> Unit,
) {
  // This instance must be the same one the embedded form edits, or save and cancelEdit would act
  // on a different editItem.
  val vm = hiltViewModel<ScheduleConfigViewModel>()
  
  // Shrink the toolbar text when the system font scale is large
  val fontScale = LocalConfiguration.current.fontScale
  // Above a 1.15 scale the size is divided by the scale, so the rendered size stays near 12sp; for
  // example, 1.3 gives about 9.23sp, which scales back to about 12. At 1.15 or below the text
  // stays at 14sp and grows with the scale.
  val toolTextSize = if (fontScale > 1.15f) (12f / fontScale.coerceAtLeast(1f)).sp else 14.sp
  
  BottomDialogView(title = "日历显示设置",
    bottomView = {
      Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // 取消
        WarnText("取消", vPadding = 5.dp, fontSize = toolTextSize) {
          // cancelEdit runs before the dialog closes, so the view model handles the unsaved edits
          // before the form leaves the screen.
          vm.cancelEdit()
          onDismiss()
        }
        // 保存
        LinkText("保存", vPadding = 5.dp, fontSize = toolTextSize) {
          // onDismiss is passed into save rather than called here, so the view model decides when
          // the dialog closes.
          vm.save(onDismiss)
        }
      }
    },
    showBottom = true,
    cancel = {
      vm.cancelEdit()
      onDismiss()
    }
  ) {
    // The dialog's own onDismiss is passed through unchanged.
    ScheduleConfigView(onDismiss = onDismiss)
  }
}

@Composable
fun ScheduleConfigView(
  modifier: Modifier = Modifier,
  padding:Dp = 0.dp,
  onDismiss: () -> Unit,
) {
  // This is resolved the same way as in the dialog, so the form edits the editItem that the
  // dialog's buttons act on.
  val vm = hiltViewModel<ScheduleConfigViewModel>()
  
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    ZeroGroupView(padding) {
      // Each handler replaces editItem as a whole with a one-field copy rather than changing it in
      // place.
      SegmentItemView(
        label = "一周开始日",
        labelWidth = 60.dp,
        checkTag = vm.editItem.beginDay,
        data = SelectUtil.MONDAY_OR_SUNDAY,
        onSelect = { vm.editItem = vm.editItem.copy(beginDay = it) },
      )
      SelectItemView(
        label = "日期字号",
        selected = vm.editItem.dateFontSize,
        onSelected = { vm.editItem = vm.editItem.copy(dateFontSize = it) },
        dialogData = SelectUtil.CHOOSE_FONT_SIZES,
      )
      SelectItemView(
        label = "班次字号",
        selected = vm.editItem.workFontSize,
        onSelected = { vm.editItem = vm.editItem.copy(workFontSize = it) },
        dialogData = SelectUtil.CHOOSE_FONT_SIZES,
      )
      SelectItemView(
        label = "时间字号",
        selected = vm.editItem.timeFontSize,
        onSelected = { vm.editItem = vm.editItem.copy(timeFontSize = it) },
        dialogData = SelectUtil.CHOOSE_FONT_SIZES,
      )
      // Unlike the three font size rows, the radius options come from SelectUtil.initWithUnit.
      SelectItemView(
        label = "班次圆角",
        selected = vm.editItem.workRadius,
        onSelected = { vm.editItem = vm.editItem.copy(workRadius = it) },
        dialogData = SelectUtil.initWithUnit("", "", 0, 10),
      )
      SwitchItemView(
        label = "显示中国农历",
        checked = vm.editItem.showLunar,
        onCheckedChange = { vm.editItem = vm.editItem.copy(showLunar = it) },
      )
      SwitchItemView(
        label = "显示中国节假日",
        checked = vm.editItem.showFestival,
        onCheckedChange = { vm.editItem = vm.editItem.copy(showFestival = it) },
      )
      SwitchItemView(
        label = "显示上班时间",
        checked = vm.editItem.showBeginTime,
        onCheckedChange = { vm.editItem = vm.editItem.copy(showBeginTime = it) },
      )
      SwitchItemView(
        label = "显示下班时间",
        checked = vm.editItem.showEndTime,
        onCheckedChange = { vm.editItem = vm.editItem.copy(showEndTime = it) },
      )
      
      SwitchItemView(
        label = "显示备注",
        checked = vm.editItem.showRemark,
        onCheckedChange = { vm.editItem = vm.editItem.copy(showRemark = it) },
      )
      // This switch is shown whether or not showRemark is on.
      SwitchItemView(
        label = "显示备注气泡",
        checked = vm.editItem.showRemarkBubble,
        onCheckedChange = { vm.editItem = vm.editItem.copy(showRemarkBubble = it) },
      )
      // The colour picker is only composed while remarks are shown, but turning remarks off keeps
      // the stored remarkColor in editItem.
      if (vm.editItem.showRemark) {
        ColorSelectItemView(
          label = "备注颜色",
          dataColor = vm.editItem.remarkColor,
          onItemSelected = { vm.editItem = vm.editItem.copy(remarkColor = it) },
        )
      }
      SwitchItemView(
        label = "显示统计指标",
        checked = vm.editItem.showStat,
        onCheckedChange = { vm.editItem = vm.editItem.copy(showStat = it) },
      )
      SwitchItemView(
        label = "显示分割线",
        checked = vm.editItem.showHLine,
        onCheckedChange = { vm.editItem = vm.editItem.copy(showHLine = it) },
      )
    }
  }
}
