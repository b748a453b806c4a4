/*
 * Draws one cell of the import-history grid as a 70 dp rounded thumbnail that reuses that history
 * image when tapped. A small circular × in the top-right corner deletes the image instead. Both
 * taps go through UseHistoryImageAction and RemoveHistoryImageAction, which call the view model
 * with the item's name.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.module.schedule.model.ImportHistoryItemDO
import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel
import cn.eldalio.workplan.util.radius
import coil.compose.AsyncImage
import java.io.File

internal class HistoryGridItemContent(private val items: List<Any>, private val viewModel: SchedulePhotoImportViewModel) {
    @Composable
    operator fun LazyGridItemScope.invoke(i: Int) {
        // The cast throws if the element at i is anything other than ImportHistoryItemDO.
        val item = items[i] as ImportHistoryItemDO
        // 点击缩略图使用该历史图片,右上角 × 删除
        Box(
            Modifier.height(70.dp).radius(8.dp).clickable(onClick = UseHistoryImageAction(viewModel, item)),
            contentAlignment = Alignment.TopStart
        ) {
            // With an empty thumbPath, a faint gray box of the same size stands in, so every cell
            // keeps the same height.
            if (item.thumbPath != "") {
                AsyncImage(File(item.thumbPath), null, Modifier.fillMaxWidth().height(70.dp), contentScale = ContentScale.Crop)
            } else {
                Box(Modifier.fillMaxWidth().height(70.dp).background(Color.Gray.copy(0.1f)))
            }
            // The × has its own clickable inside the clickable Box, so a tap on it removes the
            // image rather than selecting it. The padding before clickable keeps a 2 dp gap to the
            // corner, and the padding after it widens the tap area around the glyph.
            Text("×", modifier = Modifier.align(Alignment.TopEnd).padding(top = 2.dp, end = 2.dp)
                .background(Color.Black.copy(alpha = 0.45f), CircleShape)
                .clickable(onClick = RemoveHistoryImageAction(viewModel, item))
                .padding(horizontal = 5.dp, vertical = 2.dp), color = Color.White, fontSize = 13.sp,
                textAlign = TextAlign.Center, lineHeight = 13.sp)
        }
    }
}
