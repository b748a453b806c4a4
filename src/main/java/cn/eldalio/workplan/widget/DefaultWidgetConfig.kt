/*
 * Keeps editable default widget colors and opacities and turns them into a WidgetConfig field by
 * field.
 */
package cn.eldalio.workplan.widget

data class DefaultWidgetConfig(
    var headerBg: String = "#55BB8A",
    var headerTextColor: String = "#FFFFFF",
    var bgColor: String = "#FFFFFF",
    var textColor: String = "#111111",
    var tintColor: String = "#111111",
    var markColor: String = "#111111",
    var headerOpacity: Float = 1f,
    var opacity: Float = 1f
) {
    /**
     * Builds a new WidgetConfig from the current values, so later changes to these vars don't
     * alter configs already built.
     */
    fun toWidgetConfig(): WidgetConfig = WidgetConfig(
        headerBg = headerBg,
        headerOpacity = headerOpacity,
        headerTextColor = headerTextColor,
        bgColor = bgColor,
        textColor = textColor,
        tintColor = tintColor,
        markColor = markColor,
        opacity = opacity
    )
}
