package cn.eldalio.workplan.module.schedule.views.biz

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import cn.eldalio.workplan.api.FestivalData
import cn.eldalio.workplan.model.MonthDateInfo
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.util.MyDateTool

import java.util.Date

internal class ScheduleCalendarLazyRowContent(
    private val baseIndex: Int,
    private val monthInfoCache: MutableMap<String, List<List<MonthDateInfo>>>,
    private val anchorMonthStart: MutableState<Date>,
    private val viewModel: ScheduleMasterViewModel,
    private val holidayMap: Map<String, FestivalData>,
    private val dutyUiMap: Map<String, CalendarDayUi>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Int.MAX_VALUE pages make the row practically endless; pages below baseIndex show earlier
        // months, e.g. baseIndex - 2 is two months before the anchor.
        scope.items(
            count = Int.MAX_VALUE,
            key = scheduleCalendarKey,
        ) { index ->
            // Month offset of this page relative to the anchor month at baseIndex.
            val offset = index - baseIndex
            // Moved to the first day so the cache key and grid start on the same month boundary.
            val monthStart = MyDateTool.getStartDayOfMonth(
                MyDateTool.gapMonth(anchorMonthStart.value, offset),
            )
            val monthDate = MyDateTool.toMonthString(monthStart)
            // Grids are built once per month string and reused when a page is recomposed or
            // scrolled back to.
            val monthCells = monthInfoCache.getOrPut(monthDate) {
                MyDateTool.getMonthInfo(
                    monthStart,
                    viewModel.config.isMondayFirst,
                    holidayMap,
                    viewModel.config.fillCalendar,
                )
            }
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
