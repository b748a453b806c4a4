/*
 * Stateless composable object for the tap-a-day hint. NonRestartableComposable gives it no restart
 * scope of its own, so it redraws only when its caller recomposes.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object DutyReplaceHint : @Composable () -> Unit{
    @Composable
    @NonRestartableComposable
    override operator fun invoke() {
        // Gray 11sp hint that tapping a day sets or replaces its shift; pairs with the
        // WorkAdjustHint style.
        Text("点击某天可设置/替换班次",Modifier, Color.Gray, fontSize = 11.sp, lineHeight = 11.sp)
    }
}
