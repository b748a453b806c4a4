/*
 * Stateless composable object that renders the fixed heading for the photo import instructions. It
 * is marked NonRestartableComposable, so it redraws only when its caller recomposes.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ImportHelpTitle : @Composable () -> Unit{
    @Composable
    @NonRestartableComposable
    override operator fun invoke() {
        // Bold 15sp heading for the photo import instructions. It matches the PreRemindTitle
        // heading style, so keep them consistent.
        Text("拍照导入排班说明", fontWeight = FontWeight.Bold, fontSize = 15.sp, lineHeight = 15.sp)
    }
}
