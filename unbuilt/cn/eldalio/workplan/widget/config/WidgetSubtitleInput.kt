/*
 * Input callback replacing only the subtitle of the view model's widget config.
 */
package cn.eldalio.workplan.widget.config

internal class WidgetSubtitleInput(private val viewModel: WidgetConfigViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.widgetConfig = viewModel.widgetConfig.copy(subtitle = it)
    }
}
