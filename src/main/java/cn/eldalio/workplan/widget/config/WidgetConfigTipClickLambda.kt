/*
 * Every caller shares this one object, so the no-op carries no state.
 */
package cn.eldalio.workplan.widget.config

/**
 * Does nothing when called; pass it to leave a click inert.
 */
internal object WidgetConfigTipClickLambda : () -> Unit {
    override operator fun invoke() {}
}
