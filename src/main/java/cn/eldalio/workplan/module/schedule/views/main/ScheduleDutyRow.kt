/*
 * Shows the chosen day's shift cards and remark, and sends taps to ScheduleMasterViewModel. Each
 * piece is a small class that holds only the view model. The content classes read the first and
 * second duty work for currentDate, plus the remark. The action classes only set formType or call
 * makeEdit. ScheduleHomeView then turns that form type into the matching chooser or remark dialog.
 * Nothing is cached here, so every value is read again from the view model each time it is
 * composed.
 */
package cn.eldalio.workplan.module.schedule.views.main

import androidx.compose.runtime.Composable
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import cn.eldalio.workplan.module.schedule.views.work.WholeWorkItemView
import cn.eldalio.workplan.util.Blank
import androidx.compose.ui.graphics.Color
import cn.eldalio.workplan.ui.component.nav.SmallTipText
import cn.eldalio.workplan.util.color
import kotlin.text.isBlank
import cn.eldalio.workplan.model.FormType

/** The chosen day's shift card(s), then its remark; tapping a card or the remark opens its chooser. */
@Composable
fun ScheduleDutyRow(vm: ScheduleMasterViewModel) {
    // A new content object is built and invoked on every composition; it holds only the view
    // model, so nothing carries over between compositions. RemarkContent is always called,
    // whatever the remark text.
    WorkItemsContent(vm)()
    RemarkContent(vm)()
}

/**
 * 渲染第一份排班；若存在第二份，则额外渲染第二份排班卡片。
 */
internal class WorkItemsContent(private val viewModel: ScheduleMasterViewModel) : @Composable () -> Unit {

    /**
     * Both fetches pass viewModel.currentDate, so the cards follow whichever day was last
     * assigned, for example by the month picker on the home screen.
     */
    @Composable
    override fun invoke() {
        // Rendered unconditionally; only the second card depends on the name check.
        WholeWorkItemView(
            viewModel.fetchDutyWork(viewModel.currentDate),
            modifier = Modifier.clickable(onClick = FirstWorkClickAction(viewModel))
        )
        // Same empty-name test as FirstWorkClickAction; changing one without the other puts the
        // cards out of step with the click behaviour.
        if (viewModel.fetchSecondDutyWork(viewModel.currentDate).name != "") {
            // The spacer sits only between two cards, so a single card has no gap after it.
            Blank()
            WholeWorkItemView(
                viewModel.fetchSecondDutyWork(viewModel.currentDate),
                modifier = Modifier.clickable(onClick = SecondWorkClickAction(viewModel))
            )
        }
    }
}

/**
 * 渲染单条班次备注。
 * 未配置备注颜色时使用灰色。
 */
internal class RemarkContent(private val viewModel: ScheduleMasterViewModel) : @Composable () -> Unit {

    /**
     * A blank or whitespace-only remarkColor falls back to gray, so color only receives non-blank
     * text; tapping opens the remark form.
     */
    @Composable
    override fun invoke() {
        // 备注文字
        SmallTipText(
            viewModel.fetchDuty().remark,
            fontColor = if (viewModel.config.remarkColor.isBlank()) Color.Gray else color(viewModel.config.remarkColor),
            clickable = true,
            onClick = ShowRemarkAction(viewModel)
        )
    }
}

/**
 * 点击第一份排班卡片的分发动作。
 * 先读取第二份排班，若存在则切换到选择第一排班表单，否则直接进入编辑排班。
 */
internal class FirstWorkClickAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // An empty name means there is no second shift, so there is nothing to choose between.
        if (viewModel.fetchSecondDutyWork(viewModel.currentDate).name != "") {
            // ScheduleHomeView shows BottomFirstWorkChooseView for this form type. That list
            // leaves out the second work, so both slots cannot end up holding the same work.
            viewModel.formType = FormType("chooseFirstWork")
        } else {
            viewModel.makeEdit()
        }
    }
}

/** 点击第二份排班卡片时切换到选择第二排班表单。 */
internal class SecondWorkClickAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // Always opens the chooser; the first card may skip straight to editing.
        viewModel.formType = FormType("chooseSecondWork")
    }
}

/** 点击备注时切换到“备注详情”表单。 */
internal class ShowRemarkAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // Uses the same "showRemark" form type as ShowRemarkFromCardAction.
        viewModel.formType = FormType("showRemark")
    }
}
