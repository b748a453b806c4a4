/*
 * Shows the month of currentDateStr between previous and next arrows, and opens a dialog to pick
 * any month. The date is parsed on every composition and falls back to now if parsing throws. The
 * dialog browses years through chooseYear and marks the current month. The arrows and month cells
 * report through onDateChange via action classes, and the month cells always pass day "1".
 * chooseYear and chooseMonth are remembered per currentDateStr, so each new date resets the dialog
 * to that date's year and month.
 */
package cn.eldalio.workplan.ui.component.nav

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.SelectDO
import java.util.Calendar
import java.util.Date

/**
 * Plain accessors over MutableState, shared with the action classes that change the year, the
 * month and the dialog flag.
 */
internal fun setMonthChooseShowDialog(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setMonthChooseYear(state: MutableState<String>, value: String) { state.value = value }
internal fun setMonthChooseMonth(state: MutableState<String>, value: String) { state.value = value }
internal fun monthChooseYear(state: MutableState<String>): String = state.value
internal fun monthChooseMonth(state: MutableState<String>): String = state.value

/** "< yyyy年MM月 >"; the title opens a year/month chooser. Reports the first day of the chosen month. */
@Composable
fun MonthChooseView(
    currentDateStr: String,
    fontSize: TextUnit = 16.sp,
    showMore: Boolean = true,
    onDateChange: (String) -> Unit,
) {
    val date = runCatching { MyDateTool.parseDate(currentDateStr) }.getOrDefault(Date())
    val cal = Calendar.getInstance().apply { time = date }
    val year = cal.get(Calendar.YEAR).toString()
    // Calendar.MONTH counts from 0, hence the +1. The string stays unpadded, e.g. "3", so it
    // matches the "$m" compared in the grid; it is padded to "03" only in the title.
    val month = (cal.get(Calendar.MONTH) + 1).toString()
    val showDialog = remember { mutableStateOf(false) }
    val chooseYear = remember(currentDateStr) { mutableStateOf(year) }
    val chooseMonth = remember(currentDateStr) { mutableStateOf(month) }

    Row(verticalAlignment = Alignment.CenterVertically) {
        // The arrows are given the parsed date, not the dialog's year, so they step from the date
        // on display.
        IconView(60000, fontSize, modifier = Modifier.clickable(onClick = MonthPreviousAction(onDateChange, date)).padding(8.dp))
        Text(
            "${year}年${month.padStart(2, '0')}月" + if (showMore) " ▾" else "",
            modifier = Modifier.clickable(onClick = OpenMonthDialogAction(showDialog)),
            fontSize = fontSize,
        )
        IconView(60012, fontSize, modifier = Modifier.clickable(onClick = MonthNextAction(onDateChange, date)).padding(8.dp))
    }

    if (showDialog.value) {
        // Always numeric, because it starts from Calendar.YEAR and only changes through the ±1
        // strings built below.
        val y = monthChooseYear(chooseYear).toInt()
        // The only button closes the dialog; choosing a month cell is what reports a date.
        AlertDialog(
            onDismissRequest = { setMonthChooseShowDialog(showDialog, false) },
            confirmButton = { TextButton(onClick = { setMonthChooseShowDialog(showDialog, false) }) { Text("取消") } },
            title = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // y ± 1 is computed on each composition, so each tap moves exactly one year
                    // from the year currently shown.
                    IconView(60000, 20.sp, modifier = Modifier.clickable(onClick = MonthChooseYearAction((y - 1).toString(), chooseYear)).padding(8.dp))
                    Text("${y}年")
                    IconView(60012, 20.sp, modifier = Modifier.clickable(onClick = MonthChooseYearAction((y + 1).toString(), chooseYear)).padding(8.dp))
                }
            },
            text = {
                Column {
                    (1..12).chunked(4).forEach { row ->
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                            // The twelve months form three rows of four cells, each weighted
                            // equally across its row.
                            row.forEach { m ->
                                val select = SelectDO("${m}月", "$m")
                                // Highlights a month only while the dialog shows the displayed
                                // year; after stepping one year away, no cell is marked.
                                val focus = monthChooseYear(chooseYear) == year && monthChooseMonth(chooseMonth) == "$m"
                                Text(
                                    select.text,
                                    modifier = Modifier
                                        .weight(1f)
                                        .clickable(onClick = MonthChooseMonthAction(select, onDateChange, "1", chooseMonth, showDialog, chooseYear))
                                        .padding(vertical = 12.dp),
                                    textAlign = TextAlign.Center,
                                    color = if (focus) themeColor else Color.Unspecified,
                                )
                            }
                        }
                    }
                }
            },
        )
    }
}
