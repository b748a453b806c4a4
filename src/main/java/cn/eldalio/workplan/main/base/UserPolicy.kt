/*
 * Renders a static policy page as one scrolling column: a back link, a bold title and the body
 * text. Both UserPolicy and PrivatePolicy call it with their own title and text.
 */
package cn.eldalio.workplan.main.base

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.goBack

/** 用户使用协议 */
@Composable
fun UserPolicy(navHostController: NavHostController) {
    PolicyPage(navHostController, "用户使用协议", USER_POLICY)
}

/** A static text page with a way back; shared with PrivatePolicy. */
@Composable
internal fun PolicyPage(navHostController: NavHostController, title: String, text: String) {
    // background comes before verticalScroll so it fills the whole page, and padding comes after
    // it so the inset scrolls along with the text.
    Column(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState()).padding(16.dp)
    ) {
        // clickable is applied before padding, so the vertical padding is part of the touch area
        // and the small link is easier to hit.
        Text("‹ 返回", Modifier.clickable { goBack(navHostController) }.padding(vertical = 8.dp), color = themeColor)
        Text(title, Modifier.padding(vertical = 8.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // The larger line height spaces out the long paragraphs; the blank lines inside the text
        // show as gaps between sections.
        Text(text, fontSize = 14.sp, lineHeight = 22.sp)
    }
}

/**
 * The numbered sections are separated by blank lines, which stay in the string after trimIndent.
 */
private val USER_POLICY = """
欢迎使用极简排班。使用本应用即表示您同意本协议。

一、服务内容：本应用为您提供排班、班次、轮班、提醒、统计、备份与分享等功能。

二、数据：您的排班数据保存在您的手机上。备份到本地或您自己的 WebDAV 服务器、以秘钥分享排班时，数据由您主动导出，请妥善保管秘钥与备份文件。

三、会员：会员为自愿购买的支持服务，不会自动续费，到期需手动续费。会员权益以会员页面说明为准。

四、使用规范：请勿利用本应用从事违法活动，或干扰本应用及其服务的正常运行。

五、免责：因设备、网络或不可抗力造成的数据丢失或服务中断，我们将尽力协助，但不承担由此产生的间接损失。请定期备份数据。

六、协议变更：本协议更新后将在应用内公布，继续使用即视为同意更新后的协议。
""".trimIndent()
