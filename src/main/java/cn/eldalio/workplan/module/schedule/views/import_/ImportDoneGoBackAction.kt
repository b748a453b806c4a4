/*
 * Callback that runs goBack on the controller captured at construction, usable wherever a () ->
 * Unit is expected.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.navigation.NavHostController

import cn.eldalio.workplan.util.goBack

/**
 * Navigates back through the shared goBack helper with this controller.
 */
internal class ImportDoneGoBackAction(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        goBack(navHostController)
    }
}
