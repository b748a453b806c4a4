/*
 * Draws a fixed single-line gray hint as a callable singleton, so the same instance can be used
 * wherever a no-argument composable is expected.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object WorkAdjustHint : @Composable () -> Unit{
    /**
     * NonRestartableComposable gives this call no restart scope of its own, so its caller reruns
     * it instead.
     */
    @Composable
    @NonRestartableComposable
    override operator fun invoke() {
        // Gray 11sp hint that colour blocks and times are adjustable; it matches the
        // DutyReplaceHint style.
        Text("点色块/时间可调整",Modifier, Color.Gray, fontSize = 11.sp, lineHeight = 11.sp)
    }
}
