/*
 * Renders the schedule screen's month calendar as a horizontally paged LazyRow of month grids,
 * with a weekday header above and previous, today and next buttons below. ScheduleCalendarView
 * turns the view model's duties into a per-day map of works and remark. It hands this map to
 * ScheduleCalendarLazyRowContent, which finds each page's month from the page's offset to a middle
 * base index and caches each month's grid. User scrolling of the row is off: HorizontalDragHandler
 * adds up the drag and animates one page over, and an effect then writes the new month into the
 * view model and calls doChange. When the view model's month changes, a second effect moves the
 * anchor and jumps back to the base index, so the pager stays centred on the shown month.
 */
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
import cn.eldalio.workplan.module.schedule.views.biz.CalendarHeaderView
import cn.eldalio.workplan.module.schedule.views.biz.VerticalView
import java.util.Date
import cn.eldalio.workplan.module.schedule.views.work.Size
import cn.eldalio.workplan.module.schedule.views.work.WorkItemView
import cn.eldalio.workplan.util.color
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.api.FestivalData

@Composable
fun ScheduleCalendarView(viewModel: ScheduleMasterViewModel) {
    // Recomputed only when viewModel.currentDate changes; the result is the first day of that
    // date's month and serves as the pager's target anchor.
    val initialMonth = remember(viewModel.currentDate) {
        MyDateTool.getStartDayOfMonth(viewModel.currentDate)
    }
    // With festivals hidden, getMonthInfo receives an empty holiday map, so no cell carries
    // festival data.
    val holidayMap = remember(viewModel.config.showFestival, viewModel.holidayMap) {
        if (viewModel.config.showFestival) viewModel.holidayMap else emptyMap()
    }
    // The cache is keyed by month string and remembered under the settings that change a grid's
    // content, so toggling Monday-first, fill or festival display, or a new holiday map, drops
    // every cached grid and rebuilds pages on demand.
    val calendarCache = remember(
        viewModel.config.isMondayFirst(),
        viewModel.config.fillCalendar,
        viewModel.config.showFestival,
        viewModel.holidayMap
    ) {
        mutableMapOf<String, List<List<MonthDateInfo>>>()
    }
    // Rebuilt on every recomposition; with duplicate uuids or duplicate days, associateBy and
    // associate keep the last entry.
    val workMap = viewModel.works.associateBy { it.uuid }
    val dutyMap = viewModel.dutys.associate { duty ->
        val work = workMap[duty.workUuid] ?: ScheduleWork()
        val work2 = workMap[duty.secondWorkUuid] ?: ScheduleWork()
        duty.day to CalendarDayUi(work, work2, duty.remark)
    }
    // The anchor month shown at baseIndex; every page reads it to work out its own month, and only
    // the effect below replaces it.
    val currentMonth = remember { mutableStateOf(initialMonth) }
    val scope = rememberCoroutineScope()
    // The pager starts in the middle so it can move in both directions
    val baseIndex = Int.MAX_VALUE / 2
    // Page i shows the anchor month shifted by i minus baseIndex months; with baseIndex
    // 1073741823, index 1073741822 is the month before the anchor.
    val carouselState = rememberLazyListState(initialFirstVisibleItemIndex = baseIndex)

    val snap = rememberSnapFlingBehavior(carouselState)

    // derivedStateOf makes the effect below restart only when the first visible index changes, not
    // on each pixel of an animated scroll.
    val currentCarouselVisibleIndex by remember {
        derivedStateOf { carouselState.firstVisibleItemIndex }
    }
    // Example: a left swipe scrolls to baseIndex + 1, so diff is 1 and pageMonth is the month
    // after the anchor. The view model is written only if that month's string differs from
    // initialMonth's and from currentDate's. The snap back to baseIndex gives diff 0, so pageMonth
    // equals initialMonth and nothing is written again.
    LaunchedEffect(key1 = currentCarouselVisibleIndex) {
        val diff = currentCarouselVisibleIndex - baseIndex
        val anchorMonth = currentMonth.value
        val pageDate = MyDateTool.gapMonth(anchorMonth, diff)
        val pageMonth = MyDateTool.getStartDayOfMonth(pageDate)

        if (dateStr(pageMonth) != dateStr(initialMonth)
            && dateStr(viewModel.currentDate) != dateStr(pageMonth)
        ) {
            viewModel.currentDate = pageMonth
            // Changing currentDate gives initialMonth a new value, which starts the re-anchor
            // effect below.
            viewModel.doChange()
        }
    }

    // Runs when initialMonth changes, whether from a swipe or from the buttons. It makes the new
    // month the anchor and jumps to baseIndex without animation, so the page at the centre index
    // shows the month the view model now holds.
    LaunchedEffect(key1 = initialMonth) {
        if (dateStr(initialMonth) != dateStr(currentMonth.value)) {
            currentMonth.value = initialMonth
            if (carouselState.firstVisibleItemIndex != baseIndex) {
                carouselState.scrollToItem(baseIndex)
            }
        }
    }

    // Taps on in-month days also change currentDate, but the month stays the same, so this effect
    // finds equal strings and leaves the pager alone.
    GroupView(contentPadding = 2.dp) {
        CalendarHeaderView(viewModel.config.isMondayFirst())
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(baseIndex) {
                    this.handleCalendarSwipe(scope, baseIndex, carouselState)
                },
            state = carouselState,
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
        // The bottom buttons set currentDate directly; the pager follows through the initialMonth
        // effect.
        BottomNavView(viewModel)
    }

}

/**
 * Passes the grid and the per-date content straight to ScheduleCalendarBodyView.
 */
@Composable
fun ScheduleCalendarMonthView(
    viewModel: ScheduleMasterViewModel,
    monthInfos: List<List<MonthDateInfo>>,
    content: @Composable ((Date) -> Unit)
) {
    ScheduleCalendarBodyView(viewModel, monthInfos, content)
}


/**
 * Each button runs one of the month actions below, which set currentDate and call doChange.
 */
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
        // The today button appears only when currentDateStr differs from today's string from
        // MyDateTool.toDateString.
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
    // When converting dateFontSize to an Int throws, the size falls back to 17.sp.
    val fontSizeSp = runCatching {
        viewModel.config.dateFontSize.toInt().sp
    }.getOrDefault(17.sp)
    // Width and height step up at 20 and 24 sp; for example 22 sp gives 30.dp by 38.dp, and the 17
    // sp fallback gives 26.dp by 36.dp.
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
            // Each inner list is one week row; IntrinsicSize.Min sizes the row to its tallest
            // cell, so the fillMaxHeight columns line up.
            monthInfos.forEach { row ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Border and background both use isFocus, so the focused day gets a
                    // theme-coloured outline and a 0.2-alpha tint, and other days blend into the
                    // surface.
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
                                    // Cells whose day label is an empty string ignore taps and,
                                    // further down, get no duty content.
                                    if (item.day != "") {
                                        // In-month taps only move currentDate, and with it the
                                        // focus highlight; remarkBubbleDismissed is cleared on
                                        // every tap on a labelled cell.
                                        viewModel.remarkBubbleDismissed = ""
                                        viewModel.currentDate = item.date
                                        // A day of the next or previous month loads that month.
                                        if (!item.currentMonth) viewModel.doChange()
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
                            // Lunar text appears when showLunar is on, or on holiday days when
                            // festivals are shown; it widens the day box from 40.dp to 46.dp and
                            // its padding from 2.dp to 4.dp.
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
                                // A line height equal to the font size keeps the number's text box
                                // inside the fixed dayHeight.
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
                // A week with the separator gets 5.dp, a 1.dp line and 5.dp, 11.dp in all, against
                // a 10.dp plain gap.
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

/**
 * One day's display data, built in ScheduleCalendarView from a duty's two work uuids and its
 * remark.
 */
internal data class CalendarDayUi(
    val firstWork: ScheduleWork,
    val secondWork: ScheduleWork,
    val remark: String
)

@Composable
internal fun DutyDayCell(
    date: Date,
    dutyUiMap: Map<String, CalendarDayUi>,
    viewModel: ScheduleMasterViewModel
) {
    /**
     * Days without a duty get two default works and an empty remark; the first WorkItemView is
     * drawn either way.
     */
    val ui = dutyUiMap[date.dateStr()] ?: CalendarDayUi(ScheduleWork(), ScheduleWork(), "")
    WorkItemView(
        work = ui.firstWork,
        showBeginTime = viewModel.config.showBeginTime,
        showEndTime = viewModel.config.showEndTime,
        workFontSize = viewModel.config.workFontSize,
        timeFontSize = viewModel.config.timeFontSize,
        workRadius = viewModel.config.workRadius,
        size = Size.small,
        padding = 3.dp,
        modifier = Modifier.fillMaxWidth()
    )
    /**
     * The second work is drawn only when its name is not an empty string.
     */
    if (ui.secondWork.name != "") {
        Blank(2.dp)
        WorkItemView(
            work = ui.secondWork,
            showBeginTime = viewModel.config.showBeginTime,
            showEndTime = viewModel.config.showEndTime,
            workFontSize = viewModel.config.workFontSize,
            timeFontSize = viewModel.config.timeFontSize,
            workRadius = viewModel.config.workRadius,
            size = Size.small,
            padding = 3.dp,
            modifier = Modifier.fillMaxWidth()
        )
    }
    if (viewModel.config.showRemark) {
        Text(
            text = ui.remark,
            color = if (viewModel.config.remarkColor.isBlank()) Color.Gray else color(viewModel.config.remarkColor),
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 8.sp
        )
    }
}

/**
 * Both targets are measured from baseIndex, not from the current index, so one gesture moves at
 * most one month from the anchor before the re-anchor effect centres the list again.
 */
internal class HorizontalDragHandler(
    private val scope: CoroutineScope,
    private val baseIndex: Int,
    private val listState: LazyListState,
) {
    suspend fun detect(pointerInputScope: PointerInputScope) {
        val totalDrag = object { var value: Float = 0f }
        pointerInputScope.detectHorizontalDragGestures(
            onDragStart = { totalDrag.value = 0f },
            onDragEnd = {
                scope.launch {
                    // 拖动距离达到 80 时翻到相邻项，否则回到原位置
                    if (abs(totalDrag.value) >= 80f) {
                        // A positive total (finger moving right) shows the previous month; for
                        // example a total of 120 goes to baseIndex - 1, and -50 snaps back to
                        // baseIndex.
                        val target = if (totalDrag.value > 0) baseIndex - 1 else baseIndex + 1
                        listState.animateScrollToItem(target)
                    } else {
                        listState.animateScrollToItem(baseIndex)
                    }
                }
            },
            onDragCancel = {
                scope.launch { listState.animateScrollToItem(baseIndex) }
            },
            onHorizontalDrag = { _, dragAmount ->
                totalDrag.value += dragAmount
            },
        )
    }
}

/**
 * A page's key is its index, so the key stays the same when the anchor moves; the item lambda
 * reads anchorMonthStart.value, so a new anchor recomposes the visible pages.
 */
internal val IndexKey = { index: Int -> index }

internal class ScheduleCalendarLazyRowContent(
    private val baseIndex: Int,
    private val monthInfoCache: MutableMap<String, List<List<MonthDateInfo>>>,
    private val anchorMonthStart: MutableState<Date>,
    private val viewModel: ScheduleMasterViewModel,
    private val holidayMap: Map<String, FestivalData>,
    private val dutyUiMap: Map<String, CalendarDayUi>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The count is Int.MAX_VALUE, but LazyRow composes only the pages near the viewport.
        scope.items(
            count = Int.MAX_VALUE,
            key = IndexKey,
        ) { index ->
            // Month offset of this page relative to the anchor month at baseIndex.
            val offset = index - baseIndex
            val monthStart = MyDateTool.getStartDayOfMonth(
                MyDateTool.gapMonth(anchorMonthStart.value, offset),
            )
            val monthKey = MyDateTool.toMonthString(monthStart)
            // getOrPut builds a month's grid only on its first request; later pages with the same
            // month string reuse it until the remembered cache is replaced.
            val monthCells = monthInfoCache.getOrPut(monthKey) {
                MyDateTool.getMonthInfo(
                    monthStart,
                    viewModel.config.isMondayFirst(),
                    holidayMap,
                    viewModel.config.fillCalendar,
                )
            }
            // fillParentMaxWidth makes each page exactly as wide as the row, so one month fills
            // the view.
            Box(Modifier.fillParentMaxWidth().wrapContentSize(), contentAlignment = Alignment.TopCenter) {
                ScheduleCalendarMonthView(
                    viewModel,
                    monthCells,
                    viewModel.scheduleCalendarMonthContent(dutyUiMap),
                )
            }
        }
    }
}

/**
 * 跳到上一个月
 */
internal class PrevMonthAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            // gapMonth moves one month back and getStartDayOfMonth then gives its first day, so
            // the pager re-anchors to a month start.
            currentDate = MyDateTool.getStartDayOfMonth(MyDateTool.gapMonth(currentDate, -1))
            doChange()
        }
    }
}

/**
 * 回到当前日期
 */
internal class TodayAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            // Uses the current instant rather than a month start, so today's own cell gets the
            // focus highlight after the reload.
            currentDate = Date()
            doChange()
        }
    }
}

/**
 * 跳到下一个月
 */
internal class NextMonthAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            // Same as PrevMonthAction with a +1 month gap; the new date is the first day of the
            // following month.
            currentDate = MyDateTool.getStartDayOfMonth(MyDateTool.gapMonth(currentDate, 1))
            doChange()
        }
    }
}

// The names ScheduleCalendarView calls, over the pieces above.
internal suspend fun PointerInputScope.handleCalendarSwipe(scope: CoroutineScope, baseIndex: Int, listState: LazyListState) =
    HorizontalDragHandler(scope, baseIndex, listState).detect(this)

/**
 * Builds the row's content object and applies it at once to this LazyListScope.
 */
internal fun LazyListScope.monthPagerItems(
    baseIndex: Int,
    monthInfoCache: MutableMap<String, List<List<MonthDateInfo>>>,
    anchorMonthStart: MutableState<Date>,
    viewModel: ScheduleMasterViewModel,
    holidayMap: Map<String, FestivalData>,
    dutyUiMap: Map<String, CalendarDayUi>,
) = ScheduleCalendarLazyRowContent(baseIndex, monthInfoCache, anchorMonthStart, viewModel, holidayMap, dutyUiMap)(this)

/**
 * The returned lambda holds both this view model and dutyUiMap, so each day cell reads them at
 * composition.
 */
internal fun ScheduleMasterViewModel.scheduleCalendarMonthContent(dutyUiMap: Map<String, CalendarDayUi>): @Composable (Date) -> Unit =
    { date -> DutyDayCell(date, dutyUiMap, this) }

/**
 * Used by the previous-month button.
 */
internal fun bottomNavPrevious(viewModel: ScheduleMasterViewModel) = PrevMonthAction(viewModel)()

/**
 * Used by the today button.
 */
internal fun bottomNavToday(viewModel: ScheduleMasterViewModel) = TodayAction(viewModel)()

/**
 * Used by the next-month button.
 */
internal fun bottomNavNext(viewModel: ScheduleMasterViewModel) = NextMonthAction(viewModel)()
