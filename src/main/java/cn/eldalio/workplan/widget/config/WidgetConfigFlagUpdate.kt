package cn.eldalio.workplan.widget.config

/**
 * Switch callback that stores the checked state directly as useCustomBg.
 */
class WidgetConfigFlagUpdate(private val viewModel: WidgetConfigViewModel) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        viewModel.widgetConfig = viewModel.widgetConfig.copy(useCustomBg = checked)
    }
}
