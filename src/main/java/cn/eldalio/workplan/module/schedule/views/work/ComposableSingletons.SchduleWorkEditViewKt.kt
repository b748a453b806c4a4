package cn.eldalio.workplan.module.schedule.views.work

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import cn.eldalio.workplan.util.Blank

/**
 * Holds the combined-shift help as one shared lambda that captures nothing, so the same instance
 * can be reused wherever the help is shown.
 */
internal object `ComposableSingletons$SchduleWorkEditViewKt` {
    // Help text explaining combined shifts
    val `lambda-1`: @Composable () -> Unit = {
        Text("由两个普通班次组成的班次我们称为组合班次", fontSize = 14.sp)
        Blank()
        Text("组合班次创建好后，就可以一次性在某一天设置2个班次了，同时组合班次也可以适用于周期轮班", fontSize = 14.sp)
        Blank()
        Text("比如：张三班次有A、B、C班，平时偶尔有A、B班同时上，B、C班同时上的情况，这个时候建两个组合班次就可以在主页一次性设置2个班次了", fontSize = 14.sp)
    }
}
