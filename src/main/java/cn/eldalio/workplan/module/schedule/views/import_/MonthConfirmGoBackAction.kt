/*
 * Holds a NavHostController and, when invoked, navigates back through goBack; it serves as a plain
 * () -> Unit for click handlers.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.navigation.NavHostController

import cn.eldalio.workplan.util.goBack

/**
 * Calls the shared goBack helper with the captured navigation controller.
 */
internal class MonthConfirmGoBackAction(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        goBack(navHostController)
    }
}
