/*
 * Fills a lazy grid with one clickable swatch per colorPalette entry. A click only stages that
 * colour in pickColorTemp, and the confirm action later applies it. The swatch matching
 * pickColorTemp is outlined as the current choice.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.color
import cn.eldalio.workplan.util.radius

/**
 * Used as the grid's content lambda, so it reads colorPalette and pickColorTemp from the view
 * model each time the grid content is built.
 */
internal class ColorPickGridContent(private val viewModel: SchedulePhotoImportViewModel) : (LazyGridScope) -> Unit {
    override fun invoke(lazyVerticalGrid: LazyGridScope) {
        // Each cell shows the entry's name in white over its own colour, 30 dp tall. A colour
        // equal to pickColorTemp gets a 2 dp theme-colour border and others get width 0, so
        // palette entries that share that colour are all outlined.
        lazyVerticalGrid.items(viewModel.colorPalette) { paletteColor ->
            Text(
                text = paletteColor.name,
                fontSize = 12.sp,
                color = Color.White,
                textAlign = TextAlign.Center,
                lineHeight = 12.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .radius(4.dp)
                    .background(color(paletteColor.color))
                    .border(
                        if (paletteColor.color != viewModel.pickColorTemp) 0.dp
                        else 2.dp,
                        themeColor,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable {
                        // Only stages the choice; the work colour changes when the confirm action
                        // runs.
                        viewModel.pickColorTemp = paletteColor.color
                    }
            )
        }
    }
}
