/*
 * Draws the schedule home screen from a ScheduleMasterViewModel. At the top is a fixed header with
 * a month picker and icons. Below it is a scrolling column of tips, per-work counts, the calendar,
 * the day's shift and remark, action buttons and links, with a remark bubble floating on top. Taps
 * rarely open anything directly: they set viewModel.formType, and checks near the end of the
 * column show the matching dialog, which calls resetForm when it closes. The two work choosers
 * build their lists from viewModel.works, leaving out complex works and the work held in the other
 * slot. Small action classes wrap single view-model calls so they can serve as click handlers.
 */
package cn.eldalio.workplan.module.schedule.views.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.navigateTo
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.route.ScheduleRouter
import cn.eldalio.workplan.module.schedule.views.biz.ScheduleCalendarView
import cn.eldalio.workplan.module.schedule.views.config.BottomScheduleConfigView
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.form.CancelButton
import cn.eldalio.workplan.ui.component.form.BottomDialogView
import cn.eldalio.workplan.ui.component.form.GroupTitleView
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.ShowInputDialog
import cn.eldalio.workplan.ui.component.form.tap
import cn.eldalio.workplan.ui.component.nav.CenterRow
import cn.eldalio.workplan.ui.component.nav.HeaderIcon
import cn.eldalio.workplan.ui.component.nav.IconView
import cn.eldalio.workplan.ui.component.nav.SmallTipText
import cn.eldalio.workplan.ui.component.nav.ListDataView
import cn.eldalio.workplan.ui.component.nav.MonthChooseView
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.dateStr
import cn.eldalio.workplan.util.parseDate
import cn.eldalio.workplan.util.color
import cn.eldalio.workplan.util.ifv
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.SmallButton
import cn.eldalio.workplan.util.toVipPage
import cn.eldalio.workplan.util.radius

/**
 * The view model comes from hiltViewModel, scoped to the current ViewModelStoreOwner. The
 * calendar, duty row, dialogs and remark bubble below therefore all read and write one shared
 * instance.
 */
@Composable
public fun ScheduleHomeView(navHostController: NavHostController) {
  val viewModel: ScheduleMasterViewModel = hiltViewModel<ScheduleMasterViewModel>()
  // This call sits in the composable body, so it runs on every recomposition of this screen, not
  // only the first.
  viewModel.tryReload()
  // fontScale is the system text-size multiplier, 1.0 at the default setting, and it feeds only
  // the text size of the three action buttons below.
  val fontScale: Float = LocalConfiguration.current.fontScale
  // Above a font scale of 1.15 the size is divided by the scale so the rendered text stays near
  // 12sp. For example, at a scale of 1.3 it is 12 / 1.3 ≈ 9.2sp, which the system scales back up
  // to about 12. At 1.15 or below it is a fixed 14sp, which still grows with the scale.
  val buttonTextSize: TextUnit = if (fontScale > 1.15f) (12f / fontScale.coerceAtLeast(1f)).sp else 14.sp
  // Only the inner column below scrolls; this outer column keeps the header row fixed above it.
  Column(modifier = Modifier, verticalArrangement =
      Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // The header row is fixed at 48dp high, and SpaceBetween puts the month picker at the start
    // and the icon group at the end.
    Row(modifier = Modifier.height(48.dp)
        .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment =
        Alignment.CenterVertically) {
      // The new date is assigned before doChange runs.
      MonthChooseView(currentDateStr = viewModel.currentDateStr,
          fontSize = 18.sp, showMore = false, onDateChange = {
              viewModel.currentDate = parseDate(it)
              viewModel.doChange()
            })
      // The right-hand group ends with two header icons, which set formType to chooseProject and
      // config respectively.
      Row(modifier = Modifier, horizontalArrangement =
          Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The ad-removal button needs both showPurchase to be on and the user not to be an ad VIP.
        if (viewModel.baseRepository.appTipInfo.showPurchase&&!viewModel.baseRepository.isAdVip()) {
          SmallButton(text = "去广告",
              onClick = {
                toVipPage(navHostController)
              })
          // The gap is added only together with the button, so the icons have no leading space
          // when the button is hidden.
          Blank(5.dp)
        }
        // The chooseProject form type is picked up near the end of the column, where it shows
        // BottomProjectChooseView.
        HeaderIcon(icon = 62361,
            onClick = {
              viewModel.formType = FormType("chooseProject")
            })
        // This opens the same config dialog as tapping the config hint card further down the
        // column.
        HeaderIcon(icon = 61668,
            onClick = {
              viewModel.formType = FormType("config")
            })
      }
    }
    // weight(1f) gives this box all the height left below the 48dp header row.
    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
      // The 80dp bottom padding leaves blank space below the last row inside the scroll area.
      Column(verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start, modifier = Modifier.verticalScroll(rememberScrollState()).padding(bottom =
          80.dp)) {
            //显示温馨提示
            if (viewModel.baseRepository.appTipInfo.isShow()&&viewModel.baseRepository.showTip) {
              // appTipInfo.newPage and url are read inside the click lambda, so a tap acts on
              // their values at the moment of the tap, not at composition.
              GroupView(modifier = Modifier.clickable {
                    //此处增加跳转逻辑
                    val newPage = viewModel.baseRepository.appTipInfo.newPage
                    // A "web" tip opens only when its url is non-empty. Any newPage value other
                    // than "web" or "purchase" makes the tap do nothing.
                    if (newPage=="web"&&viewModel.baseRepository.appTipInfo.url!="") {
                      viewModel.baseRepository.openUrl(viewModel.baseRepository.appTipInfo.url)
                    } else if (newPage=="purchase") {
                      // A purchase tip opens the same VIP page as the ad-removal button in the
                      // header.
                      toVipPage(navHostController)
                    }
                  }) {
                    // The 10dp end padding on the message keeps it clear of the × mark pinned to
                    // the Box's top-end corner.
                    Box(modifier = Modifier.fillMaxWidth()) {
                      Text(modifier = Modifier.padding(end = 10.dp),
                          text = "温馨提示:"+viewModel.baseRepository.appTipInfo.message,
                          color = viewModel.baseRepository.appTipInfo.showColor(), fontSize = 12.sp)
                      Text(modifier =
                          Modifier.align(Alignment.TopEnd).tap {
                            // The × has its own tap handler, so closing the tip does not also
                            // trigger the GroupView's navigation click.
                            viewModel.baseRepository.tempCloseTip()
                          }, text = "×", color = Color.Gray
                          , fontSize = 16.sp)
                    }
                  }
            }
            //若显示统计图，则进行显示
            if (viewModel.config.showStat) {
              // An empty datalist shows a "no schedule set this month" tip instead of the chip
              // row. This applies only while showStat is on.
              if (viewModel.pieData.datalist.size>0) {
                // horizontalScroll lets any number of chips sit on one line. Each entry of
                // datalist becomes a coloured name label followed by its count, in list order.
                Row(modifier =
                    Modifier.fillMaxWidth().horizontalScroll(state =
                    rememberScrollState()).padding(bottom =
                    10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment =
                    Alignment.CenterVertically) {
                  viewModel.pieData.datalist.forEach {
                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.Start, verticalAlignment =
                        Alignment.CenterVertically) {
                      // maxLines = 1 keeps each name label on a single line, with the same 11sp
                      // line height as the count beside it.
                      Text(modifier =
                          Modifier.radius(8.dp).background(color = color(it.color)).padding(horizontal = 7.dp, vertical = 1.dp),
                          text = it.name, color = Color.White, fontSize = 11.sp, lineHeight = 11.sp,
                          maxLines = 1)
                      // The count is the value followed by 次, so a value of 3 reads as 3次.
                      Text(color =
                          MaterialTheme.colorScheme.tertiary, fontSize =
                          11.sp, lineHeight = 11.sp, modifier = Modifier.padding(start = 4.dp), text = "${it.value}次")
                    }
                    // The spacer follows every chip, including the last, so the scroll row ends
                    // with 14dp of blank space.
                    Blank(14.dp)
                  }
                }
              } else {
                SmallTipText(text = "当前月份没有设置排班")
              }
            }
            //提示配置
            if (viewModel.showConfigHint) {
              // Tapping anywhere on the hint card opens the config dialog, the same one the header
              // settings icon opens.
              GroupView(modifier = Modifier.clickable {
                    viewModel.formType = FormType("config")
                  }) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                      // This uses the same layout as the app tip card: the end padding keeps the
                      // message clear of the ×.
                      Text(modifier = Modifier.padding(end = 10.dp),
                          text = "温馨提示:点击右上角设置按钮，可以设置日历字号大小、显示农历等个性化选项"
                          , color = MaterialTheme.colorScheme.tertiary
                          , fontSize = 12.sp)
                      Text(modifier =
                          Modifier.align(Alignment.TopEnd).tap {
                            // Closing the hint stores it, so the hint stays closed on later starts.
                            CloseConfigHintAction(viewModel)()
                          }, text = "×", color = Color.Gray
                          , fontSize = 16.sp)
                    }
                  }
            }
            //日历视图
            ScheduleCalendarView(viewModel = viewModel)
            //显示当天排班信息
            if (viewModel.fetchDuty().isEmpty())
            else {
              // The day's duty title shows only when fetchDuty() is not empty. The if-branch above
              // is intentionally empty.
              GroupTitleView(title = "${dateStr(viewModel.currentDate)}班次",
                  bottomPadding = 5.dp) {
                // The card and remark taps in ScheduleDutyRow set formType, and the dialog checks
                // at the end of this column act on it.
                CenterRow(padding = 10.dp) {

                  ScheduleDutyRow(vm = viewModel)

                }
              }
            }
            // The remark is tested separately from the emptiness check above, and shows whenever
            // it is a non-empty string.
            if (viewModel.fetchDuty().remark!="") {
              // When the duty is not empty and has a remark, the remark text appears twice: once
              // in the duty row above and again in this group.
              GroupTitleView(title = "${dateStr(viewModel.currentDate)}备注", bottomPadding = 5.dp) {
                CenterRow(padding = 10.dp) {
                  Text(text = viewModel.fetchDuty().remark)
                }
              }
            }
            // All three buttons below share one padding value so they size alike.
            val buttonContentPadding: PaddingValues = PaddingValues( horizontal = 12.dp, vertical =
                8.dp)
            CenterRow(padding = 5.dp) {
          // This opens the same remark dialog as tapping the remark text itself.
          CancelButton(text = "设置备注", onClick = ShowRemarkFromCardAction(viewModel), fontSize = buttonTextSize, contentPadding = buttonContentPadding)
          // An 18dp Blank separates each pair of buttons.
          Blank(padding = 18.dp)
          // The label follows homeEdit: it reads "finish" while editing is on and "start" while it
          // is off.
          CancelButton(text =
              ifv(viewModel.homeEdit,"完成排班" ,"开启排班"), onClick = MakeEditAction(viewModel), fontSize = buttonTextSize, contentPadding = buttonContentPadding)
          Blank(padding = 18.dp)
          CancelButton(text =
              "第二班次", onClick = ChooseSecondWorkFromCardAction(viewModel), fontSize = buttonTextSize, contentPadding = buttonContentPadding)
            }
            if (viewModel.photoImportService.photoRecovered) {
              // The banner sits between the action buttons and the import button, and is shown
              // only while photoRecovered is true.
              Row(modifier =
                  Modifier.fillMaxWidth().radius(10.dp).background(color =
                  MaterialTheme.colorScheme.surface).padding(start = 12.dp,
                  top = 8.dp, end = 8.dp, bottom = 8.dp).clickable {
                    // The whole banner row is the dismiss target. The × below is only a glyph with
                    // no handler of its own.
                    viewModel.photoImportService.photoRecovered = false
                  }, horizontalArrangement = Arrangement.Start, verticalAlignment =
                  Alignment.CenterVertically) {
                IconView(61017, 12.sp)
                // weight(1f) gives the message all of the row's spare width, which pushes the × to
                // the end.
                Text(modifier =
                    Modifier.padding(start = 4.dp).weight(1f), text =
                    "拍照识图功能已恢复,可以正常使用了", fontSize = 12.sp, lineHeight = 12.sp)
                Text(modifier =
                    Modifier.padding(start = 10.dp, end = 4.dp), color = Color.Gray, fontSize =
                    15.sp, lineHeight = 15.sp, text = "×")
              }
              // This gap is inside the photoRecovered check, so the space before the import button
              // exists only while the banner shows.
              Blank(10.dp)
            }
            // The photo import button is faded once works or period duties exist
            val photoButtonColor: Color = if (viewModel.works.isNotEmpty() || viewModel.periodDutys.isNotEmpty())
                // Once works or period duties exist, the button is drawn at 45% alpha. It still
                // stays clickable.
                themeColor.copy(alpha = 0.45f) else themeColor
            // The outer row only centres the button; the inner row carries its click, background
            // and padding.
            Row(modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom =
                0.dp), horizontalArrangement = Arrangement.Center, verticalAlignment =
                Alignment.Top) {
              // clickable comes before background and padding, so the touch area covers the whole
              // padded pill. RoundedCornerShape(50) rounds each corner by half the shorter side,
              // which gives fully round ends.
              Row(modifier =
                  Modifier.clickable {
                    // Navigates to the photo import route with an empty argument bundle.
                    navHostController.navigateTo(ScheduleRouter.PhotoImport.route, bundleOf())
                  }.background(color = photoButtonColor, shape =
                  RoundedCornerShape(50)).padding(horizontal = 18.dp, vertical = 8.dp),
                  horizontalArrangement = Arrangement.Start, verticalAlignment =
                  Alignment.CenterVertically) {
                IconView(61003, 13.sp, Color.White)
                Text(modifier =
                    Modifier.padding(start = 5.dp), text = "拍照导入排班", color =
                    Color.White, fontSize = 12.sp, lineHeight = 12.sp)
              }
            }
            // A centred row holding two small text links, 36dp apart.
            Row(modifier =
                Modifier.fillMaxWidth().padding(top = 14.dp), horizontalArrangement =
                Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
              Row(modifier = Modifier.clickable {
                    // Opens the share-data route, also with no arguments.
                    navHostController.navigateTo(ScheduleRouter.ShareData.route, bundleOf())
                  }.padding(horizontal = 8.dp, vertical = 4.dp), horizontalArrangement =
                  Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                IconView(61694, 12.sp,
                    MaterialTheme.colorScheme.secondary)
                Text(modifier =
                    Modifier.padding(start = 3.dp), text = "迁移数据", color =
                    MaterialTheme.colorScheme.secondary, fontSize =
                    11.sp, lineHeight = 11.sp)
              }
              Blank(36.dp)
              Row(modifier =
                  Modifier.clickable {
                    // The tap calls refreshWidgets directly, with no form type or dialog involved.
                    viewModel.refreshWidgets()
                  }.padding(horizontal = 8.dp, vertical = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment =
                  Alignment.CenterVertically) {
                IconView(61540, 12.sp,
                    MaterialTheme.colorScheme.secondary)
                Text(modifier =
                    Modifier.padding(start = 3.dp), text = "刷新小组件", color =
                    MaterialTheme.colorScheme.secondary, fontSize =
                    11.sp, lineHeight = 11.sp)
              }
            }
            //弹窗
            //排班配置
            if (viewModel.formType.isForm("config")) {
              // Each dialog below is chosen by testing viewModel.formType with isForm against a
              // name. These names must match the strings set by the header icons, the hint card
              // and the action classes. Like the others, this dialog calls resetForm when it
              // closes.
              BottomScheduleConfigView {
                viewModel.resetForm()
              }
            }
            //选择工程类型
            if (viewModel.formType.isForm("chooseProject")) {
              // Only this chooser also receives the nav controller; the work choosers get just the
              // view model.
              BottomProjectChooseView(nav = navHostController, viewModel = viewModel)
            }
            //选择主班次
            if (viewModel.formType.isForm("chooseFirstWork")) {
              // Shown when FirstWorkClickAction finds a second shift on the chosen day.
              BottomFirstWorkChooseView(viewModel)
            }
            //选择副班次
            if (viewModel.formType.isForm("chooseSecondWork")) {
              // Shown both from the second shift card and from the third button under the day's
              // shift.
              BottomSecondWorkChooseView(viewModel)
            }
            //显示输入框
            if (viewModel.formType.isForm("showRemark")) {
              // The dialog is prefilled with the current duty's remark. Confirming writes through
              // setRemark, and cancelling only resets the form.
              ShowInputDialog(value =
                  viewModel.fetchDuty().remark,
                  showclose = true, onChange = {
                    viewModel.setRemark(it)
                  }, onCancel = {
                    viewModel.resetForm()
                  })
            }
          }
      // This is a sibling of the scrolling column and is declared after it, so it draws on top at
      // the top centre and does not move with the scroll.
      RemarkBubbleView(viewModel = viewModel, modifier = Modifier.align(alignment = Alignment.TopCenter))
    }
  }
}

/**
 * A bottom dialog that lists the works allowed in the first slot. Each row is drawn by
 * ScheduleWorkItem, and closing the dialog calls resetForm.
 */
@Composable
public fun BottomFirstWorkChooseView(viewModel: ScheduleMasterViewModel) {
  // duty is read once each time this function runs, and the filter inside the dialog compares
  // against its secondWorkUuid.
  val duty: ScheduleDuty = viewModel.fetchDuty()
  BottomDialogView(title = "选择第一班次", showNeg = true, minHeight = 500.dp, onClose = {
        viewModel.resetForm()
      }) {
    // Complex works and the work already picked as the second one are left out, so both slots can
    // never hold the same work.
    val works: List<ScheduleWork> = viewModel.works.filter{!it.complex&&it.uuid!=duty.secondWorkUuid}

    ListDataView<ScheduleWork>(list = works) {
          ScheduleWorkItem(viewModel, this)
        }
  }
}

/**
 * Like BottomFirstWorkChooseView, except the list is built before the dialog and always ends with
 * a cancel entry, so it is never empty.
 */
@Composable
public fun BottomSecondWorkChooseView(viewModel: ScheduleMasterViewModel) {
  // filter returns a read-only List, so toMutableList is needed before the cancel entry can be
  // added.
  val duty: ScheduleDuty = viewModel.fetchDuty()
  // This mirrors the first list: complex works and the current first work are excluded.
  val worklist: MutableList<ScheduleWork> = viewModel.works.filter{!it.complex&&it.uuid!=duty.workUuid}.toMutableList()
  // An entry with an empty uuid is appended last and labelled as cancelling the second work. It is
  // always present, even when no other work qualifies.
  worklist.add(ScheduleWork("","取消第二班次"))
  // Closing without a choice only calls resetForm, the same as in the first chooser.
  BottomDialogView(title = "选择第二班次", showNeg = true, minHeight = 500.dp, onClose = {
        viewModel.resetForm()
      }) {
    // For example, if works holds the current first work A and a complex work B, both are filtered
    // out and the dialog lists only the cancel entry.
    ListDataView<ScheduleWork>(list = worklist){
      ScheduleWorkItem(viewModel, this)
    }
  }
}

/** 关闭配置提示，逻辑委托给 ViewModel。 */
internal class CloseConfigHintAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // Holds no state of its own; every effect comes from closeConfigHint.
        viewModel.closeConfigHint()
    }
}

/** 进入排班编辑。 */
internal class MakeEditAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // Passes true; FirstWorkClickAction calls makeEdit without an argument.
        viewModel.makeEdit(true)
    }
}

/** 打开“选择第二排班”表单。 */
internal class ChooseSecondWorkFromCardAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // Same effect as SecondWorkClickAction, with no check that a second shift exists.
        viewModel.formType = FormType("chooseSecondWork")
    }
}

/** 切换到“备注详情”表单。 */
internal class ShowRemarkFromCardAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // Identical effect to ShowRemarkAction; both set the "showRemark" form type.
        viewModel.formType = FormType("showRemark")
    }
}
