/*
 * Shows a bottom dialog for restoring data from a backup file, with a footer that runs a full
 * overwrite import or asks to delete the backup. Each backup project in the list has its own
 * import buttons. All state lives in the view model: formType decides whether the delete
 * confirmation is shown, and tip decides whether the import explanation is shown. The buttons only
 * set these fields or call the view model's import and delete methods, and each dialog appears
 * only while its field holds the matching key.
 */
package cn.eldalio.workplan.module.schedule.views.cloud

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleCloudManageViewModel
import cn.eldalio.workplan.ui.component.form.BottomDialogView
import cn.eldalio.workplan.ui.component.form.DeleteDialog
import cn.eldalio.workplan.ui.component.form.OkAndCancelButtonGroup
import cn.eldalio.workplan.ui.component.form.TipDialog
import cn.eldalio.workplan.ui.component.nav.HeaderIcon
import cn.eldalio.workplan.ui.component.nav.WithFooterView
import cn.eldalio.workplan.util.oneLine

@Composable
fun ScheduleCloudRecoveryView(viewModel: ScheduleCloudManageViewModel) {
    BottomDialogView(
        title = "从备份文件导入数据",
        withFooter = true,
        headerControl = {
            HeaderIcon(61801) {
                // Sets tip rather than formType, so opening the explanation leaves formType, and
                // with it the delete confirmation state, unchanged.
                viewModel.tip = FormType("about")
            }
        },
        actions = {
            viewModel.formType = FormType()
        },
        footerView = {
            WithFooterView(
                footer = {
                    OkAndCancelButtonGroup(
                        okText = "全量覆盖导入",
                        cancelText = "删除备份",
                        onOk = {
                            viewModel.doBatchImport()
                        },
                        onCancel = {
                            viewModel.formType = FormType("showBackupData_deleteBackup")
                        }
                    )
                }
            ) {
                // 备份中的项目，每个项目可选择导入方式
                LazyColumn {
                    // Here it is the current element of backupProjects, and each row passes it to
                    // all three import calls.
                    items(viewModel.backupProjects) {
                        Row {
                            // Each click runs doAddImport / doCoverImport / doNewImport for the
                            // project it was built with.
                            TextButton(onClick = { viewModel.doAddImport(it) }) { Text("增量导入") }
                            TextButton(onClick = { viewModel.doCoverImport(it) }) { Text("覆盖导入") }
                            TextButton(onClick = { viewModel.doNewImport(it) }) { Text("全新导入") }
                        }
                    }
                }
            }

            // 确认删除某备份
            if(viewModel.formType.isForm("showBackupData_deleteBackup")) {
                // Shown after the footer's cancel button sets formType to this key; dismissing
                // resets formType to a FormType built with no argument, the same value the header
                // actions use.
                DeleteDialog(
                    message = "确定要删除此备份",
                    onConfirm = {
                        viewModel.doDeleteBackup()
                    },
                    onDismiss = {
                        viewModel.formType = FormType()
                    },
                )
            }

            // 导入备份提示
            if(viewModel.tip.isForm("about")) {
                // The text describes the three per-row import modes; the footer's full overwrite
                // import is handled separately by doBatchImport.
                TipDialog(
                    title = "关于几种导入",
                    text = oneLine("""
                1. 增量导入：将备份文件中新的数据写入当前项目<br>
                2. 覆盖导入：先将本地项目删除，然后导入备份文件里的项目，即以备份文件项目为主<br>
                3. 全新导入：将备份文件里新的项目直接导入<br>
            """),
                    onDismiss = {
                        viewModel.tip = FormType()
                    }
                )
            }
        }
    )
}
