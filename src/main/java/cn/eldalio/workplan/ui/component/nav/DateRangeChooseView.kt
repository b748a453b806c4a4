/*
 * Shows a date range as two tappable dates and edits it in a dialog that holds two calendar views
 * embedded with AndroidView. The composable keeps the dialog flag, which side was tapped, and one
 * Calendar state per end. These states are rebuilt from value whenever the caller passes a
 * different range. DateRangeBeginDateListener writes the begin calendar and pushes the end forward
 * when begin passes it, and the confirm action receives onChange along with both calendar states.
 */
package cn.eldalio.workplan.ui.component.nav

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import cn.eldalio.workplan.ui.android.lunar.GregorianLunarCalendarView
import cn.eldalio.workplan.ui.component.model.kt.RangeDate
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.MyDateTool
import java.util.Calendar

/**
 * Plain accessors over MutableState, so the listener and the actions read and write the very state
 * objects the composable remembers.
 */
internal fun setDateRangeShowDialog(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setDateRangeFocusType(state: MutableState<String>, value: String) { state.value = value }
internal fun dateRangeBeginCalendar(state: MutableState<Calendar>): Calendar = state.value
internal fun dateRangeEndCalendar(state: MutableState<Calendar>): Calendar = state.value
internal fun setDateRangeBegin(state: MutableState<Calendar>, value: Calendar) { state.value = value }
internal fun setDateRangeEnd(state: MutableState<Calendar>, value: Calendar) { state.value = value }

/** Begin-date listener: keeps end no earlier than begin (mirror of DateRangeEndDateListener). */
internal class DateRangeBeginDateListener(
    private val beginState: MutableState<Calendar>,
    private val endState: MutableState<Calendar>
) : GregorianLunarCalendarView.OnDateChangedListener {
    override fun onDateChanged(data: GregorianLunarCalendarView.CalendarData) {
        setDateRangeBegin(beginState, data.calendar)
        // Only a begin strictly later than the end moves the end; equal instants leave it alone.
        // The end then holds the same Calendar object as begin, not a copy.
        if (dateRangeBeginCalendar(beginState).time > dateRangeEndCalendar(endState).time) {
            setDateRangeEnd(endState, dateRangeBeginCalendar(beginState))
        }
    }
}

/**
 * If parseDate throws, the calendar keeps the current time.
 */
private fun toCalendar(s: String): Calendar = Calendar.getInstance().apply {
    runCatching { time = MyDateTool.parseDate(s) }
}

/** "begin ~ end"; tapping either side opens a dialog with a wheel for each date. */
@Composable
fun DateRangeChooseView(value: RangeDate, onChange: (RangeDate) -> Unit) {
    // Unkeyed, so the dialog flag and the focused side survive a new value from the caller.
    val showDialog = remember { mutableStateOf(false) }
    val focusType = remember { mutableStateOf("") }
    // Keyed on value. RangeDate is a data class, so a range with different dates recreates both
    // states and drops any unconfirmed edits.
    val beginState = remember(value) { mutableStateOf(toCalendar(value.beginDate)) }
    val endState = remember(value) { mutableStateOf(toCalendar(value.endDate)) }
    // The tapped side only decides which label is highlighted; both calendars are always shown.
    val open = { type: String ->
        setDateRangeFocusType(focusType, type)
        setDateRangeShowDialog(showDialog, true)
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(value.beginDate, modifier = Modifier.clickable { open("begin") }.padding(8.dp), fontSize = 15.sp)
        Text("~", color = Color.Gray)
        Text(value.endDate, modifier = Modifier.clickable { open("end") }.padding(8.dp), fontSize = 15.sp)
    }
    if (showDialog.value) {
        // The embedded Android views take colours as ARGB ints.
        val theme = themeColor.toArgb()
        val divider = MaterialTheme.colorScheme.surfaceVariant.toArgb()
        // One action serves both an outside tap and the cancel button. It is given the flag and
        // focus states but neither calendar state.
        val dismiss = DateRangeDismissAction(showDialog, focusType)
        AlertDialog(
            onDismissRequest = dismiss,
            confirmButton = {
                TextButton(onClick = DateRangeConfirmAction(onChange, showDialog, focusType, beginState, endState)) { Text("确定") }
            },
            dismissButton = { TextButton(onClick = dismiss) { Text("取消") } },
            text = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text("开始日期", color = if (focusType.value == "begin") themeColor else Color.Gray, fontSize = 13.sp)
                    AndroidView(
                        factory = DateRangeCalendarFactory,
                        update = DateRangeBeginViewInit(theme, divider, beginState, endState),
                    )
                    Text("结束日期", color = if (focusType.value == "end") themeColor else Color.Gray, fontSize = 13.sp)
                    AndroidView(
                        factory = DateRangeCalendarFactory,
                        update = DateRangeEndViewInit(theme, divider, endState, beginState),
                    )
                }
            },
        )
    }
}
