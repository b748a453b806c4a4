/*
 * Back-navigation callback that passes its NavHostController to the shared goBack helper each time
 * it is invoked.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.navigation.NavHostController

import cn.eldalio.workplan.util.goBack

private class GoBackAction9_1(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        goBack(navHostController)
    }
}
