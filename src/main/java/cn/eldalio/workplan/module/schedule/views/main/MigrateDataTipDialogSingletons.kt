package cn.eldalio.workplan.module.schedule.views.main

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Held in a top-level val so every caller reuses one lambda instance.
 */
internal val tipTitle: @Composable () -> Unit = {
    Text(
        text = "温馨提示",
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 15.sp
    )
}
