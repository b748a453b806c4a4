/*
 * Shows a form for one WebDAV account. The account arrives as fastjson2 text under "model" and is
 * copied into WebDAVUserViewModel.model once. Every field edit replaces model with a changed copy,
 * and test, save and delete all act on that state. Save and delete go back only after the view
 * model reports that the store has been written.
 */
package cn.eldalio.workplan.module.base.views.webdav

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.module.base.model.WebDAVUser
import cn.eldalio.workplan.module.base.vm.WebDAVUserViewModel
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.InputItemView
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.form.SwitchItemView
import cn.eldalio.workplan.ui.component.nav.PageView
import cn.eldalio.workplan.util.LinkText
import cn.eldalio.workplan.util.WarnText
import cn.eldalio.workplan.util.goBack
import com.alibaba.fastjson2.JSON

/**
 * 新增/编辑WebDAV账号；args["model"] 为账号的 JSON
 */
@Composable
fun WebDAVUserEditView(navHostController: NavHostController, args: Bundle?) {
    val viewModel: WebDAVUserViewModel = hiltViewModel()
    // remember runs its block only on the first composition, so the parsed argument seeds the form
    // once and later recompositions keep the user's edits.
    remember {
        viewModel.model = args?.getString("model")?.let { JSON.parseObject(it, WebDAVUser::class.java) } ?: WebDAVUser()
        true
    }
    val model = viewModel.model
    // A blank uuid means the account was never saved, so the page is titled for adding and the
    // delete link below is hidden.
    PageView(navHostController, if (model.uuid == "") "添加WebDAV账号" else "编辑WebDAV账号") {
        GroupView {
            // Each onChange copies from viewModel.model, not from the captured model, so every
            // change builds on the latest state.
            InputItemView("名称", model.name, onChange = { viewModel.model = viewModel.model.copy(name = it) })
            InputItemView("服务器地址", model.url, onChange = { viewModel.model = viewModel.model.copy(url = it) })
            InputItemView("账号", model.username, onChange = { viewModel.model = viewModel.model.copy(username = it) })
            OutlinedTextField(
                value = model.password,
                onValueChange = { viewModel.model = viewModel.model.copy(password = it) },
                label = { Text("密码（坚果云为应用密码）") },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth()
            )
            SwitchItemView("设为主账号", model.master, onCheckedChange = { viewModel.model = viewModel.model.copy(master = it) })
        }
        LinkText("测试连接", vPadding = 10.dp) { viewModel.check() }
        // save validates first. If the address is bad or the account field is empty, it only shows
        // a toast and the page stays open.
        LongOkButton("保存") { viewModel.save { navHostController.goBack() } }
        if (model.uuid != "") {
            WarnText("删除账号", vPadding = 10.dp) { viewModel.delete(model) { navHostController.goBack() } }
        }
    }
}
