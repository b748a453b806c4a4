package cn.eldalio.workplan.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import cn.eldalio.workplan.main.MainActivity
import cn.eldalio.workplan.model.MonthDateInfo
import cn.eldalio.workplan.util.ifv
import cn.eldalio.workplan.widget.calendar.WidgetVerticalView
import cn.eldalio.workplan.widget.calendar.WidgetCapsuleView

@Composable
fun MediumWeekRow(
    data: WidgetDataModel,
    week: List<MonthDateInfo>,
    dateFont: Int,
    modifier: GlanceModifier,
) = Row(modifier = modifier) {
    // Each day gets an equal weight, so the cells split the row width evenly whatever the week's
    // length.
    week.forEach { day ->
        MediumDayCell(
            data = data,
            cell = day,
            dateFont = dateFont,
            modifier = GlanceModifier.defaultWeight().fillMaxHeight(),
        )
    }
}

@Composable
fun MediumDayCell(
    data: WidgetDataModel,
    cell: MonthDateInfo,
    dateFont: Int,
    modifier: GlanceModifier,
) {
    val widget = data.widgetConfig
    // Unparsable font sizes fall back to defaults; parsed ones are clamped to the supported range.
    val workSize = widget.workFontSize.toIntOrNull()?.coerceIn(8, 11) ?: 9
    val timeSize = widget.timeFontSize.toIntOrNull()?.coerceIn(7, 10) ?: 8

    // The whole cell, blank ones too, opens MainActivity with no parameters.
    Column(
        modifier = modifier
            .clickable(actionStartActivity(MainActivity::class.java, actionParametersOf()))
            .padding(horizontal = 1.dp, vertical = 1.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A cell with an empty day still takes its weighted slot but shows nothing.
        if (cell.day != "") {
            // The date row is 1.3× the font but at least 22dp: font 14 gives 18.2, raised to 22;
            // font 20 gives 26.
            Row(
                modifier = GlanceModifier.fillMaxWidth().height((dateFont * 1.3f).coerceAtLeast(22f).dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = cell.day,
                    style = TextStyle(
                        color = ifv(cell.today, widget.todayProvider(), widget.textProvider()),
                        fontSize = dateFont.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )
                Spacer(GlanceModifier.width(2.dp))
                // A holiday outranks a worked day, which outranks the plain lunar day; both
                // festival cases apply only when showFestival is on.
                val dayTip = if (widget.showFestival && cell.holiday) {
                    cell.lunarDay
                } else if (widget.showFestival && cell.work) {
                    "调班"
                } else if (widget.showLunar) {
                    cell.lunarDay
                } else {
                    ""
                }
                // An empty tip draws no vertical view at all.
                if (dayTip != "") {
                    WidgetVerticalView(dayTip, color = widget.tintProvider(), fontSize = 6.sp)
                }
            }
            // An empty duty name means nothing is assigned, so no capsule is drawn.
            val duty = data.fetchDutyWork(cell.date)
            if (duty.name != "") {
                WidgetCapsuleView(duty, workSize, widget.showBeginTime, widget.showEndTime, timeSize)
            }
            val deputy = data.fetchSecondDutyWork(cell.date)
            if (deputy.name != "") {
                WidgetCapsuleView(deputy, workSize, widget.showBeginTime, widget.showEndTime, timeSize)
            }
            if (widget.showRemark) {
                val remark = data.fetchDutyRemark(cell.date)
                if (remark != "") {
                    // A single line keeps a long remark from making the cell taller.
                    Text(
                        text = remark,
                        maxLines = 1,
                        style = TextStyle(color = widget.markProvider(), fontSize = 7.sp),
                    )
                }
            }
        }
    }
}
