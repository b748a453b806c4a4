/*
 * Wraps a navigation controller in a no-argument function object, so it can be handed to a click
 * callback and step back through goBack.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.navigation.NavHostController

import cn.eldalio.workplan.util.goBack

/**
 * Passes this controller to the shared goBack helper and does nothing else.
 */
internal class StoppedGoBackAction(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        goBack(navHostController)
    }
}
