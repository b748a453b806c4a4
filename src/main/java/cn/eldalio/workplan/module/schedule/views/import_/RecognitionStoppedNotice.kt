/*
 * Renders the notice for the stop step of the photo import screen: a centred icon, a medium-weight
 * 15sp title and a wrapped gray explanation, stacked in a padded full-width column. Like the other
 * prompts beside it, it is a parameterless composable function object. It has nothing to remember
 * and draws the same content every time it is invoked, and the caller supplies the back button
 * below it.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.eldalio.workplan.ui.component.nav.IconView

/**
 * Notice shown while photo recognition is suspended, with no stated resume date.
 */
internal object RecognitionStoppedNotice : @Composable () -> Unit{
    /**
     * Non-restartable, so it recomposes only when its caller does.
     */
    @Composable
    @NonRestartableComposable
    override operator fun invoke() {
        // The 20dp horizontal padding keeps the wrapped explanation off the screen edges. The 35dp
        // vertical padding gives the block its height.
        Column(
            modifier = Modifier.fillMaxWidth().padding(
                vertical = 35.dp,
                horizontal = 20.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon code is used as given. Its tint follows the theme's secondary colour.
            IconView(
                icon = 0xee59,
                size = 38.sp,
                tint = MaterialTheme.colorScheme.secondary
            )
            // Title sits 12dp under the icon, and equal font size and line height keep it free of
            // extra leading. The explanation below sits 6dp lower.
            Text(
                "功能暂停使用", fontSize = 15.sp, fontWeight = FontWeight.Medium,
                lineHeight = 15.sp,
                modifier = Modifier.padding(top = 12.dp)
            )
            // The column only centres each child's box, so TextAlign.Center is needed to centre
            // wrapped lines. The 18sp line height spaces them.
            Text(
                "拍照识图功能因政策原因暂时不可用,恢复时间待定",
                color = Color.Gray,
                fontSize = 13.sp,
                lineHeight = 18.sp,
                modifier = Modifier.padding(top = 6.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}
