package cn.eldalio.workplan.module.schedule.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch

import cn.eldalio.workplan.main.MainActivity
import cn.eldalio.workplan.main.Router
import cn.eldalio.workplan.module.schedule.views.alarm.ScheduleAlarmManageView
import cn.eldalio.workplan.module.schedule.views.main.MigrateDataTipDialog
import cn.eldalio.workplan.module.schedule.views.main.ScheduleHomeView
import cn.eldalio.workplan.module.schedule.views.main.ScheduleOperView
import cn.eldalio.workplan.module.schedule.views.plan.SchedulePlanManageView
import cn.eldalio.workplan.module.schedule.views.setting.ScheduleSettingView
import cn.eldalio.workplan.module.schedule.views.stat.ScheduleStatView
import cn.eldalio.workplan.module.schedule.views.work.ScheduleWorkManageView
import cn.eldalio.workplan.module.schedule.vm.PageType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.form.LongCancelButton
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.form.RectFilterView
import cn.eldalio.workplan.ui.component.form.SelfDialog
import cn.eldalio.workplan.ui.component.form.TipDialog
import cn.eldalio.workplan.ui.component.nav.NavItemView
import cn.eldalio.workplan.ui.component.nav.SelfHeaderView
import cn.eldalio.workplan.util.ActionUtil
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.Event
import cn.eldalio.workplan.util.Logger

@Composable
fun ScheduleMainView(navHostController: NavHostController, activity: MainActivity) {
    val viewModel = hiltViewModel<ScheduleMasterViewModel>()

    Scaffold {
        // Children of this Box are drawn in order, so the bottom bar sits over the page column,
        // and the edit overlay and dialogs declared later sit over both.
        Box(
            contentAlignment = Alignment.BottomCenter
        ) {
            // Padding comes before background, so the background color covers only the area inside
            // the 6dp side margins.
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

                // The work tab hosts two lists on one page. Any formType other than "work" selects
                // the plan side, including "plan" and the dialog types checked further down.
                if (viewModel.isWorkPage()) {
                    SelfHeaderView {
                        // Read here because the clickable lambda below is not composable and
                        // cannot read composition locals itself.
                        val context = LocalContext.current
                        Row(
                            modifier = Modifier.width(220.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            // The two filters use opposite color pairs on the same test, so
                            // exactly one is highlighted at any time.
                            RectFilterView(
                                "班次",
                                true,
                                if (viewModel.formType.isForm(
                                        "work"
                                    )
                                ) Color(0xff00a6ff) else Color(
                                    0xff48351f
                                )
                            ) {
                                viewModel.updateFormType(
                                    "work"
                                )
                            }

                            RectFilterView(
                                "方案",
                                true,
                                if (viewModel.formType.isForm(
                                        "work"
                                    )
                                ) Color(0xff48351f) else Color(
                                    0xff00a6ff
                                )
                            ) {
                                viewModel.updateFormType(
                                    "plan"
                                )
                            }

                            // 添加按钮
                            Icon(
                                modifier = Modifier
                                    .clickable {
                                        // The add button follows the same rule as the filters.
                                        // "work" opens the shift editor, and every other formType
                                        // opens the plan editor.
                                        if (viewModel.formType.isForm(
                                                "work"
                                            )
                                        ) {
                                            Router.Work.gotoWorkEdit(
                                                context,
                                                null,
                                                null
                                            )
                                        } else {
                                            Router.Work.gotoPlanEdit(
                                                context,
                                                null
                                            )
                                        }
                                    }
                                    .padding(start = 6.dp, end = 6.dp, bottom = 4.dp),
                                imageVector = Icons.Outlined.AddCircleOutline,
                                contentDescription = "开始",
                                tint = MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }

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
                // Every item has weight 1f, so the five tabs split the bar width evenly.
                NavItemView(
                    text = "排班",
                    icon = 60959,
                    isFocus = viewModel.isHomePage(),
                    modifier = Modifier.weight(1f)
                ) {
                    // The home tab is selected by passing null instead of a PageType.
                    viewModel.updateOpenPageAction(null)
                }

                NavItemView(
                    text = "班次",
                    icon = 61887,
                    isFocus = viewModel.isWorkPage(),
                    modifier = Modifier.weight(1f)
                ) {
                    // Only this tab passes showPlan = false. The other tabs rely on the default.
                    viewModel.updateOpenPageAction(PageType.Index.Work, showPlan = false)
                }

                NavItemView(
                    text = "提醒",
                    icon = 59931,
                    isFocus = viewModel.isAlarmPage(),
                    modifier = Modifier.weight(1f)
                ) {
                    viewModel.updateOpenPageAction(PageType.Index.Alarm)
                }

                NavItemView(
                    text = "统计",
                    icon = 60062,
                    isFocus = viewModel.isStatPage(),
                    modifier = Modifier.weight(1f)
                ) {
                    viewModel.updateOpenPageAction(PageType.Index.Stat)
                }

                NavItemView(
                    text = "我的",
                    icon = 62038,
                    isFocus = viewModel.isSettingPage(),
                    modifier = Modifier.weight(1f)
                ) {
                    viewModel.updateOpenPageAction(PageType.Index.Setting)
                }
            }

            // Declared after the bottom bar so this overlay is drawn on top of it.
            if (viewModel.homeEdit) {
                ScheduleOperView(navHostController, viewModel)
            }

            // Keyed on Unit, so this runs once each time the view enters composition. The listener
            // is given the view model's scope rather than this effect's scope.
            LaunchedEffect(Unit) {
                // 处理事件的 observe
                launch {
                    // register() runs only after this call returns, because both share one
                    // coroutine.
                    Event.init.on(viewModel.viewModelScope) { unit ->
                        viewModel.initMaster()
                    }

                    // 注册页面结束刷新
                    viewModel.register()
                }
            }

            // 添加生命周期感知
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the owner. If the owner changes, the observer is removed from the old
            // lifecycle before being added to the new one.
            DisposableEffect(lifecycleOwner) {
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_START -> {
                            Logger.i("ChecksRestoreView start", tag = Logger.tagUI)
                        }

                        Lifecycle.Event.ON_RESUME -> {
                            // 检查并恢复任务
                            Logger.i("ChecksRestoreView resume", tag = Logger.tagUI)
                            viewModel.worksViewModel.getOperWork()
                        }

                        Lifecycle.Event.ON_PAUSE -> {
                            Logger.d("ChecksRestoreView pause", tag = Logger.tagUI)
                        }

                        else -> {}
                    }
                }

                // A newly added observer is brought up to the current state. If the screen is
                // already resumed, ON_START and ON_RESUME are delivered at once, so getOperWork()
                // runs on first composition and again on every return to the foreground.
                lifecycleOwner.lifecycle.addObserver(observer)

                onDispose {
                    Logger.d("ChecksRestoreView destroy", tag = Logger.tagUI)
                    // Removing the observer stops the lifecycle from holding onto the view model
                    // after this view leaves composition.
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }

            // Form Dialog
            LaunchedEffect(viewModel.formType.type) {
            }

            // formType holds one value, so at most one of these dialogs shows at a time. Each
            // dismiss calls updateFormType() with no argument, which moves formType off its dialog
            // value.
            if (viewModel.formType.isForm("migrateTip")) {
                MigrateDataTipDialog(
                    hasShare = viewModel.migrateTipHasShared,
                    dismiss = { viewModel.updateFormType() }
                )
            }

            if (viewModel.formType.isForm("vipRemind")) {
                VipRemindDialog(navHostController = navHostController) {
                    viewModel.updateFormType()
                }
            }

            if (viewModel.formType.isForm("upgrade")) {
                // This check runs during composition and is not observed. A change in connectivity
                // only takes effect when this block recomposes while formType is still "upgrade".
                val network = viewModel.baseRepository.isNetworkAvailable()
                if (!network) {
                    TipDialog(
                        title = "网络断开",
                        tip = "您当前APP网络已断开，可能会影响正常使用, 快去开启手机网络吧!"
                    ) {
                        viewModel.updateFormType()
                    }
                } else {
                    TipDialog(
                        title = "升级提醒",
                        tip = "您当前版本过低，请前往手机应用市场升级"
                    ) {
                        viewModel.updateFormType()
                    }
                }
            }
        }
    }
}

@Composable
fun VipRemindDialog(navHostController: NavHostController, onDismiss: () -> Unit) {
    // closeable and backAction are both false, so the two buttons below are the exits this content
    // provides. Both end in onDismiss.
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
                // Three equal weights plus two 8dp gaps. On a 300dp row, each block gets (300 -
                // 16) / 3 ≈ 94.7dp.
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

            LongOkButton("立即开通") {
                // onDismiss is handed to ActionUtil.openVipPurchase together with the nav
                // controller rather than being called here.
                ActionUtil.openVipPurchase(onDismiss, navHostController)
            }

            Blank(8.dp)

            LongCancelButton("以后再说", action = onDismiss)
        }
    }
}

@Composable
private fun PurchasePriceBlock(price: String, tip: String, modifier: Modifier = Modifier) {
    // Border and background use the same 10dp rounded shape, so the fill does not spill past the
    // rounded corners. Padding comes last, so it applies inside both the border and the
    // background.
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
