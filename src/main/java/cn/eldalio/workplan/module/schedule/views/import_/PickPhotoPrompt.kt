/*
 * Draws the tappable empty-state content of the pick step: an icon over a 15sp title and a gray
 * subtitle, centred in a full-width column. The object is itself a composable function value, so
 * it can be stored and passed wherever a composable lambda is expected, with no wrapper.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.eldalio.workplan.ui.component.nav.IconView
import cn.eldalio.workplan.ui.theme.themeColor

/**
 * Empty-state prompt to take or pick a photo of a schedule table.
 */
internal object PickPhotoPrompt : @Composable () -> Unit{
    /**
     * Non-restartable means the body gets no restart scope of its own, so it reruns only as part
     * of its caller's recomposition.
     */
    @Composable
    @NonRestartableComposable
    override operator fun invoke() {
        // With no horizontal padding, the 45dp vertical padding alone sets the prompt's height
        // across the full width.
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 45.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon code is used as given. It is tinted with themeColor rather than a
            // MaterialTheme colour.
            IconView(
                icon = 0xee4b,
                size = 42.sp,
                tint = themeColor
            )
            // Title line sits 12dp below the icon, and a line height equal to the font size keeps
            // the single line tight.
            Text(
                "点击拍照或选择图片", fontSize = 15.sp, lineHeight = 15.sp,
                modifier = Modifier.padding(top = 12.dp)
            )
            // Gray 12sp subtitle 5dp below the title line, describing automatic shift recognition.
            Text(
                "拍一张排班表,自动识别班次和排班", fontSize = 12.sp, lineHeight = 12.sp,
                color = Color.Gray,
                modifier = Modifier.padding(top = 5.dp)
            )
        }
    }
}
