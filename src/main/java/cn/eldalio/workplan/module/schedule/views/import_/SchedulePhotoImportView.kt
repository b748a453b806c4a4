/*
 * Builds the whole photo-import screen from a single view model, whose step string chooses which
 * block the page shows. Boolean flags on the same view model choose which dialogs
 * PhotoImportDialogs adds on top. Two pieces of local state, showSource and cameraFile, are shared
 * between the source dialog, the launcher callbacks and the source action classes. Picked or
 * photographed images reach the view model only through onImagePicked. The editor, when flagged,
 * replaces the screen entirely, and the zoomable preview is layered over the page inside the same
 * Box.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.module.schedule.model.ImportHistoryItemDO
import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel
import cn.eldalio.workplan.ui.component.form.picker.FVerticalWheelPicker
import cn.eldalio.workplan.ui.component.form.picker.rememberFWheelPickerState
import cn.eldalio.workplan.ui.component.nav.PageView
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.MyPhotoPickTool
import cn.eldalio.workplan.util.color
import cn.eldalio.workplan.util.radius
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.io.File

/**
 * 拍照导入排班: choose a photo (camera, album, sample, recent), edit and preview it, answer the two
 * questions, recognise it through the server (queue, polling, cancel, errors), review and fix the
 * result, and import it as a new project or into the current one. The dialogs follow the view
 * model's flags; the split-out actions of this file are the classes next to it.
 */
@Composable
fun SchedulePhotoImportView(navHostController: NavHostController, arguments: Bundle?) {
    // hiltViewModel keeps one instance for this screen's owner, so the step, flags and answers
    // survive recomposition.
    val viewModel: SchedulePhotoImportViewModel = hiltViewModel()
    // The Unit key runs initViewModel once when the screen enters composition, not on every
    // recomposition. It runs after the first frame, so that frame shows the view model's starting
    // state.
    LaunchedEffect(Unit) { initViewModel(viewModel) }
    // Context is needed both to copy album picks into the cache and, through LaunchCameraAction,
    // to set up the camera file.
    val context = LocalContext.current
    // The source dialog's visibility lives here rather than in the view model, so it resets
    // whenever this screen leaves composition. The same state object is handed to every action
    // that opens or closes the dialog.
    val showSource = remember { mutableStateOf(false) }
    // Holds the file given to the camera. The TakePicture result is only a boolean, so its
    // callback reads this state to learn which file was written.
    val cameraFile = remember { mutableStateOf<File?>(null) }
    // PickVisualMedia yields null when the user backs out, and then nothing happens. A real pick
    // is copied into the cache first, so the view model receives a file path rather than a content
    // uri.
    val albumLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) viewModel.onImagePicked(MyPhotoPickTool.copyUriToCache(context, uri))
    }
    // TakePicture reports true only when the photo was saved. On false, or with no cameraFile set,
    // onImagePicked is not called.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
        if (ok) cameraFile.value?.let { viewModel.onImagePicked(it.path) }
    }
    // The service carries the image path, error texts and failure counts that several steps read.
    val service = viewModel.photoImportService

    // The early return comes after the remember and launcher calls, so those keep their state
    // while the editor is open. Nothing below, dialogs included, is composed while editing.
    if (viewModel.showEditor) {
        // applyEdited is the callback through which the editor's result returns to the view model.
        PhotoImportEditView(service.imagePath, viewModel::applyEdited)
        return
    }

    // A Box, so that BigPreview can be drawn over the page.
    Box(Modifier.fillMaxSize()) {
        PageView(navHostController, "拍照导入排班") {
            // Header links, pushed to the right edge. The 近期图片 link only appears when there is
            // history.
            Row(Modifier.fillMaxWidth().padding(bottom = 8.dp), horizontalArrangement = Arrangement.End) {
                if (viewModel.historyItems.isNotEmpty()) {
                    LinkText("近期图片") { viewModel.showHistoryDialog = true }
                }
                LinkText("使用说明") { viewModel.showHelp = true }
            }
            // The step string selects the block. A value matching no branch leaves only the header
            // row.
            when (viewModel.step) {
                "pick" -> {
                    // The whole rounded area is the tap target. OpenPickAction wraps the pick-step
                    // action that raises showSource.
                    Box(Modifier.fillMaxWidth().radius(8.dp).background(Color.Gray.copy(0.08f))
                        .clickable(onClick = OpenPickAction(PickStepShowSourceAction(showSource)))) {
                        SchedulePhotoImportViewSlots.pickPhotoPrompt()
                    }
                    Row(Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = Arrangement.Center) {
                        // The sample link calls openSample directly, without going through the
                        // source dialog.
                        LinkText("示例照片") { viewModel.openSample() }
                    }
                }
                "picked" -> PickedStep(viewModel, showSource)
                "recognizing", "waiting" -> Column(Modifier.fillMaxWidth().padding(vertical = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    // The waiting and recognizing steps share one column: the heading text
                    // changes, and the busy-queue hint is added only while waiting.
                    Text(if (viewModel.step == "waiting") "排队中,请稍候…" else "识别中,请稍候…", fontSize = 15.sp)
                    if (viewModel.step == "waiting") {
                        Text("识别服务繁忙,空闲后自动开始", color = Color.Gray, fontSize = 12.sp, modifier = Modifier.padding(top = 6.dp))
                    }
                    // Cancel only raises confirmCancel. PhotoImportDialogs then asks for
                    // confirmation before cancelImport is called.
                    OutlinedButton(onClick = { viewModel.confirmCancel = true }, modifier = Modifier.padding(top = 20.dp)) { Text("取消") }
                }
                "error" -> Column(Modifier.fillMaxWidth().padding(vertical = 30.dp),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    // An empty errorMsg falls back to 识别失败. The hint line is added only when
                    // errorMsgHint is non-empty.
                    Text(service.errorMsg.ifEmpty { "识别失败" }, fontSize = 15.sp)
                    if (service.errorMsgHint != "") {
                        Text(service.errorMsgHint, color = Color.Gray, fontSize = 12.sp, modifier = Modifier.padding(top = 6.dp))
                    }
                    Row(Modifier.padding(top = 20.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        OutlinedButton(onClick = ErrorStepShowSourceAction(showSource)) { Text("重新选择") }
                        // Retry is offered only when a file to recognise is still on disk. The
                        // empty-path check short-circuits before the File is built.
                        if (service.imagePath != "" && File(service.imagePath).exists()) {
                            Button(onClick = viewModel::startRecognize) { Text("重试") }
                        }
                    }
                }
                "stop" -> {
                    SchedulePhotoImportViewSlots.recognitionStoppedNotice()
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                        // BackAction wraps StoppedGoBackAction, so navigation is the only way
                        // forward from this step.
                        OutlinedButton(onClick = BackAction(StoppedGoBackAction(navHostController))) { Text("返回") }
                    }
                }
                "result" -> ResultStep(viewModel, navHostController)
            }
        }
        // Drawn after PageView inside the Box, so it covers the page. Its own tap handler closes
        // it.
        if (viewModel.bigPreview) BigPreview(viewModel)
    }

    // Dialogs are composed outside the Box and after the page, so they sit above it.
    PhotoImportDialogs(viewModel, navHostController)

    // Every row closes the dialog. The camera and album actions get showSource to do that
    // themselves, while the sample and history rows clear it before acting.
    if (showSource.value) {
        AlertDialog(
            onDismissRequest = { showSource.value = false },
            title = { Text("选择图片") },
            text = {
                Column {
                    // The camera action also gets cameraFile, which it fills so the launcher
                    // callback above knows which file was written.
                    SourceRow("拍照", LaunchCameraAction(context, cameraLauncher, showSource, cameraFile))
                    SourceRow("从相册选择", LaunchAlbumAction(albumLauncher, showSource))
                    SourceRow("示例照片") { showSource.value = false; viewModel.openSample() }
                    if (viewModel.historyItems.isNotEmpty()) {
                        SourceRow("近期图片") { showSource.value = false; viewModel.showHistoryDialog = true }
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { showSource.value = false }) { Text("取消") } },
        )
    }
}

/**
 * clickable comes before padding, so the touch target includes the 8dp by 4dp padding around the
 * text.
 */
@Composable
private fun LinkText(text: String, onClick: () -> Unit) {
    Text(text, color = themeColor, fontSize = 13.sp, modifier = Modifier.clickable(onClick = onClick).padding(8.dp, 4.dp))
}

/**
 * Full width with the 12dp padding inside clickable, so the whole row height responds to a tap.
 */
@Composable
private fun SourceRow(text: String, onClick: () -> Unit) {
    Text(text, fontSize = 15.sp, modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp))
}

/** The chosen photo, the editor and source buttons, and the two questions. */
@Composable
private fun PickedStep(viewModel: SchedulePhotoImportViewModel, showSource: MutableState<Boolean>) {
    // Context is needed by the coil ImageRequest builder.
    val context = LocalContext.current
    // The path is always pending.jpg, so the tick tells coil that the picture changed.
    AsyncImage(
        ImageRequest.Builder(context).data(File(viewModel.photoImportService.imagePath))
            .memoryCacheKey("photo_import_${viewModel.pendingImageTick}").diskCacheKey("photo_import_${viewModel.pendingImageTick}").build(),
        null,
        Modifier.fillMaxWidth().height(220.dp).radius(8.dp).background(Color.Gray.copy(0.08f)).clickable(onClick = EnableBigPreview(viewModel)),
        contentScale = ContentScale.Fit,
    )
    // Centred row of buttons 12dp apart. 编辑 is hidden for the sample image, which leaves only
    // 重新选择.
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally)) {
        if (!viewModel.photoImportService.isSampleImage) OutlinedButton(onClick = ShowEditorAction(viewModel)) { Text("编辑") }
        OutlinedButton(onClick = PickedStepShowSourceAction(showSource)) { Text("重新选择") }
    }
    Row(Modifier.fillMaxWidth().padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("图片里标注了年月?", fontSize = 15.sp, modifier = Modifier.weight(1f))
        // Toggling goes through SetHasMonth rather than writing hasMonth directly.
        Switch(viewModel.hasMonth, SetHasMonth(viewModel))
    }
    // The month row appears only when the picture has no year and month. Every '-' in pickMonth
    // becomes 年 and 月 › is appended, so "A-B" shows as "A年B月 ›".
    if (!viewModel.hasMonth) {
        Row(Modifier.fillMaxWidth().clickable(onClick = OpenMonthDialog(viewModel)).padding(vertical = 8.dp)) {
            Text("排班月份", color = Color.Gray, fontSize = 14.sp, modifier = Modifier.weight(1f))
            Text(viewModel.pickMonth.replace('-', '年') + "月 ›", color = themeColor, fontSize = 14.sp)
        }
    }
    Row(Modifier.fillMaxWidth().padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("这是谁的排班?", fontSize = 15.sp, modifier = Modifier.weight(1f))
        // Gray label echoing the switch state next to it.
        Text(if (viewModel.isTeam) "多人排班表" else "我个人的", color = Color.Gray, fontSize = 13.sp, modifier = Modifier.padding(end = 8.dp))
        Switch(viewModel.isTeam, SetTeam(viewModel))
    }
    // In team mode, the name field and saved-name chips appear. Tapping a chip's name fills
    // teamName, and tapping its × calls removeSavedName.
    if (viewModel.isTeam) {
        OutlinedTextField(viewModel.teamName, SetTeamName(viewModel), Modifier.fillMaxWidth().padding(top = 6.dp),
            singleLine = true, label = { Text("表中你的姓名") }, keyboardOptions = KeyboardOptions.Default)
        Row(Modifier.fillMaxWidth().padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Only the first five saved names are shown as chips.
            for (name in viewModel.savedNames.take(5)) {
                Row(Modifier.radius(12.dp).background(Color.Gray.copy(0.12f)).padding(start = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(name, fontSize = 12.sp, modifier = Modifier.clickable { viewModel.teamName = name })
                    Text("×", fontSize = 12.sp, color = Color.Gray, modifier = Modifier.clickable { viewModel.removeSavedName(name) }.padding(6.dp, 2.dp))
                }
            }
        }
    }
    val service = viewModel.photoImportService
    // Shown only once the counts have loaded and the local count is positive. With localFailCnt 2
    // and failCnt 5 it reads 今日解析失败 2/5 次.
    if (service.failCntLoaded && service.localFailCnt > 0) {
        Text("今日解析失败 ${service.localFailCnt}/${service.failCnt} 次", color = Color.Gray, fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
    }
    // The answers above are read from the view model when startRecognize runs. This button passes
    // nothing.
    Button(onClick = viewModel::startRecognize, modifier = Modifier.fillMaxWidth().padding(top = 20.dp)) { Text("开始识别") }
}

/** The recognised works (time, colour, link) and the month calendar of duties, then the import. */
@Composable
private fun ResultStep(viewModel: SchedulePhotoImportViewModel, navHostController: NavHostController) {
    // Link controls are shown only when importing into the current project, and only if it already
    // has works to link to.
    val merging = viewModel.importMode == "merge" && viewModel.oldWorks.isNotEmpty()
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("识别到的班次", fontSize = 15.sp, modifier = Modifier.padding(end = 8.dp))
        SchedulePhotoImportViewSlots.workAdjustHint()
    }
    // Each recognised work gets a row. The index i, not the name, identifies it to every
    // view-model call.
    for ((i, w) in viewModel.workItems.withIndex()) {
        Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            // The colour swatch opens the colour dialog for this work.
            Box(Modifier.size(26.dp).radius(4.dp).background(color(viewModel.chipColor(w.name))).clickable { viewModel.openColorPick(i) })
            Text(w.name, fontSize = 14.sp, modifier = Modifier.padding(start = 8.dp).weight(1f))
            // An empty time shows the 开始 placeholder. The boolean tells pickWorkTime whether to
            // edit the begin time or the end time.
            Text(w.gmtBegin.ifEmpty { "开始" }, color = themeColor, fontSize = 13.sp, modifier = Modifier.clickable { viewModel.pickWorkTime(i, true) }.padding(4.dp))
            Text("~", fontSize = 13.sp)
            Text(w.gmtEnd.ifEmpty { "结束" }, color = themeColor, fontSize = 13.sp, modifier = Modifier.clickable { viewModel.pickWorkTime(i, false) }.padding(4.dp))
        }
        if (merging) {
            Row(Modifier.fillMaxWidth().padding(start = 34.dp), verticalAlignment = Alignment.CenterVertically) {
                // Two toggle chips, new and replace. The one equal to w.linkMode is filled with
                // themeColor.
                for ((mode, label) in listOf("new" to "新增", "replace" to "替换")) {
                    Text(label, fontSize = 12.sp, color = if (w.linkMode == mode) Color.White else Color.Gray,
                        modifier = Modifier.padding(end = 6.dp).radius(4.dp)
                            .background(if (w.linkMode == mode) themeColor else Color.Gray.copy(0.12f))
                            .clickable { viewModel.toggleLink(i, mode) }.padding(8.dp, 3.dp))
                }
                // In replace mode, the target's name is shown, or 选择班次 when linkedOld returns
                // null. Tapping it opens the link picker.
                if (w.linkMode == "replace") {
                    Text("→ " + (viewModel.linkedOld(w)?.name ?: "选择班次"), color = themeColor, fontSize = 12.sp,
                        modifier = Modifier.clickable { viewModel.openLinkPick(i) }.padding(4.dp))
                }
            }
        }
    }
    Row(Modifier.fillMaxWidth().padding(top = 14.dp), verticalAlignment = Alignment.CenterVertically) {
        // The arrows move the calendar a month at a time through action classes. The title between
        // them comes from monthTitle.
        Text("‹", fontSize = 20.sp, modifier = Modifier.clickable(onClick = CalendarPrevMonthAction(viewModel)).padding(8.dp, 0.dp))
        Text(viewModel.monthTitle(), fontSize = 15.sp)
        Text("›", fontSize = 20.sp, modifier = Modifier.clickable(onClick = CalendarNextMonthAction(viewModel)).padding(8.dp, 0.dp))
        // An empty weighted Box pushes the two links to the right end.
        Box(Modifier.weight(1f))
        LinkText("校正月份", OpenFixMonth(viewModel))
        LinkText("恢复默认", RestoreDefaultResult(viewModel))
    }
    SchedulePhotoImportViewSlots.dutyReplaceHint()
    Row(Modifier.fillMaxWidth().padding(top = 6.dp)) {
        // Each weekday header takes weight 1f, so it lines up with the day cells below.
        for (name in viewModel.weekdayNames()) {
            Text(name, fontSize = 12.sp, color = Color.Gray, modifier = Modifier.weight(1f), textAlign = TextAlign.Center)
        }
    }
    // buildWeeks gives rows of day cells. A cell with an empty day is drawn as a blank, but it
    // still takes its weighted slot so the columns stay aligned.
    for (week in viewModel.buildWeeks()) {
        Row(Modifier.fillMaxWidth()) {
            for (info in week) {
                // A fixed 58dp height keeps every week row the same height whatever the chip
                // count.
                Column(Modifier.weight(1f).height(58.dp).padding(1.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    if (info.day != "") {
                        // The formatted date is the key for both the chip lookup and the replace
                        // calls below.
                        val date = MyDateTool.toDateString(info.date)
                        val chips = viewModel.dutyChipsOf(date)
                        // Tapping the day number edits slot 1.
                        Text(info.day, fontSize = 12.sp, color = info.fetchDayColor(),
                            modifier = Modifier.clickable { viewModel.pickDutyReplace(date, 1) })
                        for ((slot, name) in chips.withIndex()) {
                            // Chip slots are numbered from 1, so list index 0 edits slot 1 and
                            // index 1 edits slot 2.
                            Text(viewModel.chipName(name), fontSize = 10.sp, color = Color.White, maxLines = 1,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.fillMaxWidth().padding(top = 1.dp).radius(3.dp)
                                    .background(color(viewModel.chipColor(name))).clickable { viewModel.pickDutyReplace(date, slot + 1) })
                        }
                        // A + appears only when there is exactly one chip, and it edits slot 2.
                        // With no chips the day number opens slot 1, so the calendar offers at
                        // most two slots per day.
                        if (chips.size == 1) {
                            Text("+", fontSize = 10.sp, color = Color.Gray, modifier = Modifier.clickable { viewModel.pickDutyReplace(date, 2) })
                        }
                    }
                }
            }
        }
    }
    Row(Modifier.fillMaxWidth().padding(top = 14.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Mode chips for creating a new project or importing into the current one. The chosen one
        // is filled with themeColor.
        for ((mode, label) in listOf("new" to "新建项目", "merge" to "导入当前项目")) {
            val chosen = viewModel.importMode == mode
            Text(label, fontSize = 13.sp, color = if (chosen) Color.White else Color.Gray,
                modifier = Modifier.radius(6.dp).background(if (chosen) themeColor else Color.Gray.copy(0.12f))
                    .clickable { SetImportMode(viewModel)(mode) }.padding(12.dp, 6.dp))
        }
    }
    // The project name is asked for only when creating a new project.
    if (viewModel.importMode == "new") {
        OutlinedTextField(viewModel.projectName, ProjectNameSetter(viewModel), Modifier.fillMaxWidth().padding(top = 6.dp),
            singleLine = true, label = { Text("项目名称") })
    }
    Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedButton(onClick = { viewModel.confirmCancel = true }, modifier = Modifier.weight(1f)) { Text("取消") }
        // The button is disabled and relabelled while importing, so a second tap cannot start
        // another import. The go-back action is handed over for doImport to use when finished.
        Button(onClick = { viewModel.doImport(ImportDoneGoBackAction(navHostController)) }, enabled = !viewModel.importing,
            modifier = Modifier.weight(1f)) { Text(if (viewModel.importing) "导入中…" else "导入") }
    }
}

/** Full-screen zoomable preview: pinch or drag to look closer, tap (unzoomed) to close. */
@Composable
private fun BigPreview(viewModel: SchedulePhotoImportViewModel) {
    // Zoom and pan live inside BigPreview, so they reset to 1x at the origin each time the preview
    // opens.
    val scale = remember { mutableStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    // Both pointerInput blocks are keyed on Unit and never restart. They still see current values
    // because the action objects hold the MutableState objects themselves.
    Box(Modifier.fillMaxSize().background(Color.Black)
        .pointerInput(Unit) { detectTapGestures(onTap = BigPreviewTapDismiss(viewModel, scale)) }
        .pointerInput(Unit) { detectTransformGestures(onGesture = BigPreviewTransformGesture(scale, offset)) }) {
        // scale and offset are read inside the graphicsLayer block, so a gesture redraws the layer
        // without recomposing the image.
        AsyncImage(File(viewModel.photoImportService.imagePath), null, Modifier.fillMaxSize().graphicsLayer {
            scaleX = scale.value; scaleY = scale.value
            translationX = offset.value.x; translationY = offset.value.y
        }, contentScale = ContentScale.Fit)
    }
}

/** One recent image in the history grid (the cell of HistoryGridItemContent). */
@Composable
internal fun LazyGridItemScope.HistoryItem(item: ImportHistoryItemDO, viewModel: SchedulePhotoImportViewModel) {
    // The item is wrapped in a one-element list and drawn at index 0, so the grid cell content
    // also serves single cells.
    with(HistoryGridItemContent(listOf(item), viewModel)) { invoke(0) }
}

@Composable
private fun PhotoImportDialogs(viewModel: SchedulePhotoImportViewModel, navHostController: NavHostController) {
    // Every dialog below has its own flag, so any set of them can be open together.
    val slots = SchedulePhotoImportViewSlots
    if (viewModel.showPreRemind) {
        // Tapping outside and 再检查一下 both only clear the flag. Only the confirm button calls
        // confirmPreRemind.
        AlertDialog(onDismissRequest = CancelPreRemind { viewModel.showPreRemind = false },
            title = slots.preRemindTitle, text = slots.preRemindText,
            confirmButton = { TextButton(onClick = ConfirmPreRemind(viewModel::confirmPreRemind)) { Text("已确认,开始识别") } },
            dismissButton = { TextButton(onClick = CancelPreRemind { viewModel.showPreRemind = false }) { Text("再检查一下") } })
    }
    if (viewModel.showHelp) {
        // Tapping outside and 知道了 both close the help dialog the same way.
        AlertDialog(onDismissRequest = ImportHelpConfirm { viewModel.showHelp = false }, title = slots.importHelpTitle,
            text = {
                Text("1. 拍一张清晰、完整的排班表,或从相册选择;可先编辑图片,裁掉无关部分或涂掉他人信息。\n" +
                    "2. 回答「图片里标注了年月」和「这是谁的排班」两个问题;多人排班表请填写表中你的姓名。\n" +
                    "3. 识别完成后核对班次和每天的排班,可校正月份、修改时间和颜色。\n" +
                    "4. 选择新建项目或导入当前项目,点导入即可。\n图片会上传到识别服务器,仅用于识别排班。",
                    fontSize = 13.sp, lineHeight = 20.sp)
            },
            confirmButton = { TextButton(onClick = ImportHelpConfirm { viewModel.showHelp = false }) { Text("知道了") } })
    }
    if (viewModel.showHistoryDialog) {
        // With no history a gray text is shown. Otherwise a three-column grid in a fixed 260dp box
        // scrolls within the dialog.
        AlertDialog(onDismissRequest = DismissHistoryDialog(viewModel), title = { Text("近期图片") },
            text = {
                if (viewModel.historyItems.isEmpty()) Text("暂无近期图片", color = Color.Gray)
                else LazyVerticalGrid(GridCells.Fixed(3), Modifier.height(260.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp),
                    content = HistoryItemsContent(viewModel))
            },
            confirmButton = { TextButton(onClick = CloseHistoryDialog(viewModel)) { Text("关闭") } })
    }
    if (viewModel.showMonthDialog) {
        val range = viewModel.monthRange
        // indexOf gives -1 when pickMonthTemp is not in monthRange, and coerceAtLeast(0) starts
        // the wheel at the first month instead. The state leaves composition with the dialog, so
        // each opening starts afresh.
        val state = rememberFWheelPickerState(range.indexOf(viewModel.pickMonthTemp).coerceAtLeast(0))
        AlertDialog(onDismissRequest = HideMonthDialog(viewModel), title = { Text("排班月份") },
            text = {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    FVerticalWheelPicker(range.size, state = state, width = 120.dp, focus = slots.monthPickerFocus) { i ->
                        MonthPickItem(range, state)(this, i)
                    }
                }
            },
            confirmButton = { TextButton(onClick = ApplyMonthPick(range, state, viewModel)) { Text("确定") } },
            dismissButton = { TextButton(onClick = HideMonthDialog(viewModel)) { Text("取消") } })
    }
    if (viewModel.showTimeDialog) {
        // Two-digit labels 00–23 and 00–59, built once and remembered.
        val hours = remember { (0..23).map { it.toString().padStart(2, '0') } }
        val minutes = remember { (0..59).map { it.toString().padStart(2, '0') } }
        // The wheel positions come from splitting pickTime on ':'. "18:30" starts at hour 18 and
        // minute 30, while a part not in the two-digit lists starts at index 0.
        val parts = viewModel.pickTime.split(":")
        val hourState = rememberFWheelPickerState(hours.indexOf(parts.getOrElse(0) { "08" }).coerceAtLeast(0))
        val minuteState = rememberFWheelPickerState(minutes.indexOf(parts.getOrElse(1) { "00" }).coerceAtLeast(0))
        AlertDialog(onDismissRequest = HideTimePickDialog(viewModel), title = { Text(if (viewModel.pickIsBegin) "开始时间" else "结束时间") },
            text = {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                    FVerticalWheelPicker(hours.size, state = hourState, focus = slots.hourPickerFocus,
                        content = TimeHourItemContent(hours, hourState).content)
                    // The separator has a fixed 16dp width and is centred vertically between the
                    // wheels.
                    Text(":", Modifier.align(Alignment.CenterVertically).width(16.dp), textAlign = TextAlign.Center)
                    FVerticalWheelPicker(minutes.size, state = minuteState, focus = slots.minutePickerFocus,
                        content = TimeMinuteItemContent(minutes, minuteState).content)
                }
            },
            confirmButton = { TextButton(onClick = ConfirmPickTime(viewModel, hours, hourState, minutes, minuteState)) { Text("确定") } },
            dismissButton = { TextButton(onClick = HideTimePickDialog(viewModel)) { Text("取消") } })
    }
    if (viewModel.showFixMonthDialog) {
        val range = viewModel.monthRange
        // Same fallback as the month dialog: an unknown fixMonthTemp starts at the first month.
        val state = rememberFWheelPickerState(range.indexOf(viewModel.fixMonthTemp).coerceAtLeast(0))
        // The item content is built once per composition, outside the picker's per-item lambda.
        val item = FixMonthItemContent(range, state)
        AlertDialog(onDismissRequest = HideFixMonthDialogAction(viewModel), title = { Text("校正月份") },
            text = {
                Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
                    Text("排班将整体平移到所选月份(从最早的一个月算起)", color = Color.Gray, fontSize = 12.sp)
                    FVerticalWheelPicker(range.size, state = state, width = 120.dp, focus = slots.fixMonthPickerFocus) { i ->
                        with(item) { invoke(i) }
                    }
                }
            },
            confirmButton = { TextButton(onClick = ApplyMonthFixAction(range, state, viewModel)) { Text("确定") } },
            dismissButton = { TextButton(onClick = HideFixMonthDialogAction(viewModel)) { Text("取消") } })
    }
    if (viewModel.showLinkDialog) {
        val olds = viewModel.oldWorks
        // The wheel starts on the old work whose uuid matches pickLinkTempUuid, or on the first
        // one when none matches.
        val state = rememberFWheelPickerState(olds.indexOfFirst { it.uuid == viewModel.pickLinkTempUuid }.coerceAtLeast(0))
        AlertDialog(onDismissRequest = CancelLinkPick(viewModel), title = { Text("替换为已有班次") },
            text = {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    FVerticalWheelPicker(olds.size, state = state, width = 200.dp, focus = slots.linkPickerFocus) { i ->
                        LinkPickItem(olds, state)(this, i)
                    }
                }
            },
            confirmButton = { TextButton(onClick = ApplyLinkPick(olds, state, viewModel)) { Text("确定") } },
            dismissButton = { TextButton(onClick = CancelLinkPick(viewModel)) { Text("取消") } })
    }
    if (viewModel.showDutySelect) {
        val opts = viewModel.dutySelectOptions
        // Options are pairs matched on their second value. When dutySelectValue matches none, the
        // wheel starts at index 0.
        val state = rememberFWheelPickerState(opts.indexOfFirst { it.second == viewModel.dutySelectValue }.coerceAtLeast(0))
        val label = DutyOptionLabel(opts, state)
        AlertDialog(onDismissRequest = DutySelectCloseAction(viewModel), title = { Text(viewModel.dutySelectTitle, fontSize = 15.sp) },
            text = {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    FVerticalWheelPicker(opts.size, state = state, width = 200.dp, focus = slots.dutySelectPickerFocus) { i ->
                        with(label) { invoke(i) }
                    }
                }
            },
            confirmButton = { TextButton(onClick = DutySelectConfirmAction(opts, state, viewModel)) { Text("确定") } },
            dismissButton = { TextButton(onClick = DutySelectCloseAction(viewModel)) { Text("取消") } })
    }
    if (viewModel.showColorDialog) {
        AlertDialog(onDismissRequest = ColorPickDismissAction(viewModel), title = { Text("班次颜色") },
            text = {
                LazyVerticalGrid(GridCells.Fixed(4), Modifier.height(280.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp),
                    content = ColorPickGridContent(viewModel))
            },
            confirmButton = { TextButton(onClick = ColorPickConfirmAction(viewModel)) { Text("确定") } },
            dismissButton = { TextButton(onClick = ColorPickDismissAction(viewModel)) { Text("取消") } })
    }
    if (viewModel.showMonthConfirm) {
        AlertDialog(onDismissRequest = { viewModel.showMonthConfirm = false }, title = { Text("确认导入月份") },
            text = {
                Text((if (viewModel.monthOutOfRange()) "识别到的排班月份与当前月份相差较大," else "识别到的排班不在本月,") +
                    "将导入 ${viewModel.dataMonthsText()} 的排班。如果月份不对,请先「校正月份」。", fontSize = 14.sp, lineHeight = 20.sp)
            },
            confirmButton = { TextButton(onClick = { viewModel.confirmMonthImport(MonthConfirmGoBackAction(navHostController)) }) { Text("继续导入") } },
            dismissButton = { TextButton(onClick = { viewModel.showMonthConfirm = false }) { Text("取消") } })
    }
    if (viewModel.confirmCancel) {
        AlertDialog(onDismissRequest = { viewModel.confirmCancel = false }, title = { Text("取消导入") },
            text = { Text("确定放弃这次识别吗?放弃后需稍等一会儿才能再次识别。", fontSize = 14.sp) },
            confirmButton = { TextButton(onClick = viewModel::cancelImport) { Text("放弃") } },
            dismissButton = { TextButton(onClick = { viewModel.confirmCancel = false }) { Text("继续") } })
    }
}
