/*
 * Supplies pieces of the widget config screen: a composable for the custom-background rows and two
 * click lambdas, one saving through the view model and one opening the exact-alarm settings. The
 * background rows read the current config from cfg and write the switch through
 * WidgetConfigFlagUpdate, while the link rows pass their launcher and picker state to click
 * actions.
 */
package cn.eldalio.workplan.widget.config

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cn.eldalio.workplan.ui.component.form.LinkItemView
import cn.eldalio.workplan.ui.component.form.SwitchItemView
import cn.eldalio.workplan.widget.WidgetBackgroundStore
import cn.eldalio.workplan.widget.WidgetConfig

/**
 * 自定义背景图: the on/off switch (it can only be turned on once a background was cropped), the
 * gallery picker and the Unsplash picker; both pickers end in the crop, which sets the flag.
 */
@Composable
fun backgroundGroupItems(
    showUnsplashPicker: MutableState<Boolean>,
    cfg: State<WidgetConfig>,
    viewModel: WidgetConfigViewModel,
    pickImageLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    context: Context,
) {
    val flagUpdate = WidgetConfigFlagUpdate(viewModel)
    // Switching on with no background file only shows a toast and leaves useCustomBg as it was;
    // switching off always goes through, even when no file exists.
    SwitchItemView(title = "使用自定义背景", state = cfg.value.useCustomBg, updateState = { checked ->
        if (checked && !WidgetBackgroundStore.bgFile(context).exists()) viewModel.toast("请先选择一张背景图")
        else flagUpdate(checked)
    })
    // pickImageLauncher's result is handled where the launcher was registered, not in this
    // function.
    LinkItemView("从相册选择", PickImageAction(pickImageLauncher))
    LinkItemView("从 Unsplash 选择", ShowUnsplashPicker(showUnsplashPicker))
}

/** Saving stores the config; BaseRepository.setWidgetConfig then refreshes every widget. */
fun saveAndRefreshAction(viewModel: WidgetConfigViewModel): () -> Unit = { viewModel.save() }

/** Android 14+: exact alarms (the midnight refresh) need the user's grant in the system settings. */
fun alarmPermissionAction(context: Context): () -> Unit = {
    context.startActivity(
        Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
