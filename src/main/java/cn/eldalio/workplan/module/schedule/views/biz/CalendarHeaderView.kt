/*
 * Draws the weekday label row above the month grid, plus a helper that stacks text one character
 * per line. Both are stateless composables driven only by their parameters.
 */
package cn.eldalio.workplan.module.schedule.views.biz

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The month grid's weekday row: 一…日 when the week starts on Monday, otherwise 日…六. */
@Composable
fun CalendarHeaderView(mondayFirst: Boolean) {
    Row(modifier = Modifier.fillMaxWidth().padding(top = 6.dp)) {
        // Each character of the seven-character string gets weight 1f, giving seven equal columns.
        // mondayFirst must match the grid's own first day, or the labels sit over the wrong dates.
        ifMonday(mondayFirst).forEach {
            Text(it.toString(), modifier = Modifier.weight(1f), textAlign = TextAlign.Center, fontSize = 13.sp, color = Color.Gray)
        }
    }
}

private fun ifMonday(mondayFirst: Boolean) = if (mondayFirst) "一二三四五六日" else "日一二三四五六"

/** Text set one character under another (the lunar day beside a date). */
@Composable
fun VerticalView(text: String, color: Color, fontSize: TextUnit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // lineHeight equals fontSize, so the stacked characters sit tight together.
        text.forEach { Text(it.toString(), color = color, fontSize = fontSize, lineHeight = fontSize) }
    }
}
