/*
 * Parses the year string held in realYear, subtracts one and reports the result to onChange; text
 * that is not a number makes toInt throw.
 */
package cn.eldalio.workplan.ui.component.nav

import kotlin.jvm.internal.Ref

/**
 *  点击上一年按钮
 */
internal class PreviousYearAction(
    private val onChange: Function1<String, kotlin.Unit>,
    private val realYear: Ref.ObjectRef<String>
) : Function0<kotlin.Unit> {
    override fun invoke() {
        onChange((realYear.element.toInt() - 1).toString())
    }
}
