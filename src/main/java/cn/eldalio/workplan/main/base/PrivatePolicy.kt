/*
 * Privacy policy page: passes its fixed text and a title to PolicyPage.
 */
package cn.eldalio.workplan.main.base

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** 应用隐私政策 */
@Composable
fun PrivatePolicy(navHostController: NavHostController) {
    PolicyPage(navHostController, "应用隐私政策", PRIVATE_POLICY)
}

/**
 * trimIndent strips the shared leading indentation and drops the blank first and last lines, so
 * the text starts at its first sentence.
 */
private val PRIVATE_POLICY = """
我们重视您的隐私。本政策说明极简排班如何处理您的信息。

一、排班数据：班次、轮班、排班、提醒等数据只保存在您的手机上，不会上传至我们的服务器。

二、您主动发起时才会发送的数据：以秘钥分享排班时上传所分享的项目；导入小程序排班时发送您填写的用户ID；拍照导入时上传您选择的图片用于识别；WebDAV 备份发送到您自己配置的服务器。

三、统计信息：为改进应用，我们会收集匿名的使用事件（如页面访问、应用版本、系统版本、设备品牌），不包含您的排班内容。

四、权限：日历权限仅用于把班次提醒写入系统日历；相机与相册仅用于拍照导入；网络用于上述功能。

五、账号：登录信息（邮箱、会员到期日）保存在您的手机上，退出登录即清除。

六、联系我们：如有疑问，可通过设置页的用户在线反馈联系我们。
""".trimIndent()
