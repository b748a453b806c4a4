/*
 * Draws a ring chart of PieGraphData on a Canvas, then a legend row per item. Values are parsed
 * from strings on every use, with non-numbers counting as zero. Each positive value gets an arc
 * proportional to its share of data.total(). key(id) ties the whole chart to id, so changing id
 * discards and recomposes everything under it.
 */
package cn.eldalio.workplan.ui.graph

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.ui.graph.model.PieGraphData
import cn.eldalio.workplan.ui.theme.themeColor

/**
 * parseColor throws on a malformed string; such a slice falls back to themeColor, both on the ring
 * and in the legend dot.
 */
private fun sliceColor(hex: String): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(themeColor)

/** A ring chart with the total (or centerText) in the middle and a legend below; a new id redraws it. */
@Composable
fun PieGraph(id: Int, data: PieGraphData) = key(id) {
    val total = data.total()
    // Format for the centre total: decimals 1 gives "%.1f", which shows 12.5 as "12.5".
    val fmt = "%.${data.decimals}f"
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        if (data.title != "") Text(data.title, fontSize = 14.sp)
        Box(modifier = Modifier.padding(10.dp).size(160.dp), contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.size(140.dp)) {
                val stroke = 28.dp.toPx()
                // Angles run clockwise, and -90° is the top of the ring.
                var start = -90f
                data.datalist.forEach {
                    val v = it.value.toFloatOrNull() ?: 0f
                    if (total > 0f && v > 0f) {
                        // Each arc's sweep is its share of 360°: values 1 and 3 give a total of 4
                        // and sweeps of 90° and 270°. Zero or non-numeric values draw no arc.
                        val sweep = 360f * v / total
                        drawArc(sliceColor(it.color), start, sweep, useCenter = false, style = Stroke(stroke))
                        start += sweep
                    }
                }
                // A grey ring stands in when there is nothing to draw.
                if (total <= 0f) drawCircle(Color.LightGray, style = Stroke(stroke))
            }
            Text(data.centerText.ifEmpty { fmt.format(total) + data.unit }, fontSize = 16.sp)
        }
        data.datalist.forEach {
            val v = it.value.toFloatOrNull() ?: 0f
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Box(Modifier.size(10.dp).background(sliceColor(it.color), CircleShape))
                Spacer(Modifier.size(8.dp))
                Text(it.name, fontSize = 13.sp, modifier = Modifier.weight(1f))
                Text(
                    "${it.value}${data.unit}  " + if (total > 0f) "%.1f%%".format(100f * v / total) else "",
                    fontSize = 13.sp, color = Color.Gray
                )
            }
        }
    }
}
