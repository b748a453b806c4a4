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
internal object ComposableSingletonsDialogViewKt {
    @JvmField
    val lambda_1: @Composable (() -> Unit) = @Composable {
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
     * Wraps lambda_1, so edits to lambda_1 also change this title.
     */
    @JvmField
    val lambda_2: @Composable (() -> Unit) = @Composable {
        VerticalRow(
            content = lambda_1
        )
    }

      /**
       * Same icon and title as lambda_1, tinted with themeColor instead of deleteColor; keep the
       * code point and font size in step with lambda_1 so the two titles differ only in color.
       */
      @JvmField
    val lambda_3: @Composable (() -> Unit) = @Composable {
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
    val lambda_4: @Composable (() -> Unit) = @Composable {
        VerticalRow(
            content = lambda_3
        )
    }
}
