package cn.eldalio.workplan.ui.component.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import cn.eldalio.workplan.ui.component.nav.IconView
import cn.eldalio.workplan.ui.component.nav.VerticalRow
import cn.eldalio.workplan.ui.theme.deleteColor
import cn.eldalio.workplan.ui.theme.themeColor

/**
 * Shared composable lambdas used by the dialog views: the "温馨提示" title,
 * in the delete color and in the theme color.
 */
internal object DialogViewTitles {
    @JvmField
    val deleteDialogTitleContent: @Composable (() -> Unit) = @Composable {
        // 61801 is the icon's code point in the icon font
        IconView(
            61801,
            tint = deleteColor,
        )
        Text(
            "温馨提示",
            fontSize = 14.sp,
            color = deleteColor
        )
    }

    /**
     * Wraps deleteDialogTitleContent, so edits to that also change this title.
     */
    @JvmField
    val deleteDialogTitle: @Composable (() -> Unit) = @Composable {
        VerticalRow(
            content = deleteDialogTitleContent
        )
    }

      /**
       * Same icon and title as deleteDialogTitleContent, tinted with themeColor instead of deleteColor; keep the
       * code point and font size in step with deleteDialogTitleContent so the two titles differ only in color.
       */
      @JvmField
    val selfDialogTitleContent: @Composable (() -> Unit) = @Composable {
        IconView(
            61801,
            tint = themeColor,
        )
        Text(
            "温馨提示",
            fontSize = 14.sp,
            color = themeColor
        )
    }

    @JvmField
    val selfDialogTitle: @Composable (() -> Unit) = @Composable {
        VerticalRow(
            content = selfDialogTitleContent
        )
    }
}
