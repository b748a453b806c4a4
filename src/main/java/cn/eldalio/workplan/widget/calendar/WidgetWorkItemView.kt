package cn.eldalio.workplan.widget.calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.views.work.Size
import cn.eldalio.workplan.util.color
import cn.eldalio.workplan.util.ifv
import cn.eldalio.workplan.util.radius
import kotlin.math.max

/**
 * Draws one ScheduleWork as a fixed-size box filled with the color from its theme, with white
 * centered text. The Size preset sets the default dimensions, and the two font strings can
 * override them.
 */
@Composable
fun WidgetWorkItemView(
    work: ScheduleWork,
    showBeginTime: Boolean = false,
    showEndTime: Boolean = false,
    workFontSize: String = "11",
    timeFontSize: String = "11",
    size: Size=Size.normal,
    padding: Dp=0.dp,
    vpadding: Dp=0.dp,
    modifier: GlanceModifier = GlanceModifier
) {
    // Every preset value chooses small, then big, and otherwise uses the normal value. So hPadding
    // is 3, 12 or 8 dp.
    val hPadding = ifv(size == Size.small, 3.dp, ifv(size == Size.big, 12.dp, 8.dp))
    val vPadding = ifv(size == Size.small, 2.dp, ifv(size == Size.big, 6.dp, 3.dp))
    val radius = ifv(size == Size.small, 2.dp, ifv(size == Size.big, 8.dp, 4.dp))

    // The string is only parsed to a number. If it is not numeric, for example "abc" with
    // Size.big, the code uses the preset size, which gives 14. The default "11" parses, so by
    // default the preset fallback is not used.
    val  workSize = runCatching {workFontSize.toInt()}.getOrNull() ?: ifv(size == Size.small, 11, ifv(size == Size.big, 14, 13))
    val timeSize=runCatching { timeFontSize.toInt() }.getOrNull() ?: ifv(size == Size.small, 11, ifv(size == Size.big, 14, 13))
    // This is a var because a name longer than three characters shrinks it. With size small and
    // 11, it becomes max(8, 8) = 8sp; with normal and 11, it becomes 9sp. Size big keeps the size
    // unchanged.
    var wSize = workSize.sp
    val tSize= timeSize.sp
    //时间显示高度，超16号大字时，高度为17，超20号大字时，高度为20
    val  timeHeight = if(timeSize>=20) 20.dp else if(timeSize>=16) 17.dp else ifv(size == Size.small, 14.dp, ifv(size == Size.big, 15.dp, 13.dp))
    //主高度，根据不同size选择，20，30，26
    val  baseHeight = ifv(size == Size.small, 20.dp, ifv(size == Size.big, 30.dp, 26.dp))
    //每显示一行时间增加的高度
    val  heightPerTime = if(timeSize>=20) 22.dp else if(timeSize>=16) 18.dp else ifv(size == Size.small, 16.dp, ifv(size == Size.big, 30.dp, 26.dp))
    // This is only the starting width. A work or time font of 16 or more replaces it with 48dp,
    // and 20 or more with 56dp, for any Size, including small.
    var boxWidth = ifv(size == Size.small, 40.dp, 60.dp)
    // 计算开始时间和结束时间的显示情况，每显示一个，增多一个heightPerTime
    val times = listOf(showBeginTime, showEndTime).count { it }
    //大字时调整box宽度
    if(max(workSize,timeSize)>=20) boxWidth=56.dp else if(max(workSize,timeSize)>=16) boxWidth=48.dp
    //如果日程文字大于3个字，超出情况下文字缩小字号显示
    if(work.name.length>3) {if(size == Size.small) wSize=max(8,workSize-3).sp; if(size== Size.normal) wSize=max(8,workSize-2).sp}
    // If the name is empty, the code draws an empty Text and no box.
    if(work.name != ""){
        // The box height adds heightPerTime once for each time line shown. For example, with
        // normal size, timeSize 11 and both times shown, the height is 26 + 26 × 2 = 78dp.
        Column(
            modifier = GlanceModifier
                .padding(vertical=vpadding)
                .padding(horizontal = padding)
                .radius(radius)
                .background(ColorProvider(color(work.theme)))
                .then(modifier)
                .padding(vertical=vPadding,horizontal=hPadding)
                .height(baseHeight+heightPerTime *times)
                .width(boxWidth),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                work.name,
                style = TextStyle(color = ColorProvider(Color.White), fontSize = wSize, textAlign = TextAlign.Center)
            )
            // Each time line gets the fixed timeHeight. For example, timeSize 16 gives 17dp.
            if(showBeginTime)
                Text(
                    work.fetchBeginTime(),
                    modifier = GlanceModifier.height(timeHeight),
                    style =  TextStyle(color = ColorProvider(Color.White), fontSize = tSize, textAlign = TextAlign.Center)
                )
            // The end time uses the same style and height as the begin time. It appears below it
            // when both are shown.
            if(showEndTime)
                Text(
                    work.fetchEndTime(),
                    modifier = GlanceModifier.height(timeHeight),
                    style =    TextStyle(color = ColorProvider(Color.White), fontSize = tSize, textAlign = TextAlign.Center)
                )
        }
    }  else Text("")
}
