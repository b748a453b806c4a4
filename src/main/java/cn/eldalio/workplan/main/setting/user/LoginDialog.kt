/*
 * Login dialog with e-mail and password fields. Confirming hands both strings to vm.doLogin;
 * dismissing or cancelling clears the form.
 */
package cn.eldalio.workplan.main.setting.user

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.PasswordVisualTransformation
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.vm.AppSettingViewModel

/**
 * 登录：shown while vm.formType is "login". Signs in through SignInStandIn, ending in
 * BaseRepository.makeLogin; closes by resetting formType.
 */
@Composable
fun LoginDialog(vm: AppSettingViewModel) {
    // remember keeps the typed text across recompositions, but both fields start empty each time
    // the dialog is shown again.
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = { vm.formType = FormType() },
        title = { Text("登录") },
        text = {
            Column {
                OutlinedTextField(value = username, onValueChange = { username = it }, label = { Text("邮箱") }, singleLine = true)
                // Masks the password on screen only; the value passed to doLogin is the real text.
                OutlinedTextField(
                    value = password, onValueChange = { password = it }, label = { Text("密码") }, singleLine = true,
                    visualTransformation = PasswordVisualTransformation()
                )
            }
        },
        confirmButton = { TextButton(onClick = { vm.doLogin(username, password) }) { Text("登录") } },
        dismissButton = { TextButton(onClick = { vm.formType = FormType() }) { Text("取消") } }
    )
}
