package cn.eldalio.workplan.widget.config

/**
 * Does nothing when called; pass it to leave a click inert.
 */
internal object WidgetConfigNoopLambda : () -> Unit {
    override operator fun invoke() {}
}
