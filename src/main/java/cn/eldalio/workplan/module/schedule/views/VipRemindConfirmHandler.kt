package cn.eldalio.workplan.module.schedule.views

import androidx.navigation.NavHostController
import cn.eldalio.workplan.util.toVipPage

class VipRemindConfirmHandler(
    private val onDismiss: () -> Unit,
    private val navHostController: NavHostController
): Function0<Unit> {
    override fun invoke() {
        // The dialog is dismissed before navigating to the VIP page.
        onDismiss()
        toVipPage(navHostController)
    }
}
