/*
 * Heading for the reminder shown before recognition, made a composable function object so it can
 * fill a dialog's title slot.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Bold 15sp heading shown before recognition; line height equals font size so no extra leading.
 */
internal object PreRemindTitle : @Composable () -> Unit{
    /**
     * Non-restartable and parameterless, so it reruns only with its caller.
     */
    @Composable
    @NonRestartableComposable
    override operator fun invoke() {
        Text("识别前提醒", fontWeight = FontWeight.Bold, fontSize = 15.sp, lineHeight = 15.sp)
    }
}
