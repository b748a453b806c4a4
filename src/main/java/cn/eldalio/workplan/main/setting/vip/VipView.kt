/*
 * Renders a full-screen page for buying a supporter membership. It shows three price cards, a list
 * of benefits, confirm and back buttons, and an agreement link. VipPage gets an
 * AppSettingViewModel from Hilt and hands it to VipView, and every child reads and writes that
 * same instance. Tapping a card sets currentMode, and each card's border colour follows it. The
 * view model's formType decides whether the login dialog is shown. Purchasing checks login first;
 * only a logged-in user reaches doPurchase, whose completion leaves the page.
 */
package cn.eldalio.workplan.main.setting.vip

import android.app.Activity
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.setting.user.LoginDialog
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.ui.component.form.FullDialog
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.LongCancelButton
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.form.tap
import cn.eldalio.workplan.ui.component.nav.CenterRow
import cn.eldalio.workplan.ui.component.nav.IconView
import cn.eldalio.workplan.ui.component.nav.LeadingHintView
import cn.eldalio.workplan.ui.component.nav.TagView
import cn.eldalio.workplan.ui.theme.importantColor
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.LinkText
import cn.eldalio.workplan.util.SelectUtil
import cn.eldalio.workplan.util.goBack
import cn.eldalio.workplan.util.ifv
import cn.eldalio.workplan.util.mainBg
import cn.eldalio.workplan.vm.AppSettingViewModel

/*
* 成为支持者
* */
@Composable
fun VipPage(navHostController: NavHostController, activity: Activity) {
    // The model is obtained here and passed down, so VipView only works with the state of the
    // instance it is given.
    val model: AppSettingViewModel = hiltViewModel()
    VipView(model, activity, navHostController)
}

@Composable
fun VipView(settingViewModel: AppSettingViewModel, activity: Activity, navHostController: NavHostController){
    // The first lambda of FullDialog is its dismiss handler, and it leaves the page by the same
    // path as the back button below.
    FullDialog({
        if (navHostController != null) {
            goBack(navHostController)
        } else {
            settingViewModel.reset()
        }
    }) {
        // verticalScroll lets the content run past the screen height, and the 80dp bottom padding
        // leaves empty space after the last item when scrolled to the end.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = 80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            GroupView() {
                CenterRow(topPadding = 20.dp, content = {
                    Text(text = "成为支持者")
                })
                LeadingHintView("购买方案")
                // Each card gets weight 1f, so the three cards split the width left after the two
                // 10dp blanks into equal thirds.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    // The type string is both the value stored in currentMode when the card is
                    // tapped and the key looked up in SelectUtil.VIP_TYPES for the card title.
                    PriceItemView(
                        settingViewModel,
                        type = "month",
                        price = "3元",
                        tip = "每天1毛钱",
                        modifier = Modifier.weight(1f)
                    )
                    Blank(10.dp)
                    PriceItemView(
                        settingViewModel,
                        type = "year",
                        price = "12元",
                        tip = "每天3.3分钱",
                        modifier = Modifier.weight(1f)
                    )
                    Blank(10.dp)
                    // Only this card passes a non-empty tag, so only it draws the badge.
                    PriceItemView(
                        settingViewModel,
                        tag = "最划算",
                        type = "forever",
                        price = "18元",
                        tip = "一次性买断",
                        modifier = Modifier.weight(1f)
                    )
                }
                Blank()
                Text(text = "温馨提示：不会出现自动扣费，会员到期需要手动续费", color = themeColor, fontSize = 12.sp)
                Blank()
                LeadingHintView("会员权益")
                VipItemView("支持开发", 61959, "促使开发者砥砺前行，呈现更优质的App功能")
                VipItemView("无广告秒开", 61003, "没有任何开屏和视频广告")
                VipItemView("专属客服", 62096, "会员用户优先响应")
                Text(text = "我是独立开发者，您的支持能够让我们坚持开发下去，也会让开发者更加有信心开发更多优质的内容和更多新的APP", fontSize = 12.sp)
                Text(text = "购买失败或使用微信支付，请微信联系客服，support_demo01", color = themeColor, fontSize = 12.sp)
                Blank()
                // If the user is not logged in, setting formType to "login" makes the
                // recomposition show LoginDialog at the end of the group. A toast is shown, and
                // the lambda returns before any purchase starts.
                LongOkButton("确认购买") {
                    if(!settingViewModel.baseRepository.isLogin()){
                        settingViewModel.formType = FormType("login")
                        settingViewModel.baseRepository.toast("请先登录")
                        return@LongOkButton
                    }
                    // The trailing lambda is the completion that doPurchase runs, and it exits the
                    // page the same way as the back button.
                    settingViewModel.doPurchase(activity){
                        if (navHostController != null) {
                            goBack(navHostController)
                        } else {
                            settingViewModel.reset()
                        }
                    }

                }
                Blank()
                LongCancelButton(label = "返回") {
                    if (navHostController != null) {
                        goBack(navHostController)
                    } else {
                        settingViewModel.reset()
                    }
                }
                Blank()
                LinkText(text = "购买前请查看《会员使用协议》") {
                    settingViewModel.baseRepository.openUrl("https://docs.app.example/hm/ttplanVip.html")
                }
                // The dialog exists only while formType is "login", so whatever changes formType
                // in the view model also removes it.
                if (settingViewModel.formType.isForm("login")) {
                    LoginDialog(settingViewModel)
                }
            }
        }

    }

}

@Composable
fun PriceItemView(settingViewModel: AppSettingViewModel, tag: String = "", type: String, price: String, tip: String, modifier: Modifier) {
    // TopCenter alignment in the Box lets the TagView sit over the middle of the card's top edge
    // instead of inside the Column.
    Box(modifier = modifier, contentAlignment = Alignment.TopCenter) {
        Column(
            modifier = Modifier
                .border(
                    3.dp,
                    ifv(settingViewModel.currentMode == type, themeColor, Color.Gray.copy(0.5f)),
                    RoundedCornerShape(28.dp)
                )
                .tap { settingViewModel.currentMode = type }
                .padding(vertical = 10.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = SelectUtil.getLabel(SelectUtil.VIP_TYPES, type),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Blank(3.dp)
            Text(text = price, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Blank(3.dp)
            Text(text = tip, color = Color.Gray, fontSize = 11.sp)
        }

        // The empty-string default for tag means "no badge".
        if (tag != "") {
            // A topOffset of -8dp lifts the badge so it straddles the card's top border.
            TagView(
                tag = tag,
                enabled = true,
                topOffset = (-8).dp,
                bgColor = importantColor
            )
        }
    }

}


@Composable
fun VipItemView(label: String, icon: Int, remark: String){
    // The outer 5dp padding sits outside the rounded background and spaces the rows apart. The
    // inner 10dp padding sits inside it and insets the icon and text.
    Row(
        modifier = Modifier
            .padding(vertical = 5.dp)
            .mainBg(12.dp, MaterialTheme.colorScheme.surfaceVariant)
            .padding(10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is passed on as an Int code and drawn at 30sp in themeColor.
        IconView(icon, 30.sp, themeColor)
        Blank(10.dp)
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
            Text(label, fontWeight = FontWeight.Medium)
            Text(remark, color = Color.Gray, fontSize = 12.sp)
        }
    }
}
