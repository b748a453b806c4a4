/*
 * Runs a photo-based schedule import as Compose state: the user picks an image, gives a month and
 * name, starts recognition in PhotoImportService, edits the recognized shifts and days, then
 * applies them to the current project. init loads config and the project id, then starts a
 * coroutine that polls the service phase every 500 ms. On each phase change, syncFromService maps
 * the phase onto step, and the first "done" result is copied into the editing state. After that,
 * every edit to the days goes through updateResult, which rebuilds dutyMap and monthKeys, caches
 * the data and writes it back to the service. Shift edits only replace workItems, which
 * proceedImport merges into the data it applies.
 */
package cn.eldalio.workplan.module.schedule.vm

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.model.MonthDateInfo
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.module.schedule.model.ImportColorDO
import cn.eldalio.workplan.module.schedule.model.ImportDutyDO
import cn.eldalio.workplan.module.schedule.model.ImportHistoryItemDO
import cn.eldalio.workplan.module.schedule.model.ImportWorkDO
import cn.eldalio.workplan.module.schedule.model.PHOTO_IMPORT_TEAM_NAMES_MAX
import cn.eldalio.workplan.module.schedule.model.ScheduleConfig
import cn.eldalio.workplan.module.schedule.model.ScheduleImportData
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.views.service.PhotoImportService
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.MyPhotoPickTool
import cn.eldalio.workplan.util.mlog
import cn.eldalio.workplan.util.parseDate
import cn.eldalio.workplan.util.readAssetFile
import com.alibaba.fastjson2.JSON
import java.io.File
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * All UI state lives in mutableStateOf fields. Lists are never changed in place: each edit builds
 * a copy and assigns it, so Compose sees a new value.
 */
class SchedulePhotoImportViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    val scheduleService: ScheduleService,
    val photoImportService: PhotoImportService,
) : BaseViewModel() {
    override val repository: BaseRepository
        get() = baseRepository

    /**
     * Delegates to init. The inited guard in init makes any later call return at once.
     */
    override fun reload() {
        init()
    }

    // 导入步骤: pick-选图 / recognizing-识别中 / result-结果, 其余取服务阶段
    var step by mutableStateOf("pick")

    // 识别结果
    var currentData by mutableStateOf(ScheduleImportData())
    /**
     * The result as first recognized. Only syncFromService sets it to a new value, and
     * restoreDefaultResult copies it back over currentData.
     */
    var originData by mutableStateOf<ScheduleImportData?>(null)
    var workItems by mutableStateOf(listOf<ImportWorkDO>())
    /**
     * Built from currentData.dutys and keyed by day string. If two entries share a day, the later
     * one wins.
     */
    var dutyMap by mutableStateOf(mapOf<String, ImportDutyDO>())
    /**
     * Distinct "yyyy-MM" prefixes of the duty days in ascending order. monthIdx indexes this list
     * for the calendar preview.
     */
    var monthKeys by mutableStateOf(listOf<String>())
    var monthIdx by mutableStateOf(0)
    var config by mutableStateOf(ScheduleConfig())
    /**
     * initWorkLinks switches this to "merge" when the project has no existing shifts.
     */
    var importMode by mutableStateOf("new") // new/merge
    var projectName by mutableStateOf("")
    var importing by mutableStateOf(false)
    var bigPreview by mutableStateOf(false)
    var showEditor by mutableStateOf(false)

    // 待编辑图片标记(每次入队递增)
    var pendingImageTick by mutableStateOf(0)

    // 命名相关
    var hasMonth by mutableStateOf(true) // true:有排班月 false:没有排班月
    var pickMonth by mutableStateOf("")
    var isTeam by mutableStateOf(true) // true:团队成员 false:个人
    var teamName by mutableStateOf("") // 团队自定义名(个人模式传空)
    var savedNames by mutableStateOf(listOf<String>()) // 最近使用的团队 姓名列表(缓存)
    var pickMonthTemp by mutableStateOf("") // 选月弹框暂存
    var monthRange by mutableStateOf(listOf<String>()) // 选月可选范围

    // 选时间 弹框相关
    var pickTime by mutableStateOf("08:00")
    /**
     * -1 means no shift is being edited. pickIsBegin chooses whether applyPickTime writes the
     * begin time or the end time.
     */
    var pickWorkIdx by mutableStateOf(-1)
    var pickIsBegin by mutableStateOf(true)
    /**
     * -1 means no colour pick is open. pickColorTemp holds the colour chosen in the dialog until
     * it is applied.
     */
    var pickColorIdx by mutableStateOf(-1)
    var pickColorTemp by mutableStateOf("") // 选颜色 弹框暂存

    var showMonthDialog by mutableStateOf(false)
    var showTimeDialog by mutableStateOf(false)
    var showColorDialog by mutableStateOf(false)
    var showLinkDialog by mutableStateOf(false) // 关联/合并 选原班次弹框
    var showDutySelect by mutableStateOf(false) // 排班单元格点击 选班次弹框
    var showFixMonthDialog by mutableStateOf(false) // 照片月份 校正弹框
    var showMonthConfirm by mutableStateOf(false) // 跨月导入 确认弹框

    // 排班班次选择器
    var dutySelectTitle by mutableStateOf("")
    var dutySelectOptions by mutableStateOf(listOf<Pair<String, String>>()) // <显示文本,选中值>
    var dutySelectValue by mutableStateOf("")
    var dutySelectDate by mutableStateOf("")
    /**
     * Slot 1 edits workName and slot 2 edits secondWorkName on the chosen day.
     */
    var dutySelectSlot by mutableStateOf(1) // 1:排班一 2:排班二
    var fixMonthTemp by mutableStateOf("")

    /**
     * Index into workItems whose old-shift link is being picked. pickLinkTempUuid holds the choice
     * until applyLinkPick stores it.
     */
    var pickLinkIdx by mutableStateOf(-1)
    var pickLinkTempUuid by mutableStateOf("") // 关联班次uuid
    var oldWorks by mutableStateOf(listOf<ScheduleWork>()) // 老班次列表(合并/关联 使用)
    var colorPalette by mutableStateOf(listOf<ImportColorDO>())

    var confirmCancel by mutableStateOf(false)
    var showHelp by mutableStateOf(false)
    var showPreRemind by mutableStateOf(false) // 解析前 提醒
    var historyItems by mutableStateOf(listOf<ImportHistoryItemDO>()) // 近期上传图片
    var showHistoryDialog by mutableStateOf(false)

    /**
     * Sets up the screen once. The config and project id are loaded before restorePending and
     * syncFromService, because initWorkLinks reads currentProjectId when a restored result reaches
     * "done".
     */
    fun init() {
        if (inited) return
        inited = true
        pickMonth = MyDateTool.toDateString(Date()).substring(0, 7)
        pickMonthTemp = pickMonth
        monthRange = buildMonthRange()
        loadColors()
        viewModelScope.launch {
            config = scheduleService.getConfig()
            currentProjectId = scheduleService.getProjectId()
            // 监听识别阶段流转 阶段变化时同步页面
            var lastPhase = photoImportService.phase
            launch {
                // A child of the viewModelScope coroutine that never exits on its own. It stops
                // only when the scope is cancelled.
                while (true) {
                    delay(500)
                    val currentPhase = photoImportService.phase
                    if (currentPhase != lastPhase) {
                        lastPhase = currentPhase
                        syncFromService()
                    }
                }
            }
            // 从待编辑副本恢复
            photoImportService.restorePending()
            syncFromService()
            savedNames = loadSavedNames()
            reloadHistory()
            // The callback syncs again once the service has refreshed its usage info.
            photoImportService.refreshUseInfo { syncFromService() }
        }
    }

    /** 按服务阶段同步页面 */
    fun syncFromService() {
        val svcPhase = photoImportService.phase
        if (svcPhase == "done") {
            val data = photoImportService.resultData
            if (data != null) {
                // 已在结果页,保留用户改动
                if (step != "result") {
                    currentData = data
                    originData = data
                    workItems = data.works
                    dutyMap = buildDutyMap(data)
                    monthKeys = buildMonthKeys(data)
                    monthIdx = 0
                    if (projectName == "") projectName = "导入排班"
                    // step becomes "result" only after initWorkLinks has loaded the old shifts and
                    // set default links.
                    viewModelScope.launch {
                        initWorkLinks()
                        step = "result"
                    }
                }
                return
            }
        }
        if (svcPhase == "idle") {
            resetAll()
            step = "pick"
            return
        }
        step = svcPhase
    }

    /**
     * Clears the naming and result state only. step, pickMonth, savedNames, history, the dialog
     * flags and importing are left as they are.
     */
    private fun resetAll() {
        hasMonth = true
        isTeam = true
        teamName = ""
        importMode = "new"
        projectName = ""
        workItems = listOf()
        oldWorks = listOf()
        monthKeys = listOf()
        monthIdx = 0
        currentData = ScheduleImportData()
        originData = null
        dutyMap = mapOf()
    }

    /** 相册选择照片回调 */
    fun onImagePicked(path: String) {
        if (path == "") return
        viewModelScope.launch {
            // 复制为应用私有目录下的待编辑副本
            val pending = MyPhotoPickTool.savePendingCopy(baseRepository.context, path)
            // savePendingCopy signals failure with an empty path, and that stops the flow here.
            if (pending == "") {
                toast("图片保存失败,请重试")
                return@launch
            }
            usePendingImage(pending, false)
        }
    }

    /** 打开示例照片 */
    fun openSample() {
        viewModelScope.launch {
            val pending = MyPhotoPickTool.saveSampleCopy(baseRepository.context)
            if (pending == "") {
                toast("示例照片加载失败")
                return@launch
            }
            usePendingImage(pending, true)
        }
    }

    /** 从近期导入图片选择 */
    fun useHistoryImage(name: String) {
        showHistoryDialog = false
        viewModelScope.launch {
            // History entries are stored by file name under the service's history folder.
            val realPath = photoImportService.historyDir().path + "/" + name
            if (!File(realPath).exists()) {
                toast("图片读取失败")
                // A history entry whose file is gone is removed, so the list does not keep
                // offering it.
                removeHistoryImage(name)
                return@launch
            }
            val pending = MyPhotoPickTool.savePendingCopy(baseRepository.context, realPath)
            if (pending == "") {
                toast("图片保存失败,请重试")
                return@launch
            }
            usePendingImage(pending, false)
        }
    }

    /** 编辑后图片回调 保存为待编辑副本后入队 */
    fun applyEdited(bitmap: Bitmap?) {
        showEditor = false
        if (bitmap == null) return
        viewModelScope.launch {
            val dir = File(baseRepository.context.filesDir, "photo_import")
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, "pending.jpg")
            try {
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            } catch (e: Exception) {
                mlog("applyEdited save error", e)
                toast("图片保存失败,请重试")
                return@launch
            }
            usePendingImage(file.path, false)
        }
    }

    /** 待编辑副本已就绪 入队进入命名环节 */
    private fun usePendingImage(pending: String, isSample: Boolean) {
        if (pending == "") return
        viewModelScope.launch {
            photoImportService.pickCompleted(pending, isSample)
            pendingImageTick++
            resetAll()
            syncFromService()
            // 示例照片不入历史 真实图片记录近期上传
            if (!isSample) {
                photoImportService.recordHistoryImage(pending)
                reloadHistory()
            }
        }
    }

    fun reloadHistory() {
        historyItems = photoImportService.loadHistoryList()
    }

    fun removeHistoryImage(name: String) {
        photoImportService.removeHistoryItem(name)
        reloadHistory()
    }

    // ---- 姓名缓存 (按最近使用顺序,最多20条) ----

    /** 记录本次使用的团队 姓名 到最近列表顶 */
    fun recordTeamName(name: String) {
        val trimmed = name.trim()
        if (trimmed == "") return
        val list = savedNames.filter { it != trimmed }.toMutableList()
        list.add(0, trimmed)
        savedNames = list.take(PHOTO_IMPORT_TEAM_NAMES_MAX)
        viewModelScope.launch {
            baseRepository.cache("photoImportTeamNames", JSON.toJSONString(savedNames))
        }
    }

    /**
     * Matches the name exactly, without trimming, then writes the shorter list to the same cache
     * key.
     */
    fun removeSavedName(name: String) {
        savedNames = savedNames.filter { it != name }
        viewModelScope.launch {
            baseRepository.cache("photoImportTeamNames", JSON.toJSONString(savedNames))
        }
    }

    /**
     * A blank cache, a null parse result or a parse exception all give an empty list.
     */
    private suspend fun loadSavedNames(): List<String> {
        return try {
            val str = baseRepository.getCache("photoImportTeamNames")
            if (str.isNotBlank()) JSON.parseArray(str, String::class.java) ?: listOf() else listOf()
        } catch (e: Exception) {
            mlog("loadSavedNames error", e)
            listOf()
        }
    }

    // ---- 识别发起 ----

    /** 开始识别:前置限制检查 + 解析前 提醒弹框 */
    fun startRecognize() {
        if (photoImportService.parseLimited()) {
            toast("今日解析失败次数已达上限，请明天再来")
            return
        }
        if (isTeam && teamName.trim() == "") {
            toast("请输入要解析的姓名")
            return
        }
        viewModelScope.launch {
            // left is the number of cooldown seconds remaining. Any positive value stops the
            // recognition and shows the wait time.
            val left = photoImportService.parseCooldownLeft()
            if (left > 0) {
                toast("操作频繁，请${left}秒后再试")
                return@launch
            }
            // 示例照片 免弹框
            if (photoImportService.isSampleImage) {
                proceedRecognize()
                return@launch
            }
            if (baseRepository.getCache("photoImportRemindFlag") != "true") {
                showPreRemind = true
                return@launch
            }
            proceedRecognize()
        }
    }

    /** 解析前 提醒 确认: 记录不再提示并发起识别 */
    fun confirmPreRemind() {
        showPreRemind = false
        viewModelScope.launch {
            baseRepository.cache("photoImportRemindFlag", "true")
            proceedRecognize()
        }
    }

    /**
     * Checks the name again because confirmPreRemind can reach this directly. step is set to
     * "recognizing" at once, and the poller picks up the service phases from there.
     */
    private fun proceedRecognize() {
        if (isTeam && teamName.trim() == "") {
            toast("请输入要解析的姓名")
            return
        }
        // An empty month key means the photo carries its own month. Personal mode sends an empty
        // name, and only team names are recorded.
        val monthKey = if (hasMonth) "" else pickMonth
        val name = if (isTeam) teamName else ""
        if (isTeam) recordTeamName(name)
        step = "recognizing"
        photoImportService.startRecognition(monthKey, name, isTeam, baseRepository.isVip())
    }

    // ========================= 结果页逻辑 =========================

    // 初始化班次关联(老班次参照)
    private suspend fun initWorkLinks() {
        oldWorks = scheduleService.scheduleWorkDao.listByProject(currentProjectId)
        if (oldWorks.isEmpty()) importMode = "merge"
        workItems = workItems.map { work ->
            if (work.linkMode == "replace" || work.linkMode == "new") return@map work
            val hit = oldWorks.firstOrNull { it.name == work.name }
            work.copy(
                linkMode = if (hit != null) "replace" else "new",
                linkWorkUuid = hit?.uuid ?: ""
            )
        }
    }

    // 单个班次 新增/合并 切换 (合并首次需关联老班次,立刻打开关联弹框)
    fun toggleLink(idx: Int, mode: String) {
        if (idx < 0 || idx >= workItems.size) return
        val cur = workItems[idx]
        if (cur.linkMode == mode) return
        val list = workItems.toMutableList()
        list[idx] = list[idx].copy(linkMode = mode)
        workItems = list
        if (mode == "replace" && cur.linkWorkUuid == "") openLinkPick(idx)
    }

    // 打开关联弹框(选老班次)
    fun openLinkPick(idx: Int) {
        if (idx < 0 || idx >= workItems.size) return
        // With no old shifts there is nothing to link, so the dialog does not open.
        if (oldWorks.isEmpty()) {
            toast("当前项目还没有班次")
            return
        }
        pickLinkIdx = idx
        pickLinkTempUuid = workItems[idx].linkWorkUuid
        showLinkDialog = true
    }

    // 确认关联: 暂存选中(uuid)
    fun applyLinkPick() {
        if (pickLinkIdx < 0 || pickLinkIdx >= workItems.size) return
        if (pickLinkTempUuid == "") return
        val list = workItems.toMutableList()
        list[pickLinkIdx] = list[pickLinkIdx].copy(linkWorkUuid = pickLinkTempUuid)
        workItems = list
    }

    // 取消关联: 无关联过则回退为新增
    fun cancelLinkPick() {
        if (pickLinkIdx < 0 || pickLinkIdx >= workItems.size) return
        val cur = workItems[pickLinkIdx]
        if (cur.linkMode == "replace" && cur.linkWorkUuid == "") {
            val list = workItems.toMutableList()
            list[pickLinkIdx] = list[pickLinkIdx].copy(linkMode = "new")
            workItems = list
        }
    }

    // 读取单个班次 关联老班次(用于展示颜色/名称)
    fun linkedOld(w: ImportWorkDO): ScheduleWork? {
        if (importMode != "merge" || w.linkMode != "replace") return null
        return oldWorks.firstOrNull { it.uuid == w.linkWorkUuid }
    }

    // 取消解析(确认弹框)
    fun cancelImport() {
        confirmCancel = false
        viewModelScope.launch {
            photoImportService.startParseCooldown()
            photoImportService.clearPending()
            resetAll()
            syncFromService()
        }
    }

    // 确认导入
    fun doImport(onSuccess: () -> Unit) {
        if (importing) return
        // 时间校验: 不完整时间强制整天
        workItems = workItems.map { w ->
            if (!w.fullDay && (w.gmtBegin == "" || w.gmtEnd == "")) {
                w.copy(fullDay = true, gmtBegin = "", gmtEnd = "")
            } else {
                w
            }
        }
        // 合并模式 还有未关联老班次的 提示
        if (importMode == "merge" && oldWorks.isNotEmpty()) {
            val unlinked = workItems.firstOrNull { it.linkMode == "replace" && it.linkWorkUuid == "" }
            if (unlinked != null) {
                toast("请为「${unlinked.name}」选择要替换的班次,或改为新增")
                return
            }
        }
        // 跨月 校验: 数据月份与当前月相差≥1个月时 确认弹框
        if (monthNotCurrent()) {
            showMonthConfirm = true
            return
        }
        proceedImport(onSuccess)
    }

    // 确认跨月导入
    fun confirmMonthImport(onSuccess: () -> Unit) {
        showMonthConfirm = false
        proceedImport(onSuccess)
    }

    /**
     * importing blocks repeat calls. It is reset only on failure, so after a success it stays true
     * and further imports return early.
     */
    private fun proceedImport(onSuccess: () -> Unit) {
        if (importing) return
        importing = true
        viewModelScope.launch {
            try {
                // Shift edits live only in workItems, so they are merged into the data here before
                // applying.
                val data = currentData.copy(works = workItems.toMutableList())
                val result = photoImportService.applyImport(data, importMode, projectName)
                if (!result.ok) {
                    toast(result.message)
                    importing = false
                    return@launch
                }
                // 导入成功 → 清累积态(pending副本+结果)
                photoImportService.clearPending()
                resetAll()
                toast("导入成功,共 ${result.workCount} 个班次、${result.dutyCount} 天排班")
                // 刷新数据
                baseRepository.reload()
                // onSuccess runs 800 ms after baseRepository.reload returns.
                delay(800)
                onSuccess()
            } catch (e: Exception) {
                mlog("photoImport apply error", e)
                toast("导入失败,请稍后再试")
                importing = false
            }
        }
    }

    // 打开时间选择
    fun pickWorkTime(idx: Int, isBegin: Boolean) {
        if (idx < 0 || idx >= workItems.size) return
        pickWorkIdx = idx
        pickIsBegin = isBegin
        val w = workItems[idx]
        pickTime = if (isBegin) w.gmtBegin.ifEmpty { "08:00" }
        else w.gmtEnd.ifEmpty { "18:00" }
        showTimeDialog = true
    }

    // 确认时间
    fun applyPickTime() {
        val idx = pickWorkIdx
        if (idx < 0 || idx >= workItems.size) return
        val w = workItems[idx]
        val begin = if (pickIsBegin) pickTime else w.gmtBegin
        val end = if (!pickIsBegin) pickTime else w.gmtEnd
        updateWorkTime(idx, begin, end)
    }

    /**
     * fullDay follows the times: if either is empty, the shift is full-day.
     */
    fun updateWorkTime(idx: Int, begin: String, end: String) {
        if (idx < 0 || idx >= workItems.size) return
        val list = workItems.toMutableList()
        val w = list[idx]
        list[idx] = w.copy(gmtBegin = begin, gmtEnd = end, fullDay = begin == "" || end == "")
        workItems = list
    }

    // 修改班次颜色
    fun updateWorkColor(idx: Int, color: String) {
        if (idx < 0 || idx >= workItems.size) return
        val list = workItems.toMutableList()
        list[idx] = list[idx].copy(theme = color)
        workItems = list
    }

    // 打开颜色选择 预选当前颜色
    fun openColorPick(idx: Int) {
        if (idx < 0 || idx >= workItems.size) return
        pickColorIdx = idx
        pickColorTemp = workItems[idx].theme
        showColorDialog = true
    }

    /** 数据月份与当前月 相差≥1个月 */
    fun monthNotCurrent(): Boolean {
        return monthKeys.any { monthDistanceFromCurrent(it) != 0 }
    }

    /** 数据月份与当前月 相差超过2个月 */
    fun monthOutOfRange(): Boolean {
        return monthKeys.any { monthDistanceFromCurrent(it) > 2 }
    }

    /** 数据月份文字 (确认弹框用) */
    fun dataMonthsText(): String {
        return monthKeys.joinToString("、") { it.replace('-', '年') + "月" }
    }

    /**
     * Absolute month distance. Example: a key three months before now gives (0×12 + −3), and the
     * absolute value is 3.
     */
    private fun monthDistanceFromCurrent(key: String): Int {
        val target = monthDate(key) ?: return 0
        val targetC = Calendar.getInstance().apply { time = target }
        val nowC = Calendar.getInstance()
        return abs((targetC.get(Calendar.YEAR) - nowC.get(Calendar.YEAR)) * 12 + (targetC.get(Calendar.MONTH) - nowC.get(Calendar.MONTH)))
    }

    /**
     * Accepts only two dash-separated parts and builds the first day of that month. Anything else,
     * or an exception, gives null.
     */
    private fun monthDate(key: String): Date? {
        return try {
            val parts = key.split("-")
            if (parts.size == 2) MyDateTool.make(parts[0], parts[1], "1") else null
        } catch (e: Exception) {
            null
        }
    }

    /** 打开月份校正(日历 选月,默认当前月) */
    fun openFixMonth() {
        fixMonthTemp = MyDateTool.toDateString(Date()).substring(0, 7)
        showFixMonthDialog = true
    }

    /** 确认校正:按差值整体平移全部排班日期 */
    fun applyMonthFix() {
        showFixMonthDialog = false
        viewModelScope.launch {
            val dutys = currentData.dutys
            val dataMin = dutys.map { it.day.substring(0, minOf(7, it.day.length)) }.minOrNull()
            // Stops if there are no days or the earliest prefix is not seven characters. A zero
            // difference also changes nothing.
            if (dutys.isEmpty() || dataMin == null || dataMin.length != 7) return@launch
            val to = monthDate(fixMonthTemp) ?: return@launch
            val from = monthDate(dataMin) ?: return@launch
            val diff = monthDiff(from, to)
            if (diff == 0) return@launch
            val moved = dutys.map { d -> d.copy(day = shiftMonth(d.day, diff)) }
            val data = currentData.copy(dutys = moved.toMutableList())
            updateResult(data)
            toast("已校正到${fixMonthTemp.replace('-', '年')}月")
        }
    }

    // 照片日期按月整体平移 (保留日号)
    private fun shiftMonth(day: String, diff: Int): String {
        return try {
            val ymd = day.split("-")
            if (ymd.size != 3) return day
            val c = Calendar.getInstance()
            c.set(ymd[0].toInt(), ymd[1].toInt() - 1, ymd[2].toInt())
            c.add(Calendar.MONTH, diff)
            MyDateTool.toDateString(c.time)
        } catch (e: Exception) {
            day
        }
    }

    /**
     * Signed difference from `from` to `to`. For example, a month at the end of one year to the
     * second month of the next gives 12 − 10 = 2.
     */
    private fun monthDiff(from: Date, to: Date): Int {
        val f = Calendar.getInstance().apply { time = from }
        val t = Calendar.getInstance().apply { time = to }
        return (t.get(Calendar.YEAR) - f.get(Calendar.YEAR)) * 12 + (t.get(Calendar.MONTH) - f.get(Calendar.MONTH))
    }

    /** 班次时间文字 */
    fun importWorkTimeText(w: ImportWorkDO): String {
        return if (w.fullDay || (w.gmtBegin == "" && w.gmtEnd == "")) "全天" else "${w.gmtBegin}~${w.gmtEnd}"
    }

    /** 点击排班单元格 弹班次选择器 slot:1=排班一 2=排班二 */
    fun pickDutyReplace(date: String, slot: Int) {
        val d = currentData.dutys.firstOrNull { it.day == date }
        val options = workItems.map { w -> Pair(w.name + " " + importWorkTimeText(w), w.name) }.toMutableList()
        val cur = if (slot == 1) d?.workName ?: "" else d?.secondWorkName ?: ""
        if (cur != "") options.add(Pair("删除此班次", "__photo_import_delete_duty__"))
        val dateText = date.replace('-', '/')
        val action = if (cur == "") "设置" else "替换"
        val slotText = if (slot == 1) "班次1" else "班次2"
        dutySelectTitle = "$dateText $action${slotText}"
        dutySelectOptions = options
        dutySelectValue = cur
        dutySelectDate = date
        dutySelectSlot = slot
        showDutySelect = true
    }

    /** 班次选择器回调 (班次名称 / 删除标记)
     *  删班次1时班次2前移, 两格都空才从排班表移除该日 */
    fun applyDutySelect(name: String) {
        showDutySelect = false
        val date = dutySelectDate
        val slot = dutySelectSlot
        if (date == "") return
        viewModelScope.launch {
            val dutys = currentData.dutys.toMutableList()
            val i = dutys.indexOfFirst { it.day == date }
            when {
                name == "__photo_import_delete_duty__" -> {
                    if (i < 0) return@launch
                    if (slot == 2) {
                        dutys[i] = dutys[i].copy(secondWorkName = "") // 单删班次2
                    } else if (dutys[i].secondWorkName != "") {
                        dutys[i] = dutys[i].copy(
                            workName = dutys[i].secondWorkName,
                            secondWorkName = ""
                        ) // 删班次1→后移
                    } else {
                        dutys.removeAt(i) // 两格都空→删整天
                    }
                }

                // Inserts before the first later day, or at the end if there is none. This keeps
                // the list sorted for days in the same string format.
                i < 0 -> { // 空天设置(原先无此日)
                    val item = ImportDutyDO(
                        day = date,
                        workName = if (slot == 1) name else "",
                        secondWorkName = if (slot == 2) name else ""
                    )
                    var rank = dutys.indexOfFirst { it.day > date }
                    if (rank < 0) rank = dutys.size
                    dutys.add(rank, item) // 按日期顺序插入
                }

                slot == 1 -> dutys[i] = dutys[i].copy(workName = name) // 替换班次1
                else -> dutys[i] = dutys[i].copy(secondWorkName = name) // 替换班次2
            }
            updateResult(currentData.copy(dutys = dutys))
        }
    }

    // 恢复默认: 用初始识别结果(originData)覆盖当前结果
    fun restoreDefaultResult() {
        val o = originData ?: return
        viewModelScope.launch {
            updateResult(o)
            toast("已恢复默认识别结果")
        }
    }

    /** 结果变更统一写回(currentData/dutyMap/monthKeys,并缓存副本+共享态) */
    private suspend fun updateResult(data: ScheduleImportData) {
        currentData = data
        // 缓存待编辑结果
        baseRepository.cache("photoImportPendingResult", JSON.toJSONString(data))
        photoImportService.resultData = data
        dutyMap = buildDutyMap(data)
        monthKeys = buildMonthKeys(data)
        // Shifting or deleting days can shorten monthKeys, so an index past the end goes back to
        // 0.
        if (monthIdx >= monthKeys.size) monthIdx = 0
    }

    // 色标(班次合并时 用老班次颜色)
    fun chipColor(name: String): String {
        val w = workItems.firstOrNull { it.name == name } ?: return "#8A988E"
        return linkedOld(w)?.theme ?: w.theme
    }

    // 色标文字(班次合并时 用老班次名称)
    fun chipName(name: String): String {
        val w = workItems.firstOrNull { it.name == name } ?: return name
        return linkedOld(w)?.name ?: name
    }

    // 课表月历 (预览用)
    fun buildWeeks(): List<List<MonthDateInfo>> {
        if (monthKeys.isEmpty()) return listOf()
        val date = parseDate("${monthKeys[monthIdx]}-01")
        return MyDateTool.getMonthInfo(date, config.isMondayFirst(), mapOf(), config.fillCalendar)
    }

    fun monthTitle(): String {
        return if (monthKeys.isEmpty()) "" else monthKeys[monthIdx].replace('-', '年') + "月"
    }

    fun weekdayNames(): List<String> {
        return if (config.isMondayFirst()) {
            listOf("一", "二", "三", "四", "五", "六", "日")
        } else {
            listOf("日", "一", "二", "三", "四", "五", "六")
        }
    }

    /** 班次组成: [班次1] 或 [班次1,班次2] */
    fun dutyChipsOf(date: String): List<String> {
        val d = dutyMap[date] ?: return listOf()
        val list = mutableListOf(d.workName)
        if (d.secondWorkName != "") list.add(d.secondWorkName)
        return list
    }

    private fun buildDutyMap(data: ScheduleImportData): Map<String, ImportDutyDO> {
        val map = mutableMapOf<String, ImportDutyDO>()
        data.dutys.forEach { map[it.day] = it }
        return map
    }

    /**
     * Keeps the first seven characters of each day that has at least seven, removes repeats and
     * sorts the result.
     */
    private fun buildMonthKeys(data: ScheduleImportData): List<String> {
        val list = mutableListOf<String>()
        data.dutys.forEach { d ->
            if (d.day.length >= 7) {
                val key = d.day.substring(0, 7)
                if (!list.contains(key)) list.add(key)
            }
        }
        list.sort()
        return list
    }

    /**
     * Loads the palette from assets/data/color.json once. If the read gives null or parsing fails,
     * the palette stays empty.
     */
    private fun loadColors() {
        if (colorPalette.isNotEmpty()) return
        try {
            val json = readAssetFile(baseRepository.context, "data", "color.json") ?: return
            colorPalette = JSON.parseArray(json, ImportColorDO::class.java) ?: listOf()
        } catch (e: Exception) {
            mlog("photoImport colors error", e)
        }
    }

    companion object {
        /** 选月可选范围: 2020-2030年 */
        fun buildMonthRange(): List<String> {
            val result = mutableListOf<String>()
            val years = (2020..2030).toList()
            years.forEach { y ->
                (1..12).forEach { m -> result.add("$y-${if (m < 10) "0$m" else "$m"}") }
            }
            return result
        }
    }

    /**
     * Empty override, so a data-change notice does not refresh this screen.
     */
    override fun reloadData(dataChanged: Boolean) {}
}
