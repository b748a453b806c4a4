/*
 * Body text for the reminder shown before recognition. It is a parameterless composable function
 * object, so it can be passed wherever a composable lambda is expected and always draws the same
 * wrapped 14sp text.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

internal object PreRemindText : @Composable () -> Unit{
    @Composable
    @NonRestartableComposable
    override operator fun invoke() {
        // Warns that the year-month and whose-schedule answers decide parsing accuracy. The 20sp
        // line height spaces the long text's wrapped lines.
        Text("请务必正确设置好「图片里标注了年月」「这是谁的排班」两个问题，这会直接决定你的排班数据解析是否准确", Modifier,
            fontSize = 14.sp, lineHeight = 20.sp)
    }
}
