/*
 * Shows the home-screen widget settings screen and runs its custom-background flow. A photo from
 * the system picker or from the Unsplash dialog goes to a square UCrop crop that is written to one
 * fixed background file. A successful crop sets useCustomBg, increments bgVersion, saves, and asks
 * whether to switch the text colour to white. The screen shares the view model's widgetConfig and
 * bgVersion with its groups and previews, and uses two local flags for the two dialogs. The
 * Unsplash dialog reloads photos for each category and shows them in a three-column grid.
 */
package cn.eldalio.workplan.widget.config

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.ui.component.form.BlockView
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.LongCancelButton
import cn.eldalio.workplan.ui.component.form.LongOkButton
import cn.eldalio.workplan.ui.component.nav.LeadingHintView
import cn.eldalio.workplan.ui.component.nav.PageView
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.radius
import cn.eldalio.workplan.widget.UnsplashPhoto
import cn.eldalio.workplan.widget.UnsplashService
import cn.eldalio.workplan.widget.WidgetBackgroundStore
import cn.eldalio.workplan.widget.WidgetConfig
import cn.eldalio.workplan.widget.WidgetDataModel
import com.yalantis.ucrop.UCrop

@Composable
fun WidgetConfigView(navHostController: NavHostController) {
    val viewModel = hiltViewModel<WidgetConfigViewModel>()
    // This runs on every recomposition of WidgetConfigView, not only on the first one, so it is
    // called many times while the screen is shown.
    viewModel.tryReload()
    val context = LocalContext.current
    // The State object, not its value, is passed to the setting groups. Each read of cfg.value
    // goes back to viewModel.widgetConfig.
    val cfg = remember { derivedStateOf { viewModel.widgetConfig } }
    /** 自定义头图 - Unsplash 选图弹窗开关 */
    val showUnsplashPicker = remember { mutableStateOf(false) }
    /**
     * 背景图裁剪保存成功后弹出的决策弹窗开关，询问用户是否把文字颜色调为白色。
     */
    val showBackgroundTextTip = remember { mutableStateOf(false) }

    /*---- 按钮/颜色等多处复用的「一键应用文字颜色」 ----*/
    val applyTextColor: (String) -> Unit = { color ->
        viewModel.widgetConfig = viewModel.widgetConfig.copy(
            textColor = color,
        )
    }

    /*---- 背景图裁剪：UCrop ----*/
    val cropLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // This branch runs only on RESULT_OK. A cancelled or failed crop leaves the config,
            // bgVersion and the dialogs untouched. useCustomBg is set before save() so that the
            // saved config includes it.
            viewModel.widgetConfig = viewModel.widgetConfig.copy(
                useCustomBg = true
            )
            // The crop always overwrites the same file path. bgVersion is therefore the only value
            // passed to the previews that changes when a new image is saved.
            viewModel.bgVersion += 1
            viewModel.save()
            viewModel.toast("背景图已更新")
            // The text-colour question opens after every successful crop, whether the image came
            // from the gallery or from Unsplash.
            showBackgroundTextTip.value = true
        }
    }
    // The destination is always WidgetBackgroundStore.bgFile, so each crop replaces the previous
    // background. The output is square and at most 1080 per side. For example, a 4000×3000 photo
    // is cropped to a square and scaled down to 1080×1080.
    fun buildCropOptions(source: Uri): UCrop {
        val destination = Uri.fromFile(WidgetBackgroundStore.bgFile(context))
        // 裁剪为正方形，结果写入背景图文件
        return UCrop.of(source, destination)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(1080, 1080)
    }
    // The picker gives null when the user backs out, and then no crop is started. A chosen URI
    // goes through the same cropLauncher as Unsplash downloads.
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) cropLauncher.launch(buildCropOptions(uri).getIntent(context))
    }

    PageView(navHostController, "桌面小组件", content = {
        Column {
            LeadingHintView("效果预览")
            // The same preview is drawn again at the bottom of the page with identical inputs, so
            // the effect of a change can be seen from either end of the long form.
            WidgetPreviewSection(previewData = viewModel.previewData, cfg = cfg.value, bgVersion = viewModel.bgVersion)

            LeadingHintView("桌面小组件样式设置")
            GroupView {
                appearanceGroupItems(cfg = cfg, viewModel = viewModel)
            }
            GroupView {
                // applyTextColor is passed down here as the shared setter that copies widgetConfig
                // with a new textColor. The background-tip dialog below uses the same setter.
                presetGroupItems(cfg = cfg, viewModel = viewModel, applyTextColor = applyTextColor)
            }
            LeadingHintView("自定义背景图")
            GroupView {
                // The background group receives both entry points into the crop flow: the gallery
                // launcher and the flag that opens the Unsplash dialog.
                backgroundGroupItems(
                    showUnsplashPicker = showUnsplashPicker,
                    cfg = cfg, viewModel = viewModel,
                    pickImageLauncher = pickImageLauncher,
                    context = context,
                )
            }

            // saveAndRefreshAction is evaluated during composition, and the handler it returns
            // becomes the click action.
            LongOkButton(
                text = "保存并刷新桌面小组件", onClick = saveAndRefreshAction(viewModel = viewModel)
            )
            // UPSIDE_DOWN_CAKE is API 34. Devices running older versions never see the
            // alarm-permission button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Blank()
                LongCancelButton(
                    text = "开启闹钟权限，可优化小组件更新", onClick = alarmPermissionAction(context = context)
                )
            }

            Blank()
            GroupView {
                footerGroupItems(viewModel = viewModel, context = context)
            }
            Blank()
            BlockView(
                "温馨提示:\n" + "1.桌面小组件可以长按后拖拽改变高度\n" + "2.点击小组件标题栏「本月」文字，可以强制刷新小组件数据\n" + "3.如果小组件一直不更新，试试删除后重新添加\n" + "4.由于安卓厂商太多，小组件添加形式各有差异，请自行探索自己的设备如何添加桌面小组件（部分设备在小组件添加页面最底部有一行很小的字，点击进去就可以看到了）",
                fontSize = 11.sp
            ) {}
            Blank()
            LeadingHintView("效果预览")
            WidgetPreviewSection(previewData = viewModel.previewData, cfg = cfg.value, bgVersion = viewModel.bgVersion)
        }
    })

    if (showUnsplashPicker.value) {
        // The dialog stays open while the photo downloads. A null temp file means the download
        // failed: the user gets a toast and can pick again. Only a successful download closes the
        // dialog and starts the crop from the local file URI.
        UnsplashPickerDialog(onDismiss = {
            showUnsplashPicker.value = false
        }, onPicked = { photo ->
            viewModel.downloadUnsplashToTemp(photo) { tempFile ->
                val src = tempFile ?: run {
                    viewModel.toast("下载失败，请重试")
                    return@downloadUnsplashToTemp
                }
                showUnsplashPicker.value = false
                cropLauncher.launch(buildCropOptions(Uri.fromFile(src)).getIntent(context))
            }
        })
    }
    if (showBackgroundTextTip.value) {
        // Confirming writes "white" and saves immediately. Dismissing keeps the current colour,
        // but the new background was already saved by the crop callback.
        AlertDialog(
            onDismissRequest = { showBackgroundTextTip.value = false },
            confirmButton = {
                Button(onClick = {
                    applyTextColor("white")
                    viewModel.save()
                    showBackgroundTextTip.value = false
                }) { Text("是，调为白色") }
            },
            dismissButton = {
                TextButton(onClick = { showBackgroundTextTip.value = false }) { Text("否，不用调整") }
            },
            title = { Text("调整文字颜色？") },
            text = { Text("使用自定义头图背景后，是否自动将标题、月历节假日文字、日期数字、休息/调休文字调为白色？（其他文字不会调整）") },
        )
    }
}

@Composable
private fun WidgetPreviewSection(
    previewData: WidgetDataModel, cfg: WidgetConfig, bgVersion: Int
) {
    GroupView {
        // previewData is copied with cfg as its widgetConfig. The card therefore shows the edits
        // held in the view model, even those not yet saved, together with the real schedule data.
        WidgetPreviewCard(
            data = previewData.copy(
                widgetConfig = cfg
            ), bgVersion = bgVersion
        )
        Blank(6.dp)
        Text(
            "预览使用当前项目的真实排班数据,实际效果以桌面为准;月历内容超出组件高度时,桌面小组件可上下滚动查看",
            fontSize = 11.sp,
            lineHeight = 16.sp,
            color = MaterialTheme.colorScheme.tertiary
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun UnsplashPickerDialog(
    onDismiss: () -> Unit, onPicked: (UnsplashPhoto) -> Unit
) {
    // The first chip is selected on entry. Changing category restarts the LaunchedEffect below,
    // which cancels any search still running for the old category.
    val category = remember { mutableStateOf(UnsplashService.CATEGORY_CHIPS.first()) }
    val photos = remember { mutableStateOf<List<UnsplashPhoto>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    val failed = remember { mutableStateOf(false) }
    /** 正在下载并应用的图片 id，置空则没有任务进行中 */
    val applyingId = remember { mutableStateOf<String?>(null) }

    // loading and failed are reset before each search, so switching category always shows the
    // spinner first. An empty result counts as a failure, so a category that returns no photos
    // shows the network-error text.
    LaunchedEffect(category.value) {
        loading.value = true
        failed.value = false
        photos.value = UnsplashService.search(category.value)
        loading.value = false
        if (photos.value.isEmpty()) failed.value = true
    }

    BasicAlertDialog(onDismissRequest = onDismiss, modifier = Modifier.radius(20.dp)) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface)
                .radius(20.dp)
                .padding(vertical = 10.dp)
        ) {
            Text(
                "选择 Unsplash 背景图",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            // 分类 chip
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .horizontalScroll(rememberScrollState())
            ) {
                UnsplashService.CATEGORY_CHIPS.forEach { chip ->
                    val selected = chip == category.value
                    // The selected chip has a solid theme-colour background with white text. The
                    // other chips use the theme colour at 12% alpha with theme-coloured text.
                    Text(
                        chip,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .radius(16.dp)
                            .background(themeColor.copy(alpha = if (selected) 1f else 0.12f))
                            .clickable { category.value = chip }
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        color = if (selected) Color.White else themeColor,
                        fontSize = 12.sp,
                    )
                }
            }
            // 图片网格
            Box(modifier = Modifier.height(300.dp)) {
                // The order of the branches matters. loading wins over failed, and failed wins
                // over the grid, so stale photos are never shown while a new search runs.
                when {
                    loading.value -> Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(300.dp),
                        contentAlignment = Alignment.Center
                    ) { CircularProgressIndicator(modifier = Modifier.size(26.dp)) }

                    failed.value -> Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(300.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "加载失败，请检查网络后重新打开",
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.tertiary
                        )
                    }

                    else -> Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 12.dp)
                    ) {
                        // Photos are split into rows of three. For example, 10 photos give rows of
                        // 3, 3, 3 and 1.
                        photos.value.chunked(3).forEach { rowItems ->
                            Row(modifier = Modifier.fillMaxWidth()) {
                                rowItems.forEach { photo ->
                                    Box(
                                        modifier = Modifier
                                            .weight(1f)
                                            .padding(4.dp)
                                            .height(86.dp)
                                            .radius(10.dp)
                                            .clickable {
                                                // The id is set before onPicked so the overlay
                                                // appears at once while the parent downloads the
                                                // full image.
                                                applyingId.value = photo.id
                                                onPicked(photo)
                                            }) {
                                        // The thumbnail load is keyed on the thumbnail URL and
                                        // starts as null. Until it returns a bitmap, or if it
                                        // never does, the cell shows a plain surfaceVariant box of
                                        // the same size.
                                        val bmp = produceState<Bitmap?>(null, photo.thumbUrl()) {
                                            value = UnsplashService.loadThumb(photo)
                                        }
                                        bmp.value?.let {
                                            Image(
                                                bitmap = it.asImageBitmap(),
                                                contentDescription = null,
                                                modifier = Modifier.matchParentSize(),
                                                contentScale = ContentScale.Crop
                                            )
                                        } ?: Box(
                                            modifier = Modifier
                                                .matchParentSize()
                                                .background(MaterialTheme.colorScheme.surfaceVariant)
                                        )
                                        // A dimmed layer with a spinner covers only the tapped
                                        // photo, because its id matches applyingId.
                                        if (applyingId.value == photo.id) {
                                            Box(
                                                modifier = Modifier
                                                    .matchParentSize()
                                                    .background(Color.Black.copy(alpha = 0.4f)),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                CircularProgressIndicator(modifier = Modifier.size(22.dp))
                                            }
                                        }
                                    }
                                }
                                // A short last row is padded with empty weighted boxes. For
                                // example, a row holding one photo gets two spacers, so that photo
                                // keeps one third of the width instead of stretching across the
                                // row.
                                repeat(3 - rowItems.size) { Box(modifier = Modifier.weight(1f)) }
                            }
                        }
                    }
                }
            }
        }
    }
}
