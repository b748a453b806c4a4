package cn.eldalio.workplan.module.schedule.views.biz

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.eldalio.workplan.model.MonthDateInfo
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.tap
import cn.eldalio.workplan.ui.component.nav.IconView
import cn.eldalio.workplan.ui.component.nav.TwoColumnView
import cn.eldalio.workplan.ui.theme.deleteColor
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.dateStr
import cn.eldalio.workplan.util.ifv
import cn.eldalio.workplan.util.mainBg
import cn.eldalio.workplan.util.radius
import cn.qsfty.workplan.component.CalendarHeaderView
import cn.qsfty.workplan.component.VerticalView

import java.util.Date

@Composable
fun ScheduleCalendarView(viewModel: ScheduleMasterViewModel) {
    // Recomputed only when viewModel.currentDate changes. Moving to another day in the same month
    // yields the same month start.
    val initialMonth = remember(viewModel.currentDate) {
        MyDateTool.getStartDayOfMonth(viewModel.currentDate)
    }
    // Hiding festivals passes an empty map, so no holiday data reaches the pager.
    val holidayMap = remember(viewModel.config.showFestival, viewModel.holidayMap) {
        if (viewModel.config.showFestival) viewModel.holidayMap else emptyMap()
    }
    // Keyed on every setting that changes a month grid, so a new empty cache replaces grids built
    // under old settings.
    val calendarCache = remember(
        viewModel.config.isMondayFirst,
        viewModel.config.fillCalendar,
        viewModel.config.showFestival,
        viewModel.holidayMap
    ) {
        mutableMapOf<String, List<List<MonthDateInfo>>>()
    }
    // On duplicate uuids, associateBy keeps the last work.
    val workMap = viewModel.works.associateBy { it.uuid }
    // Unknown or missing work uuids fall back to an empty ScheduleWork. Two duties on the same day
    // keep only the last.
    val dutyMap = viewModel.dutys.associate { duty ->
        val work = workMap[duty.workUuid] ?: ScheduleWork()
        val work2 = workMap[duty.secondWorkUuid] ?: ScheduleWork()
        duty.day to CalendarDayUi(work, work2, duty.remark)
    }
    // Remembered without a key, so the anchor changes only through the effect below, never by
    // recomposition alone.
    val currentMonth = remember { mutableStateOf(initialMonth) }
    val scope = rememberCoroutineScope()
    // The pager starts in the middle so it can move in both directions
    val baseIndex = Int.MAX_VALUE / 2
    val carouseState = rememberLazyListState(initialFirstVisibleItemIndex = baseIndex)

    val snap = rememberSnapFlingBehavior(carouseState)

    val currentCarouselVisibleIndex by remember {
        derivedStateOf { carouseState.firstVisibleItemIndex }
    }
    // Page offset from baseIndex is applied to the anchor month. For example, with anchor March
    // and index baseIndex + 2, the result is the first day of May. The view model is written only
    // when that month differs both from initialMonth and from its current date. This stops the
    // effect from reacting to its own realignment, which sets the index back to baseIndex and
    // gives diff 0.
    LaunchedEffect(key1 = currentCarouselVisibleIndex) {
        val diff = currentCarouselVisibleIndex - baseIndex
        val currentMonth0 = currentMonth.value
        val currentMonth1 = MyDateTool.gapMonth(currentMonth0, diff)
        val currentMonth2 = MyDateTool.getStartDayOfMonth(currentMonth1)

        if (dateStr(currentMonth2) != dateStr(initialMonth)
            && dateStr(viewModel.currentDate) != dateStr(currentMonth2)
        ) {
            viewModel.currentDate = currentMonth2
            viewModel.doChange()
        }
    }

    // When the view model's date moves to another month (page swipe, bottom buttons or a tapped
    // day), the anchor is reset to that month and the pager jumps back to baseIndex. Later offsets
    // then count from the new anchor instead of piling up. Nothing happens when the anchor already
    // matches.
    LaunchedEffect(key1 = initialMonth) {
        if (dateStr(initialMonth) != dateStr(currentMonth.value)) {
            currentMonth.value = initialMonth
            if (carouseState.firstVisibleItemIndex != baseIndex) {
                carouseState.scrollToItem(baseIndex)
            }
        }
    }

    GroupView(contentPadding = 2.dp) {
        CalendarHeaderView(viewModel.config.isMondayFirst)
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(baseIndex) {
                    this.handleCalendarSwipe(scope, baseIndex, carouseState)
                },
            state = carouseState,
            flingBehavior = snap,
            userScrollEnabled = false,
            content = {
                monthPagerItems(
                    baseIndex = baseIndex,
                    monthInfoCache = calendarCache,
                    anchorMonthStart = currentMonth,
                    viewModel = viewModel,
                    holidayMap = holidayMap,
                    dutyUiMap = dutyMap
                )
            }
        )
        BottomNavView(viewModel)
    }

}

@Composable
fun ScheduleCalendarMonthView(
    viewModel: ScheduleMasterViewModel,
    monthInfos: List<List<MonthDateInfo>>,
    content: @Composable ((Date) -> Unit)
) {
    ScheduleCalendarBodyView(viewModel, monthInfos, content)
}


@Composable
fun BottomNavView(viewModel: ScheduleMasterViewModel) {
    TwoColumnView {
        Row(
            modifier = Modifier
                .mainBg(6.dp)
                .clickable { bottomNavPrevious(viewModel) }
                .padding(horizontal = 10.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconView(
                nameIndex = 60000,
                textColor = Color.Gray
            )
            Blank(3.dp)
            Text(
                text = "上个月",
                color = Color.Gray
            )
        }
        // The Today button is shown only while the selected date string differs from today's.
        if (viewModel.currentDateStr != MyDateTool.toDateString(Date())) {
            Text(
                modifier = Modifier
                    .mainBg(6.dp)
                    .clickable { bottomNavToday(viewModel) }
                    .width(60.dp)
                    .height(30.dp)
                    .wrapContentSize(),
                text = "今天",
                fontSize = 12.sp,
                color = deleteColor
            )
        }

        Row(
            modifier = Modifier
                .mainBg(6.dp)
                .clickable { bottomNavNext(viewModel) }
                .padding(horizontal = 10.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "下个月",
                color = Color.Gray
            )
            Blank(3.dp)
            IconView(
                nameIndex = 60012,
                textColor = Color.Gray
            )
        }
    }
}

@Composable
fun ScheduleCalendarBodyView(
    viewModel: ScheduleMasterViewModel,
    monthInfos: List<List<MonthDateInfo>>,
    content: (@Composable (Date) -> Unit)
) {
    // If the configured size cannot be converted, 17sp is used.
    val fontSizeSp = runCatching {
        viewModel.config.dateFontSize.toInt().sp
    }.getOrDefault(17.sp)
    // Larger fonts get wider and taller day cells. For example, 22sp falls in the second band and
    // gives 30dp wide and 38dp high; 17sp gives 26dp by 36dp.
    val dayWidth = when {
        fontSizeSp.value >= 24f -> 34.dp
        fontSizeSp.value >= 20f -> 30.dp
        else -> 26.dp
    }
    val dayHeight = when {
        fontSizeSp.value >= 24f -> 42.dp
        fontSizeSp.value >= 20f -> 38.dp
        else -> 36.dp
    }
    Box(contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each row has IntrinsicSize.Min height and each cell uses fillMaxHeight. Together
            // they make every cell in a week as tall as its tallest cell.
            monthInfos.forEach { row ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    row.forEach { item ->
                        val borderColor = ifv(
                            viewModel.isFocus(item.date),
                            themeColor,
                            MaterialTheme.colorScheme.surface
                        )
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .radius(4.dp)
                                .tap {
                                    // Cells with an empty day are not selectable and get no
                                    // content below.
                                    if (item.day != "") {
                                        viewModel.remarkBubbleDismissed = ""
                                        viewModel.currentDate = item.date
                                    }
                                }
                                .border(
                                    1.dp,
                                    borderColor,
                                    RoundedCornerShape(6.dp)
                                )
                                .padding(horizontal = 2.dp)
                                .weight(1f)
                                .background(
                                    ifv(
                                        viewModel.isFocus(item.date),
                                        themeColor.copy(alpha = 0.2f),
                                        MaterialTheme.colorScheme.surface
                                    )
                                )
                                .padding(vertical = 3.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The lunar column is shown for every day when lunar display is on,
                            // otherwise only for holidays while festivals are shown. It widens the
                            // minimum day box from 40dp to 46dp.
                            val hasLunar = viewModel.config.showLunar || (viewModel.config.showFestival && item.holiday)
                            val dayBoxWidth = if (hasLunar) 46.dp else 40.dp
                            Row(
                                modifier = Modifier
                                    .radius(8.dp)
                                    .background(
                                        ifv(item.today, deleteColor.copy(alpha = 0.08f), Color.Transparent),
                                        RoundedCornerShape(8.dp)
                                    )
                                    .defaultMinSize(minWidth = dayBoxWidth)
                                    .height(dayHeight)
                                    .padding(horizontal = if (hasLunar) 4.dp else 2.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = item.day,
                                    modifier = Modifier.width(dayWidth),
                                    color = item.fetchDayColor(),
                                    fontSize = fontSizeSp,
                                    fontWeight = if (item.today) FontWeight.Bold else FontWeight.Medium,
                                    textAlign = TextAlign.Center,
                                    lineHeight = fontSizeSp
                                )
                                if (hasLunar) {
                                    Box(modifier = Modifier.padding(top = 1.dp), contentAlignment = Alignment.TopStart) {
                                        VerticalView(
                                            item.lunarDay,
                                            item.fetchLunarColor(),
                                            8.sp
                                        )
                                    }
                                }
                            }
                            if (item.day != "") {
                                content(item.date)
                            }
                        }
                    }
                }
                // With the line, rows are separated by 5dp + 1dp + 5dp = 11dp; without it by 10dp.
                if (viewModel.config.showHLine) {
                    Blank(5.dp)
                    Text(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .fillMaxWidth()
                            .height(1.dp),
                        text = ""
                    )
                    Blank(5.dp)
                } else {
                    Blank(10.dp)
                }
            }
        }
    }
}
