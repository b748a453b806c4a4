package cn.eldalio.workplan.module.schedule.views.setting

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.Router
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.form.LinkItemView
import cn.eldalio.workplan.util.ifv

class ScheduleSettingInfoItems(
    private val viewModel: ScheduleMasterViewModel,
    private val navHostController: NavHostController
) {
    @Composable
    operator fun invoke() {
        LinkItemView("常见问题解答") { navHostController.navigate(Router.Question.route) }
        LinkItemView("用户在线反馈") {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://feedback.example/products/100001")
            ).apply {
                // The repository's context need not be an Activity, and starting an activity from
                // a non-Activity context without this flag throws.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            viewModel.baseRepository.context.startActivity(intent)
        }
        // The label and the copied group number both follow isRealVip, so the two always stay
        // matched.
        LinkItemView(if (viewModel.baseRepository.isRealVip) "QQ专属会员群" else "QQ用户反馈群") {
            val p = ifv(viewModel.baseRepository.isRealVip, "100000001", "100000002")
            viewModel.baseRepository.copyData(p)
            // Nothing is opened here. The number is only copied, and the user searches for the
            // group by hand.
            viewModel.baseRepository.toast("QQ群号已复制，请自行搜索QQ群")
        }
        LinkItemView("用户使用协议") { navHostController.navigate(Router.UserPolicy.route) }
        LinkItemView("应用隐私政策") { navHostController.navigate(Router.PrivatePolicy.route) }
    }
}
