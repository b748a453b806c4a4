/*
 * Dismisses the background-text tip by clearing the shared Compose state that shows it.
 */
package cn.eldalio.workplan.widget.config

import androidx.compose.runtime.MutableState

internal class WidgetConfigHideTipLambda(
    private val showBackgroundTextTip: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        showBackgroundTextTip.value = false
    }
}
