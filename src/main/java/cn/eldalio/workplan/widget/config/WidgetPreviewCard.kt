/*
 * Draws a Compose preview of the month-calendar widget from a WidgetDataModel and its
 * WidgetConfig. WidgetPreviewCard reads font sizes from the config, picks day-cell dimensions from
 * the date size, and stacks a header row, a weekday row and one row per entry of data.monthInfos
 * over an optional custom background bitmap. Each date is handed to PreviewDayCell, which draws
 * the day number and a vertical lunar label, and for non-blank days up to two shift pills from
 * PreviewWorkPill and a remark. bgVersion is only a cache key, so a caller must change it to make
 * a new background image load.
 */
package cn.eldalio.workplan.widget.config

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.eldalio.workplan.model.MonthDateInfo
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.ui.theme.importantColor
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.color
import cn.eldalio.workplan.util.radius
import cn.eldalio.workplan.widget.WidgetBackgroundStore
import cn.eldalio.workplan.widget.WidgetConfig
import cn.eldalio.workplan.widget.WidgetDataModel
import cn.eldalio.workplan.widget.calendar.capsuleTextColor

// 配置页中的小组件预览卡片。
@Composable
fun WidgetPreviewCard(
    data: WidgetDataModel,
    bgVersion: Int,
    modifier: Modifier = Modifier,
) {
    val config = data.widgetConfig
    val context = LocalContext.current
    // The bitmap is remembered across recompositions and reloaded only when useCustomBg flips or
    // bgVersion changes. When useCustomBg is false the value is null, and the body falls back to
    // the plain bgColor fill further down.
    val bgBitmap = remember(config.useCustomBg, bgVersion) {
        if (config.useCustomBg) WidgetBackgroundStore.loadBitmap(context, 400) else null
    }
    // If the conversion throws, the default is used, so a bad setting still renders: date falls
    // back to 17, work and time to 11.
    val dateFontSize = runCatching { config.dateFontSize.toInt() }.getOrDefault(17)
    val dateFontSp = dateFontSize.sp
    val workFontSize = runCatching { config.workFontSize.toInt() }.getOrDefault(11)
    val timeFontSize = runCatching { config.timeFontSize.toInt() }.getOrDefault(11)
    // Cell size steps with the date font size. For example, 17 gives 26 by 30 dp, 20 to 23 gives
    // 30 by 35 dp, and 24 or more gives 34 by 40 dp, so larger digits are not clipped.
    val dayWidth = when {
        dateFontSize >= 24 -> 34.dp
        dateFontSize >= 20 -> 30.dp
        else -> 26.dp
    }
    val dayHeight = when {
        dateFontSize >= 24 -> 40.dp
        dateFontSize >= 20 -> 35.dp
        else -> 30.dp
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .radius(8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The image is drawn first so the header and grid paint over it. matchParentSize makes it
        // take the size of the Column beside it, and Crop fills that area without distortion.
        if (bgBitmap != null) {
            Image(
                bitmap = bgBitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
        }

        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color(config.headerBg).copy(alpha = config.headerOpacity))
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight pushes the three month labels to the right edge, and maxLines keeps a
                // long year-month title on one line.
                Text(
                    text = data.year + data.month,
                    modifier = Modifier.weight(1f),
                    color = color(config.headerTextColor),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
                // These are static previous, current and next month labels with no click handling.
                // The spacer is skipped for the first label so the gaps fall only between items.
                listOf("上个月", "本月", "下个月").forEachIndexed { index, item ->
                    if (index > 0) Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = item,
                        color = color(config.headerTextColor),
                        fontSize = 10.sp,
                    )
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (bgBitmap == null) Modifier.background(color(config.bgColor).copy(alpha = config.opacity)) else Modifier)
                    .padding(horizontal = 5.dp),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The order of the weekday labels follows mondayFirst. Each label has weight
                    // 1f like the day cells, so the columns line up only if every week row has as
                    // many entries as the header.
                    MyDateTool.getMonthHeaderInfo(config.mondayFirst).forEach { day ->
                        Text(
                            text = day,
                            modifier = Modifier.weight(1f),
                            color = color(config.textColor),
                            fontSize = 10.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }

                // Each inner list is one week, and its cells share the row width equally through
                // weight 1f.
                data.monthInfos.forEach { row ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                    ) {
                        row.forEach { dateInfo ->
                            PreviewDayCell(
                                model = data,
                                config = config,
                                info = dateInfo,
                                dateFontSize = dateFontSp,
                                dayWidth = dayWidth,
                                dayHeight = dayHeight,
                                workFontSize = workFontSize,
                                timeFontSize = timeFontSize,
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(5.dp))
            }
        }
    }
}

@Composable
private fun PreviewDayCell(
    model: WidgetDataModel,
    config: WidgetConfig,
    info: MonthDateInfo,
    dateFontSize: TextUnit,
    dayWidth: Dp,
    dayHeight: Dp,
    workFontSize: Int,
    timeFontSize: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .radius(4.dp)
            .padding(horizontal = 2.dp, vertical = 1.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .width(dayWidth)
                .height(dayHeight),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Today gets a 2 dp rounded border in importantColor. Other days get no border, so the
            // box size stays the same either way.
            Box(
                modifier = Modifier
                    .width(dayWidth)
                    .height(dayHeight)
                    .then(if (info.today) Modifier.border(2.dp, importantColor, RoundedCornerShape(6.dp)) else Modifier),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = info.day,
                    modifier = Modifier.align(Alignment.Center),
                    color = color(config.textColor),
                    fontSize = dateFontSize,
                    textAlign = TextAlign.Center,
                )
            }

            // The lunar column shows on every day when showLunar is on. When only showFestival is
            // on, it shows just on holidays. Holidays use themeColor, and other days take their
            // colour from fetchLunarColor with tintColor.
            if (config.showLunar || (config.showFestival && info.holiday)) {
                val lunarColor = if (info.holiday) themeColor else info.fetchLunarColor(config.tintColor)
                // Joining the characters with newlines stacks the label vertically beside the
                // number. For example, a two-character label becomes two lines, and the 7 sp line
                // height keeps the stack short enough to fit the cell.
                Text(
                    text = info.lunarDay.toCharArray().joinToString("\n"),
                    modifier = Modifier.padding(start = 1.dp),
                    color = lunarColor,
                    fontSize = 6.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 7.sp,
                )
            }
        }

        // A blank day string marks a filler cell outside the month. These cells skip every shift
        // and remark lookup.
        if (info.day != "") {
            val date = info.date
            val work = model.fetchDutyWork(date)
            // The second shift is looked up only when the first one has a name, so a second shift
            // on its own is never shown.
            if (work.name != "") {
                PreviewWorkPill(config, work, workFontSize, timeFontSize)
                val work2 = model.fetchSecondDutyWork(date)
                if (work2.name != "") {
                    PreviewWorkPill(config, work2, workFontSize, timeFontSize)
                }
            }
            if (config.showRemark) {
                val remark = model.fetchDutyRemark(date)
                // The remark is limited to one line so a long note cannot make its week row taller
                // than the others.
                if (remark != "") {
                    Text(
                        text = remark,
                        color = color(config.markColor),
                        fontSize = 8.sp,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

@Composable
private fun PreviewWorkPill(
    config: WidgetConfig,
    work: ScheduleWork,
    workFontSize: Int,
    timeFontSize: Int,
) {
    // Names longer than three characters shrink by 3 sp, but never below 8 sp. With workFontSize
    // 11, a four-character name gets 8 sp and a three-character name keeps 11 sp. With 14, the
    // longer name gets 11 sp.
    val nameFontSize = if (work.name.length > 3) maxOf(8, workFontSize - 3).sp else workFontSize.sp
    Column(
        modifier = Modifier
            .radius(2.dp)
            .background(color(work.theme))
            .padding(horizontal = 3.dp, vertical = 1.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The fixed 40 dp width makes pills in different cells the same width, whatever the name
        // length.
        Text(
            text = work.name,
            modifier = Modifier.width(40.dp),
            color = work.capsuleTextColor(),
            fontSize = nameFontSize,
            textAlign = TextAlign.Center,
        )
        // The time line appears when either flag is set. Its text comes entirely from
        // fetchShownTime.
        if (config.showBeginTime || config.showEndTime) {
            Text(
                text = work.fetchShownTime(),
                modifier = Modifier.width(40.dp),
                color = work.capsuleTextColor(),
                fontSize = timeFontSize.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
