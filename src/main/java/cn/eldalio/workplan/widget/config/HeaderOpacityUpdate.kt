/*
 * Switch callback that hides the header when checked, setting headerOpacity to 0, else 1.
 */
package cn.eldalio.workplan.widget.config

class HeaderOpacityUpdate(private val viewModel: WidgetConfigViewModel) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        viewModel.widgetConfig = viewModel.widgetConfig.copy(headerOpacity = if (checked) 0f else 1f)
    }
}
