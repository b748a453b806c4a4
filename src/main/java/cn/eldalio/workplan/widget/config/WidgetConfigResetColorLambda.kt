/*
 * Sets the widget text colour back to white, saves it, and hides the background-text tip.
 */
package cn.eldalio.workplan.widget.config

import androidx.compose.runtime.MutableState

internal class WidgetConfigResetColorLambda(
    private val applyTextColor: (String) -> Unit,
    private val viewModel: WidgetConfigViewModel,
    private val showBackgroundTextTip: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        applyTextColor("#FFFFFF")
        // Runs after applyTextColor so the saved settings include the white colour.
        viewModel.save()
        showBackgroundTextTip.value = false
    }
}
