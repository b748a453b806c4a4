/*
 * Renders the mini-program import page, where the typed user ID is held in the view model's
 * userUuid and the button passes the nav controller to the model's doSave.
 */
package cn.eldalio.workplan.module.schedule.views.wechat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.InputItemView
import cn.eldalio.workplan.ui.component.form.LoadingDialog
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.nav.PageView

// 导入微信小程序排班数据
@Composable
fun WechatView(
    navHostController: NavHostController,
) {
    // hiltViewModel ties the model to the current navigation back-stack entry, so userUuid keeps
    // its value across recompositions of this page.
    val model = hiltViewModel<WechatViewModel>()

    PageView(navHostController, "导入微信小程序排班数据") {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 提示
            GroupView {
                Text("如果你之前使用过「极简排班」微信小程序，你只要在下方输入排班小程序「我的」页面头像下的用户ID（8位字母数字串），即可快速将小程序排班数据直接导入当前APP中")
            }
            // 导入设置
            GroupView {
                // Each keystroke is written straight into model.userUuid and the field reads it
                // back from there, so the model holds the only copy of the input.
                InputItemView(
                    "排班小程序用户ID",
                    input = model.userUuid,
                    onInput = { model.userUuid = it })
            }
            // 按钮
            LongOkButton("导入排班数据", onClick = { model.doSave(navHostController) })
        }
        // LoadingDialog gets no arguments here, so whether it is shown is not decided by this
        // page.
        LoadingDialog()
    }
}
