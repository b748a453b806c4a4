/*
 * Shows a modal tip dialog that urges the user to protect their schedule data, choosing one of two
 * messages from hasShared. The caller controls visibility: the dialog only reports the confirm tap
 * through onConfirm, so the caller must stop composing it there. The title comes from the shared
 * tipTitle lambda at the end.
 */
package cn.eldalio.workplan.module.schedule.views.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.ui.theme.deleteColor
import cn.eldalio.workplan.ui.theme.themeColor

/**
 * 数据迁移提示弹框：
 * - [hasShared] 为 true：提醒定期重新分享并保存好新的分享秘钥；
 * - 为 false：提醒先分享排班数据并保存好分享秘钥。
 */
@Composable
fun MigrateDataTipDialog(
    hasShared: Boolean,
    onConfirm: () -> Unit,
) {
    // The empty onDismissRequest ignores back presses and outside taps, so the confirm text is the
    // only way out. Its modifier order matters: clip before clickable keeps the ripple rounded,
    // and padding after clickable makes the padded area part of the touch target.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            Text(
                text = "知道了",
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .clickable(onClick = onConfirm)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = themeColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 15.sp,
            )
        },
        title = tipTitle,
        text = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Both branches use the same 14sp/20sp text style and differ only in wording.
                if (hasShared) {
                    Text(
                        text = buildAnnotatedString {
                            append("您的排班数据分享后可能已有新的变化,")
                            // Only the advice sentence is drawn in deleteColor, while the lead-in
                            // clause before it keeps the default color.
                            withStyle(SpanStyle(color = deleteColor)) {
                                append("建议定期在「我的-分享与导入排班」中重新分享一次并保存好新的分享秘钥,确保更换设备时能找回最新数据。")
                            }
                        },
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    )
                } else {
                    Text(
                        text = buildAnnotatedString {
                            append("您的排班数据默认只保存在手机本地,")
                            withStyle(SpanStyle(color = deleteColor)) {
                                append("如果您想更换新设备,建议先在「我的-分享与导入排班」中分享排班数据并保存好分享秘钥,防止更换设备后数据无法找回。")
                            }
                        },
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    )
                }
            }
        },
    )
}

/**
 * Defined once at top level and marked internal, so other dialogs in the module can reuse the same
 * title. Its 15sp line height equals the font size, which keeps the title tight.
 */
internal val tipTitle: @Composable () -> Unit = {
    Text(
        text = "温馨提示",
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 15.sp
    )
}
