/*
 * Wraps a NavHostController as a () -> Unit callback that passes the controller to goBack each
 * time it is invoked.
 */
package cn.eldalio.workplan.module.schedule.views.work

import androidx.navigation.NavHostController
import cn.eldalio.workplan.util.goBack

class NavigateBackAction(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        goBack(navHostController)
    }
}
