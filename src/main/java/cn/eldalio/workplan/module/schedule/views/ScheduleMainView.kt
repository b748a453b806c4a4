/*
 * Renders the schedule module's main screen: a content area chosen by the view model's pageType, a
 * five-item bottom nav bar, and dialogs chosen by its formType. The navigation and dialog
 * callbacks are small classes that implement function types and write pageType or formType back on
 * ScheduleMasterViewModel, so each visible change flows through those fields and recomposition.
 * The migrate tip is checked from three effects: on entry, on resume and on formType changes. The
 * upgrade handlers either retry the upgrade check or show a toast.
 */
package cn.eldalio.workplan.module.schedule.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.MainActivity
import cn.eldalio.workplan.module.schedule.views.alarm.ScheduleAlarmManageView
import cn.eldalio.workplan.module.schedule.views.main.MigrateDataTipDialog
import cn.eldalio.workplan.module.schedule.views.main.ScheduleHomeView
import cn.eldalio.workplan.module.schedule.views.main.ScheduleOperView
import cn.eldalio.workplan.module.schedule.views.plan.SchedulePlanManageView
import cn.eldalio.workplan.module.schedule.views.setting.ScheduleSettingView
import cn.eldalio.workplan.module.schedule.views.stat.ScheduleStatView
import cn.eldalio.workplan.module.schedule.views.work.ScheduleWorkManageView
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.form.LongCancelButton
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.form.SelfDialog
import cn.eldalio.workplan.ui.component.form.TipDialog
import cn.eldalio.workplan.ui.component.nav.NavItemView
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.ui.component.form.SegmentPickerView
import cn.eldalio.workplan.ui.component.nav.CenterRow
import cn.eldalio.workplan.util.SelectUtil
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import cn.eldalio.workplan.util.toVipPage

/**
 * Every child reads view model state, so changes to pageType, formType or homeEdit recompose this
 * tree. The same viewModel instance is passed on to ScheduleOperView.
 */
@Composable
fun ScheduleMainView(navHostController: NavHostController, activity: MainActivity) {
    val viewModel = hiltViewModel<ScheduleMasterViewModel>()

    Scaffold {
        // BottomCenter alignment pins the nav Row to the bottom, over the full-size Column. Later
        // children, such as ScheduleOperView and the dialogs, draw above earlier ones.
        Box(
            contentAlignment = Alignment.BottomCenter
        ) {
            // Padding comes before background, so the colour fills only the padded area and the
            // 6dp side margins show what lies beneath.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 6.dp)
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 排班视图
                if (viewModel.isHomePage()) {
                    ScheduleHomeView(navHostController)
                }

                //设置页
                if (viewModel.isSettingPage()) {
                    ScheduleSettingView(navHostController, activity)
                }

                // The page checks are separate ifs rather than a when, so which content shows
                // depends only on the view model's predicates.
                if (viewModel.isWorkPage()) {
                    // A new picker object is built on each recomposition and invoked at once. It
                    // holds no state of its own and reads everything from viewModel.
                    WorkPlanSegmentPicker(viewModel)()

                    // Any formType other than work shows the plan manager, including plan, self
                    // and empty. WorkNavAction sets work on entry, so the work list shows first.
                    if (viewModel.formType.isForm("work")) {
                        ScheduleWorkManageView(navHostController)
                    } else {
                        SchedulePlanManageView(navHostController)
                    }
                }

                if (viewModel.isAlarmPage()) {
                    ScheduleAlarmManageView(navHostController)
                }

                if (viewModel.isStatPage()) {
                    ScheduleStatView()
                }
            }

            // bottom
            Row(
                modifier = Modifier.background(MaterialTheme.colorScheme.background),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each item takes weight(1f), so the five items split the row width equally.
                NavItemView(
                    text = "排班",
                    icon = 60959,
                    isFocus = viewModel.isHomePage(),
                    modifier = Modifier.weight(1f)
                ) {
                    HomeNavAction(viewModel)()
                }

                NavItemView(
                    text = "班次",
                    icon = 61887,
                    isFocus = viewModel.isWorkPage(),
                    modifier = Modifier.weight(1f)
                ) {
                    WorkNavAction(viewModel)()
                }

                NavItemView(
                    text = "提醒",
                    icon = 59931,
                    isFocus = viewModel.isAlarmPage(),
                    modifier = Modifier.weight(1f)
                ) {
                    AlarmNavAction(viewModel)()
                }

                NavItemView(
                    text = "统计",
                    icon = 60062,
                    isFocus = viewModel.isStatPage(),
                    modifier = Modifier.weight(1f)
                ) {
                    StatNavAction(viewModel)()
                }

                NavItemView(
                    text = "我的",
                    icon = 62038,
                    isFocus = viewModel.isSettingPage(),
                    modifier = Modifier.weight(1f)
                ) {
                    SettingNavAction(viewModel)()
                }
            }

            // This is drawn after the nav Row, so the edit panel covers it while homeEdit is true.
            if (viewModel.homeEdit) {
                ScheduleOperView(navHostController, viewModel)
            }

            // Checks the migrate tip once on entering, again whenever the screen resumes, and
            // whenever formType changes back to an idle value.
            LaunchedEffect(Unit, block = MigrateTipCheck(viewModel))

            // Changing the key disposes the old effect, which removes its observer, and then
            // registers a fresh observer on the new owner.
            val lifecycleOwner = LocalLifecycleOwner.current
            DisposableEffect(lifecycleOwner, effect = LifecycleMigrateTipEffect(lifecycleOwner, viewModel))

            // Form Dialog
            LaunchedEffect(viewModel.formType.type, block = MigrateTipConditionCheck(viewModel))

            // formType holds one value, so at most one of these dialogs shows at a time. Closing
            // the migrate tip or the VIP reminder records the day, which starts its throttle.
            if (viewModel.formType.isForm("migrateTip")) {
                MigrateDataTipDialog(
                    hasShared = viewModel.migrateTipHasShared,
                    onConfirm = MarkMigrateTipShownAction(viewModel)
                )
            }

            if (viewModel.formType.isForm("vipRemind")) {
                VipRemindDialog(navHostController = navHostController, onDismiss = MarkVipRemindShownAction(viewModel))
            }

            if (viewModel.formType.isForm("upgrade")) {
                // The network state is read during composition and not observed, so the dialog
                // text reflects the network at the last recomposition.
                val network = viewModel.baseRepository.isNetworkAvailable()
                if (!network) {
                    // When dismissed offline, UpgradeClickHandler either shows a toast or, if the
                    // network is now back, clears formType and retries the upgrade check.
                    TipDialog(
                        title = "网络断开",
                        tip = "您当前APP网络已断开，可能会影响正常使用, 快去开启手机网络吧!",
                        onDismiss = UpgradeClickHandler(viewModel)
                    )
                } else {
                    // Dismissing this only shows a toast and leaves formType as upgrade, so the
                    // prompt keeps being composed.
                    TipDialog(
                        title = "升级提醒",
                        tip = "您当前版本过低，请前往手机应用市场升级",
                        onDismiss = MarketUpdateToastHandler(viewModel)
                    )
                }
            }
        }
    }
}

@Composable
fun VipRemindDialog(navHostController: NavHostController, onDismiss: () -> Unit) {
    // Both buttons route through onDismiss, which ScheduleMainView wires to
    // MarkVipRemindShownAction.
    SelfDialog(
        closeable = false,
        backAction = false,
        onDismiss = onDismiss,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "开通会员，永久去广告",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )

            Blank(8.dp)

            Text(
                text = "会员期间无任何开屏广告",
                color = MaterialTheme.colorScheme.tertiary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )

            Blank(14.dp)

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The prices and periods are fixed display text, and the blocks take no click or
                // selection.
                PurchasePriceBlock(price = "3元", tip = "包月", modifier = Modifier.weight(1f))
                Blank(8.dp)
                PurchasePriceBlock(price = "12元", tip = "包年", modifier = Modifier.weight(1f))
                Blank(8.dp)
                PurchasePriceBlock(price = "18元", tip = "终身", modifier = Modifier.weight(1f))
            }

            Blank(14.dp)

            Text(
                text = "您的支持，是我们更新的最大推力",
                color = MaterialTheme.colorScheme.tertiary,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp
            )

            Blank(16.dp)

            // The dialog closes first, then the VIP page opens.
            LongOkButton("立即开通", onClick = VipRemindConfirmHandler(onDismiss, navHostController))

            Blank(8.dp)

            LongCancelButton("以后再说", action = VipRemindDismissHandler(onDismiss))
        }
    }
}

@Composable
private fun PurchasePriceBlock(price: String, tip: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .border(
                1.dp,
                MaterialTheme.colorScheme.outlineVariant,
                RoundedCornerShape(10.dp)
            )
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp))
            .padding(horizontal = 4.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = price,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )

        Blank(2.dp)

        Text(
            text = tip,
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 12.sp,
        )
    }
}

/**
 * Switches to the schedule tab and replaces formType with self, overwriting any dialog value.
 * Because formType.type changes, MigrateTipConditionCheck runs again.
 */
internal class HomeNavAction(
    val viewModel: ScheduleMasterViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.pageType = FormType("home")
        viewModel.formType = FormType("self")
    }
}

/**
 * This also sets formType to work, so the segment picker and the manager below it start on the
 * work side each time the tab is entered.
 */
internal class WorkNavAction(
    val viewModel: ScheduleMasterViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.pageType = FormType("work")
        viewModel.formType = FormType("work")
    }
}

/**
 * Only pageType changes, and formType keeps its last value. For example, work or plan left over
 * from the work tab stays in place.
 */
internal class AlarmNavAction(
    val viewModel: ScheduleMasterViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.pageType = FormType("alarm")
    }
}

/**
 * Like the alarm action, this leaves formType untouched.
 */
internal class StatNavAction(
    val viewModel: ScheduleMasterViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.pageType = FormType("stat")
    }
}

/**
 * Like the alarm action, this leaves formType untouched.
 */
internal class SettingNavAction(
    val viewModel: ScheduleMasterViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.pageType = FormType("setting")
    }
}

/**
 * Selecting a segment writes its value into formType. Choosing plan changes formType.type, which
 * makes MigrateTipConditionCheck call checkMigrateTip, while choosing work does not.
 */
internal class WorkPlanSegmentPicker(
    val viewModel: ScheduleMasterViewModel
) {
    @Composable
    operator fun invoke() {
        CenterRow {
            SegmentPickerView(
                viewModel.formType.type,
                values = SelectUtil.initValues("班次", "work", "轮班", "plan"),
                onSelectedChange = {
                    viewModel.formType = viewModel.formType.copy(it)
                }
            )
        }
    }
}

/**
 * This runs when the effect keyed on Unit first enters composition. New instances created on later
 * recompositions are ignored, and the scope argument is unused.
 */
internal class MigrateTipCheck(
    val viewModel: ScheduleMasterViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.checkMigrateTip()
    }
}

/**
 * The observer calls checkMigrateTip on every ON_RESUME. Removing it in dispose stops a screen
 * that has left composition from triggering further checks through the still-living lifecycle.
 */
internal class LifecycleMigrateTipEffect(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: ScheduleMasterViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Re-check the migrate tip whenever the screen comes back to the foreground
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.checkMigrateTip()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}

/**
 * This runs each time formType.type changes. An empty type counts as idle, so clearing formType in
 * UpgradeClickHandler also leads to a check.
 */
internal class MigrateTipConditionCheck(
    val viewModel: ScheduleMasterViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the self and plan forms (or no form yet) show the migrate tip
        if (viewModel.formType.type.isEmpty() ||
            viewModel.formType.type == "self" ||
            viewModel.formType.type == "plan"
        ) {
            viewModel.checkMigrateTip()
        }
    }
}

/**
 * This is passed as the migrate dialog's onConfirm. Whatever it records is kept by the view model.
 */
internal class MarkMigrateTipShownAction(
    val viewModel: ScheduleMasterViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.markMigrateTipShown()
    }
}

/**
 * This becomes the VIP dialog's onDismiss, so both of that dialog's buttons end up here.
 */
internal class MarkVipRemindShownAction(
    val viewModel: ScheduleMasterViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.markVipRemindShown()
    }
}

/**
 * Offline, it only shows a toast and formType stays upgrade, so the network tip remains. Online,
 * it clears formType to hide the dialog and asks tryUpgrade. If that returns true, formType goes
 * back to upgrade, which now shows the version prompt because the network is up.
 */
class UpgradeClickHandler(private val viewModel: ScheduleMasterViewModel): Function0<Unit> {
    override fun invoke() {
        if (viewModel.baseRepository.isNetworkAvailable()){
            viewModel.formType = FormType()
            // viewModelScope outlives this composable, so the upgrade check completes even if the
            // screen leaves composition.
            viewModel.viewModelScope.launch {
                if (viewModel.baseRepository.tryUpgrade()){
                    viewModel.formType = FormType("upgrade")
                }
            }
        }else{
            viewModel.baseRepository.toast("快去开启手机网络吧")
        }
    }
}

class MarketUpdateToastHandler(private val viewModel: ScheduleMasterViewModel): Function0<Unit> {
    override fun invoke() {
        viewModel.baseRepository.toast("快去应用市场更新吧")
    }
}

/**
 * This is the VIP dialog's confirm action. It needs the navHostController to open the VIP page
 * after onDismiss has run.
 */
class VipRemindConfirmHandler(
    private val onDismiss: () -> Unit,
    private val navHostController: NavHostController
): Function0<Unit> {
    override fun invoke() {
        onDismiss()
        toVipPage(navHostController)
    }
}

/**
 * It does nothing beyond onDismiss, so declining and confirming share the same dismissal path and
 * differ only in the navigation.
 */
class VipRemindDismissHandler(
    private val onDismiss: () -> Unit
): Function0<Unit> {
    override fun invoke() {
        onDismiss()
    }
}
