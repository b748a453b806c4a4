/*
 * Renders a schedule work entry as Compose views with white text, in four forms: a fixed-size
 * coloured box with optional begin and end time lines, a one-row coloured box with name and shown
 * time, a clickable box with a delete icon at its top end, and a plain time text. Padding, corner
 * radius and font sizes are picked from the Size value through nested ifv calls, with normal as
 * the last branch. The String size parameters are parsed with toInt and fall back to the same
 * per-size values when parsing throws. Box colour comes from fetchCombineColor.
 */
package cn.eldalio.workplan.module.schedule.views.work

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.ui.component.nav.IconView
import cn.eldalio.workplan.ui.theme.deleteColor
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.ifv
import cn.eldalio.workplan.util.radius
import kotlin.math.max

/*
自定义组件：工作占位内容。
颜色：白色文字+颜色背景
全天日程不显示结束时间
参数:
showEndTime - 显示结束时间
showBeginTime - 显示开始时间
workFontSize - 日程字体大小
timeFontSize - 时间字体大小
workRadius - 日程圆角大小
padding - 日程距离左右的边距。
vpadding - 日程距离上下的边距。
size - 盒子类型：big、normal、small
*/
@Composable
fun WorkItemView(
    work: ScheduleWork, // 日程实体
    showBeginTime: Boolean = false, // true：显示开始时间
    showEndTime: Boolean = false, // true：显示结束时间
    workFontSize: String = "11", // 日程文字字体大小
    timeFontSize: String = "11", // 时间文字字体大小
    workRadius: String = "4", // 日程圆角半径
    size: Size = Size.normal, // 尺寸
    padding: Dp = 0.dp, // 左右白色边距
    vpadding: Dp = 0.dp, // 上下白色边距
    modifier: Modifier = Modifier// 修饰属性
) {
    // Inner padding by size: small 3dp horizontal and 2dp vertical, big 12 and 6, normal 8 and 3.
    val ps = ifv(size == Size.small, 3.dp, ifv(size == Size.big, 12.dp, 8.dp))
    val vs = ifv(size == Size.small, 2.dp, ifv(size == Size.big, 6.dp, 3.dp))
    // A value that is not a plain integer, such as "4px", throws NumberFormatException and falls
    // back to 2, 8 or 4 dp for small, big or normal.
    val rs = try {
        workRadius.toInt().dp
    } catch (e: Exception) {
        ifv(size == Size.small, 2, ifv(size == Size.big, 8, 4)).dp
    }
    // ws is a var because long names shrink it further down.
    var ws = try {
        workFontSize.toInt().sp
    } catch (e: Exception) {
        ifv(size == Size.small, 11, ifv(size == Size.big, 14, 13)).sp
    }
    val ts = try {
        timeFontSize.toInt().sp
    } catch (e: Exception) {
        ifv(size == Size.small, 11, ifv(size == Size.big, 14, 13)).sp
    }
    // Height of each time line: a time font of 20 or more gives 20dp, 16 to 19 gives 17dp, and
    // anything smaller uses the size default, so "18" gives 17dp.
    val th = try {
        if (timeFontSize.toInt() >= 20) 20.dp
        else if (timeFontSize.toInt() >= 16) 17.dp
        else ifv(size == Size.small, 14.dp, ifv(size == Size.big, 15.dp, 13.dp))
    } catch (e: Exception) {
        ifv(size == Size.small, 14.dp, ifv(size == Size.big, 15.dp, 13.dp))
    }
    // Base height, which holds only the name line.
    val cellH = ifv(size == Size.small, 16.dp, ifv(size == Size.big, 30.dp, 26.dp))

    // 每多显示一行时间所增加的高度，随时间字体大小变化
    val addHeight = try {
        // Example: normal size, time font "11", both times shown, not full day: lineNum is 2, so
        // the box is 26 + 26*2 = 78dp high.
        if (timeFontSize.toInt() >= 20) 22.dp
        else if (timeFontSize.toInt() >= 16) 18.dp
        else ifv(size == Size.small, 16.dp, ifv(size == Size.big, 30.dp, 26.dp))
    } catch (e: Exception) {
        ifv(size == Size.small, 16.dp, ifv(size == Size.big, 30.dp, 26.dp))
    }
    var cellW = 60.dp // 盒子宽度
    // A full-day entry counts at most one line, even when both flags are set.
    val lineNum = if (work.fullDay) { // 内容行数
        ifv(showBeginTime || showEndTime, 1, 0)
    } else {
        val showBeginTimeInt = if (showBeginTime) 1 else 0 // true:1
        val showEndTimeInt = if (showEndTime) 1 else 0 // true:1
        showBeginTimeInt + showEndTimeInt
    }
    // Small boxes are 40dp wide; normal and big stay at 60dp.
    if (size == Size.small) {
        cellW = 40.dp
    }
    // 名称超过3个字符时缩小日程字体
    if (work.name.length > 3) {
        // 8，底线。不会太小了。13-2
        if (size == Size.small) ws = max(8, try { workFontSize.toInt() - 3 } catch (e: Exception) {
            ifv(size == Size.small, 11, ifv(size == Size.big, 14, 13)) - 3 }).sp
        // Only small (minus 3) and normal (minus 2) shrink; big keeps ws. The floor of 8 applies:
        // with "11", small gives max(8, 8) = 8sp and normal gives 9sp.
        if(size == Size.normal) ws = max(8, try { workFontSize.toInt() - 2 } catch (e: Exception) {
            ifv(size == Size.small, 11, ifv(size == Size.big, 14, 13)) - 2 }).sp
    }
    // 名称为空时只显示空文本
    if (work.name != "") {
        // The outer padding comes before radius and background, so that margin stays outside the
        // colour. The caller's modifier comes after the background, and then inner padding and the
        // fixed height and width.
        Column(
            modifier = Modifier.padding(vertical = vpadding).padding(horizontal = padding).radius(rs).
            background(work.fetchCombineColor()).then(modifier).
            padding(horizontal = ps, vertical = vs).
            height(cellH + addHeight*lineNum).width(cellW),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
            ) {
            // 内容模式【事件】
            Text(text = work.name, color = Color.White, fontSize = ws,
                textAlign = TextAlign.Center,lineHeight = ws)
            // Time lines use the fixed height th and a 6sp lineHeight, so their size follows th,
            // not the text metrics.
            if (showBeginTime) {
                Text(text = work.fetchBeginTime(), color = Color.White, fontSize = ts,
                    modifier = Modifier.height(th), lineHeight = 6.sp)
            }
            if (showEndTime) {
                if (!work.fullDay) {
                    Text(text = work.fetchEndTime(), color = Color.White, fontSize = ts,
                        modifier = Modifier.height(th), lineHeight = 6.sp
                    )
                }
            }
        }
    } else {
        Text("")
    }
}


/**
 * A one-row variant with no fixed height or width, so the box wraps the name and shown time. All
 * sizes come from Size alone, with no String overrides.
 */
@Composable
fun WholeWorkItemView(
    work: ScheduleWork,
    size: Size = Size.normal, padding: Dp = 0.dp, vpadding: Dp = 0.dp,
    modifier: Modifier = Modifier
) {
    val ps = ifv(size == Size.small, 3.dp, ifv(size == Size.big, 12.dp, 8.dp))
    val vs = ifv(size == Size.small, 2.dp, ifv(size == Size.big, 6.dp, 3.dp))
    val rs = ifv(size == Size.small, 2.dp, ifv(size == Size.big, 8.dp, 4.dp))
    val ts = ifv(size == Size.small, 11.sp, ifv(size == Size.big, 14.sp, 13.sp))
    // 名称为空时只显示空文本
    if (work.name != "") {
        Row(
            modifier = Modifier.padding(vertical = vpadding).padding(horizontal = padding).
            radius(rs).background(work.fetchCombineColor()).then(modifier).
            padding(horizontal = ps, vertical = vs),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = work.name,
                color = Color.White, fontSize = ts, lineHeight = 6.sp
            )
            Blank()
            Text(
                text = work.fetchShownTime(),
                color = Color.White, fontSize = ts, lineHeight = 6.sp
            )
        }
    } else {
        Text("")
    }
}

// 可点击的日程盒子，右上角带删除图标。
@Composable
fun EditWorkItemView(
    work: ScheduleWork,
    size: Size = Size.normal,
    padding: Dp = 0.dp,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Padding, radius and font only tell small apart from the rest, so big gets the normal values.
    // Height has three values: 20, 30 or 26dp.
    val ps = ifv(size == Size.small, 3.dp, 8.dp)
    val vs = ifv(size == Size.small, 1.dp, 3.dp)
    val rs = ifv(size == Size.small, 2.dp, 4.dp)
    val ts = ifv(size == Size.small, 11.sp, 13.sp)
    val ch = ifv(size == Size.small, 20.dp, ifv(size == Size.big, 30.dp, 26.dp))
    val cw = 60.dp
    // TopEnd alignment puts the icon over the top-right corner of the name box. The whole Box is
    // clickable, so a tap on the icon also calls onClick.
    Box(modifier = Modifier.radius(4.dp).clickable { onClick() },
        contentAlignment = Alignment.TopEnd) {
        // wrapContentSize centres the text inside the fixed 60dp by ch area after padding.
        Text(
            text = work.name,
            modifier = Modifier.padding(padding).radius(rs).background(
                work.fetchCombineColor()).then(modifier).padding(horizontal = ps, vertical = vs).height(ch).width(cw).
                wrapContentSize(align = Alignment.Center),
            color = Color.White,
            fontSize = ts,
            textAlign = TextAlign.Center
        )
        // The icon is drawn in deleteColor on a rounded white background, so it stands out against
        // the work colour.
        IconView(code = 0xEB99,
            fontSize = 10.sp,
            color = deleteColor,
            modifier = Modifier.radius(10.dp).background(Color.White))
    }
}

/**
 * Shows only the work's shown time at a fixed 14sp, whatever the size.
 */
@Composable
fun WorkTimeView(work: ScheduleWork, size: Size = Size.normal) {
    var ps = ifv(size == Size.small, 3.dp, 6.dp)
    val vs = ifv(size == Size.small, 1.dp, 3.dp)
    val rs = ifv(size == Size.small, 2.dp, 4.dp)

    Text(text = work.fetchShownTime(), fontSize = 14.sp)
}
