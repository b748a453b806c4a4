/*
 * Renders the footer of the widget settings screen: a tip block, then a button that tries to add
 * the home-screen widget. footerGroupItems builds a WidgetConfigAddWidgetLambda and calls it at
 * once. The button's action asks AppWidgetManager to pin the widget of MyAppWidgetReceiver, or
 * shows a toast through the view model when the launcher can't.
 */
package cn.eldalio.workplan.widget.config

import android.content.Context

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import cn.eldalio.workplan.ui.component.form.BlockView
import cn.eldalio.workplan.ui.component.form.LongPrivateButton
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import cn.eldalio.workplan.widget.MyAppWidgetReceiver

internal class WidgetConfigAddWidgetLambda(
    private val viewModel: WidgetConfigViewModel,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        // Warns that the button may do nothing on some devices; tapping the tip runs
        // WidgetConfigTipClickLambda.
        BlockView(
            text = "该功能只针对部分厂商设备，如果你的设备点击后仍然没有桌面小组件，请在手机桌面自行添加小组件",
            clickable = WidgetConfigTipClickLambda,
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 13.sp
        )
        LongPrivateButton(
            "添加一个小组件到桌面",
            WidgetConfigAddWidgetAction(viewModel, context)
        )
    }
}

@Composable
fun footerGroupItems(viewModel: WidgetConfigViewModel, context: Context) {
    // Holds no state, so a fresh instance on each recomposition changes nothing.
    WidgetConfigAddWidgetLambda(viewModel, context)()
}

/** Asks the launcher to pin a month-calendar widget, where the launcher supports it. */
internal class WidgetConfigAddWidgetAction(
    private val viewModel: WidgetConfigViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val manager = AppWidgetManager.getInstance(context)
        // This is false when the current launcher has no pinning support, so the code shows a
        // manual-add hint instead of calling the pin request.
        if (manager.isRequestPinAppWidgetSupported) {
            // Null extras and a null success callback, so nothing here learns whether the user
            // confirmed the pin.
            manager.requestPinAppWidget(ComponentName(context, MyAppWidgetReceiver::class.java), null, null)
        } else {
            viewModel.toast("当前桌面不支持自动添加，请在桌面自行添加小组件")
        }
    }
}
