/*
 * Runs the photo-based schedule import from picked image to saved shifts. The flow goes
 * pickCompleted, then startRecognition. A status check either submits the image at once or parks
 * the flow in "waiting" and polls until the server accepts it. The recognition JSON is parsed into
 * works and duties with colours. applyImport then writes them through ScheduleService's DAOs.
 * Progress lives in Compose-observable fields and is mirrored into BaseRepository cache keys, so
 * restorePending can rebuild the screen. The flowGen counter lets clearPending void coroutines
 * still in flight. A capped local history of recognised images and local failure counters are kept
 * alongside.
 */
package cn.eldalio.workplan.module.schedule.views.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.eldalio.workplan.api.SchedulePhotoApi
import cn.eldalio.workplan.hilt.AppModule
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.module.schedule.model.ImportAnswersDO
import cn.eldalio.workplan.module.schedule.model.ImportColorDO
import cn.eldalio.workplan.module.schedule.model.ImportDutyDO
import cn.eldalio.workplan.module.schedule.model.ImportHistoryItemDO
import cn.eldalio.workplan.module.schedule.model.ImportResultDO
import cn.eldalio.workplan.module.schedule.model.ImportWorkDO
import cn.eldalio.workplan.module.schedule.model.PHOTO_IMPORT_FAIL_WINDOW_MS
import cn.eldalio.workplan.module.schedule.model.PHOTO_IMPORT_PARSE_COOLDOWN_MS
import cn.eldalio.workplan.module.schedule.model.PhotoApiRst
import cn.eldalio.workplan.module.schedule.model.RecognizeResultDO
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty
import cn.eldalio.workplan.module.schedule.model.ScheduleImportData
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.model.ScheduleStatusDO
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.util.MyImageCompressTool
import cn.eldalio.workplan.util.mlog
import cn.eldalio.workplan.util.readAssetFile
import cn.eldalio.workplan.util.uuid
import com.alibaba.fastjson2.JSON
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/**
 * As a Hilt singleton this instance and its coroutines outlive the import screen, which is what
 * lets restorePending find a flow still in "recognizing" or "waiting" when the page is reopened.
 */
@Singleton
class PhotoImportService @Inject constructor(
    val baseRepository: BaseRepository,
    val scheduleService: ScheduleService,
    val photoApi: SchedulePhotoApi
) {

    /**
     * In-memory phase; the cached photoImportPendingPhase uses a different vocabulary ("picked",
     * "waiting", "result", "failed", or empty) that restorePending maps back onto these values,
     * with "result" becoming "done".
     */
    var phase by mutableStateOf("idle") // idle|picked|recognizing|waiting|done|error|stop
    var imagePath by mutableStateOf("")
    /**
     * Plain field, not Compose state; submitRecognize reads it to choose the offline sample path
     * instead of the network.
     */
    var isSampleImage = false
    var resultData by mutableStateOf<ScheduleImportData?>(null)
    var errorMsg by mutableStateOf("")
    var errorMsgHint by mutableStateOf("")

    /**
     * Persisted as JSON under photoImportPendingAnswers by startRecognition so a restored flow
     * keeps its month hint, team name and vip flag.
     */
    var answers = ImportAnswersDO()

    /**
     * Filled only as a side effect of parseStatus; parseLimited stays false until failCntLoaded is
     * set by a successfully parsed status.
     */
    var failCnt by mutableStateOf(0)
    var failCntLoaded by mutableStateOf(false)
    /**
     * Local parse-failure count inside the current window, refreshed by restorePending and
     * recordParseFail.
     */
    var localFailCnt by mutableStateOf(0)
    /**
     * Set to true only by checkPhotoImportStoppedOnLaunch when the server no longer reports
     * "stop".
     */
    var photoRecovered by mutableStateOf(false)
    /**
     * Guard so at most one polling loop runs; startPolling sets it and every exit path of that
     * loop clears it.
     */
    private var polling = false
    /**
     * Compressed copy of imagePath; cleared on each new pick so a new image is compressed again
     * rather than reusing the old file.
     */
    private var uploadPath = ""
    // clearPending moves it on, so a request still running for a cancelled flow drops its answer.
    private var flowGen = 0

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and the scope is never
     * cancelled, so its work lasts as long as the singleton.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 上次可用的识别 host
    private var preferredDomain = ""

    // 本次导入流程的 vip 标记
    private var flowVip = false

    /**
     * Twelve colours handed out to non-night shifts by pickOtherThemeColors, in list order.
     */
    private val distinctThemePalette = listOf(
        "#EE3F4D", "#1661AB", "#FBB612", "#20A162", "#8B2671", "#F97D1C",
        "#57C3C2", "#EE2C79", "#806332", "#144A74", "#A8456B", "#7A7374"
    )
    /**
     * Lazily filled from the color.json asset by fetchColors; stays empty if that load fails.
     */
    private var colorList: List<ImportColorDO> = emptyList()

    /** 恢复缓存, 返回初始 phase */
    suspend fun restorePending(): String {
        // A recognition still running (the page was left and opened again) is followed, not
        // offered again.
        if (phase == "recognizing") return phase
        // Five cache keys together describe the pending flow; each missing one comes back as an
        // empty string, which the checks below treat as absent.
        val savedImage = baseRepository.getCache("photoImportPendingImage")
        val savedPhase = baseRepository.getCache("photoImportPendingPhase")
        val savedResult = baseRepository.getCache("photoImportPendingResult")
        val savedAnswers = baseRepository.getCache("photoImportPendingAnswers")
        val savedSample = baseRepository.getCache("photoImportPendingSample")
        isSampleImage = savedSample == "true"
        // An image whose file has vanished is treated as no image, which sends the flow to "idle"
        // a few lines down.
        imagePath = if (savedImage.isNotBlank() && File(savedImage).exists()) savedImage else ""
        errorMsg = ""
        errorMsgHint = ""
        localFailCnt = localFailCount()
        // "failed" is written only by fail(..., "failed") after an empty recognition result;
        // clearPending also bumps flowGen and ends in "idle", the phase returned here.
        if (savedPhase == "failed") {
            // 失败态直接清空, 下张图重新识别
            clearPending()
            return phase
        }
        // Corrupt or blank answers fall back to defaults rather than aborting the restore.
        val a = if (savedAnswers.isNotBlank()) {
            try {
                JSON.parseObject(savedAnswers, ImportAnswersDO::class.java) ?: ImportAnswersDO()
            } catch (e: Exception) {
                mlog("restorePending parse answers error", e); ImportAnswersDO()
            }
        } else ImportAnswersDO()
        answers = a
        // Restores the vip flag the flow started with, so orderedDomains(true) offers the same
        // host list as before.
        flowVip = a.isVip
        if (imagePath == "") {
            updatePhase("idle")
            return phase
        }
        // A cached result that fails to parse falls through; because the saved phase is then
        // "result", not "waiting", the flow ends in "picked".
        if (savedPhase == "result" && savedResult.isNotBlank()) {
            try {
                val data = JSON.parseObject(savedResult, ScheduleImportData::class.java)
                if (data != null) {
                    resultData = data
                    updatePhase("done")
                    return phase
                }
            } catch (e: Exception) {
                mlog("restorePending parse result error", e)
            }
        }
        // A flow that was queued resumes its own status check unless a polling loop from the same
        // process is still alive.
        if (savedPhase == "waiting") {
            updatePhase("waiting")
            if (!polling) autoResume()
            return phase
        }
        // Any other saved phase, such as "picked" or empty, with an existing image lands here.
        updatePhase("picked")
        return phase
    }

    /**
     * Called only from restorePending with phase already "waiting", so startPolling's loop
     * condition holds when it falls back to polling.
     */
    private fun autoResume() {
        scope.launch {
            try {
                val rstResult = getScheduleStatus(true)
                if (!rstResult.success) {
                    // A failed status call is not shown as an error; polling retries it every
                    // POLL_INTERVAL_MS.
                    startPolling(); return@launch
                }
                // "stop" persists the stopped flag for checkPhotoImportStoppedOnLaunch and rewinds
                // the cached phase to "picked"; "ok" submits now; any other status, or an
                // unparsable body, keeps waiting.
                val st = parseStatus(rstResult.body)
                if (st != null && st.status == "stop") {
                    baseRepository.cache("photoImportStopped", "true")
                    baseRepository.cache("photoImportPendingPhase", "picked")
                    updatePhase("stop"); return@launch
                }
                if (st != null && st.status == "ok") submitRecognize()
                else startPolling()
            } catch (e: Exception) {
                mlog("autoResume error", e); startPolling()
            }
        }
    }

    /** 选图完成, 重置状态并缓存 */
    suspend fun pickCompleted(path: String, isSample: Boolean = false) {
        // Clears everything tied to the previous image, including the compressed uploadPath and
        // answers, before caching the new path.
        imagePath = path; isSampleImage = isSample
        resultData = null
        uploadPath = ""
        answers = ImportAnswersDO()
        errorMsg = ""
        errorMsgHint = ""
        // Each pending key is overwritten so a later restorePending sees only this image in
        // "picked", with no stale result or answers.
        baseRepository.cache("photoImportPendingImage", path)
        baseRepository.cache("photoImportPendingSample", if (isSample) "true" else "false")
        baseRepository.cache("photoImportRemindFlag", "")
        baseRepository.cache("photoImportPendingPhase", "picked")
        baseRepository.cache("photoImportPendingResult", "")
        baseRepository.cache("photoImportPendingAnswers", "")
        updatePhase("picked")
    }

    /** 本地 24 小时内的解析失败次数 */
    suspend fun localFailCount(): Int {
        // A missing or unparsable timestamp reads as 0 and yields 0; for example, a failure
        // recorded longer ago than PHOTO_IMPORT_FAIL_WINDOW_MS also yields 0, so the stored count
        // no longer matters.
        val ts = (baseRepository.getCache("photoImportFailTime").toLongOrNull()) ?: 0L
        if (ts <= 0 || System.currentTimeMillis() - ts > PHOTO_IMPORT_FAIL_WINDOW_MS) return 0
        return baseRepository.intCache("photoImportFailCount")
    }

    /**
     * Compares the local count with the server-reported failCnt; with failCnt 3, a local count of
     * 4 returns true and 3 returns false.
     */
    fun parseLimited(): Boolean = failCntLoaded && localFailCnt > failCnt

    /**
     * Uses the current vip state, not the flow's; parseStatus updates failCnt as a side effect,
     * and complete runs only when the body parsed.
     */
    suspend fun refreshUseInfo(complete: (() -> Unit)? = null) {
        val rstResult = getScheduleStatus()
        if (!rstResult.success) return
        if (parseStatus(rstResult.body) != null) { complete?.invoke() }
    }

    suspend fun recordParseFail() {
        // Builds on the windowed count, so after the window expires the next failure restarts at
        // 1; rewriting the timestamp each time measures the window from the latest failure.
        val count = localFailCount() + 1
        baseRepository.cache("photoImportFailTime", System.currentTimeMillis().toString())
        baseRepository.cacheInt("photoImportFailCount", count)
        localFailCnt = count
    }

    /** 解析失败冷却 120s */
    suspend fun startParseCooldown() {
        // Stores an absolute deadline so the cooldown survives process restarts; parseCooldownLeft
        // turns it back into seconds.
        baseRepository.cache(
            "photoImportParseCooldownUntil",
            (System.currentTimeMillis() + PHOTO_IMPORT_PARSE_COOLDOWN_MS).toString()
        )
    }

    suspend fun parseCooldownLeft(): Int {
        val until = (baseRepository.getCache("photoImportParseCooldownUntil").toLongOrNull()) ?: 0L
        // Rounds up to whole seconds: 1500 ms left gives (1500+999)/1000 = 2, 1 ms gives 1, and a
        // past or missing deadline gives 0.
        val left = (until - System.currentTimeMillis() + 999) / 1000
        return if (left > 0) left.toInt() else 0
    }

    /** 提交 Answers -> 识别(轮询状态) */
    fun startRecognition(monthHint: String, teamName: String, isTeam: Boolean, isVip: Boolean) {
        // Locks the vip flag for this flow; orderedDomains(true) and restorePending rely on
        // flowVip rather than the live account state.
        answers = ImportAnswersDO(monthHint, teamName, isTeam, isVip)
        flowVip = isVip
        scope.launch {
            // Captured before any suspension so a clearPending during compression or the status
            // call can be detected below.
            val gen = flowGen
            // Answers are cached before the image check so a restore can rebuild them even if this
            // launch stops early.
            baseRepository.cache("photoImportPendingAnswers", JSON.toJSONString(answers))
            if (imagePath == "") return@launch
            updatePhase("recognizing")
            delay(200L)
            // Compression is sized from answers.isTeam, which is why answers is assigned above
            // before this coroutine starts.
            uploadPath = MyImageCompressTool.compressForUpload(
                baseRepository.context, imagePath, uploadTargetSize())
            val rstResult = getScheduleStatus(true)
            // A cleared flow drops this result instead of overwriting the fresh "idle" state.
            if (gen != flowGen) return@launch
            if (!rstResult.success) {
                errorMsgHint = ""
                errorMsg = "识别服务连接失败,请稍后再试"
                // Caching "picked" means a restore offers the same image again instead of an error
                // screen.
                baseRepository.cache("photoImportPendingPhase", "picked"); updatePhase("error"); return@launch
            }
            val st = parseStatus(rstResult.body)
            if (st != null && st.status == "stop") {
                baseRepository.cache("photoImportStopped", "true")
                baseRepository.cache("photoImportPendingPhase", "picked")
                updatePhase("stop"); return@launch
            }
            // Any status other than "ok" or "stop", including a null parse, parks the flow in
            // "waiting" and starts the polling loop.
            if (st?.status == "ok") { submitRecognize(); return@launch }
            baseRepository.cache("photoImportPendingPhase", "waiting")
            updatePhase("waiting"); startPolling()
        }
    }

    // 团队表 1M, 个人 500KB
    private fun uploadTargetSize(): Int =
        if (answers.isTeam) MyImageCompressTool.TARGET_SIZE_TEAM else MyImageCompressTool.TARGET_SIZE_PERSONAL

    private suspend fun submitRecognize() {
        // The sample image never reaches the network; it gets the bundled result after a fake
        // delay.
        if (isSampleImage) mockRecognize() else recognizeSubmit()
    }

    private suspend fun mockRecognize() {
        val gen = flowGen
        // Waits a random 5000 to 10000 ms, since nextLong excludes its upper bound 10001.
        delay(Random.nextLong(5000L, 10001L))
        if (gen != flowGen) return
        // The sample's dates are already full yyyy-MM-dd, so the month hint leaves them unchanged.
        val data = parseRecognizeResult(
            SAMPLE_RESULT_JSON, answers.monthHint)
        if (data.works.isEmpty() || data.dutys.isEmpty()) {
            fail("未解析到排班数据", "请换一张更清晰的排班表图片再试试", "failed"); return
        }
        resultData = data
        baseRepository.cache("photoImportPendingResult", JSON.toJSONString(data))
        baseRepository.cache("photoImportPendingPhase", "result")
        updatePhase("done"); toastMain("识别完成,请确认结果")
    }

    private suspend fun recognizeSubmit() {
        val gen = flowGen
        // With no compressed path, the original image is sent as is; compression runs again only
        // when the chosen file is missing, for example a deleted compressed copy.
        var upload = if (uploadPath == "") imagePath else uploadPath
        if (upload == "" || !File(upload).exists()) {
            upload = MyImageCompressTool.compressForUpload(
                baseRepository.context, imagePath, uploadTargetSize())
            uploadPath = upload
        }
        val prompt = buildPrompt(answers.monthHint, answers.teamName)
        val rstResult = recognizeSchedule(upload, prompt)
        // Same generation check as in startRecognition; the upload may run long enough for the
        // user to cancel.
        if (gen != flowGen) return
        if (!rstResult.success) {
            // HTTP 429 is treated as a full queue: the flow returns to "waiting" and polls again
            // instead of failing.
            if (rstResult.code == 429) {
                baseRepository.cache("photoImportPendingPhase", "waiting"); updatePhase("waiting"); startPolling(); return
            }
            // Other failures show the server's message (or its JSON "error" field) and persist
            // "picked" so the image can be retried.
            fail(rstResult.body); return
        }
        val data = parseRecognizeResult(rstResult.body, answers.monthHint)
        // A result missing either works or duties counts as a parse failure. It bumps the local
        // counter and removes the pending image. The cached phase becomes "failed", so
        // restorePending discards the flow.
        if (data.works.isEmpty() || data.dutys.isEmpty()) {
            recordParseFail()
            clearPendingImageCache()  // 失败删源图; fail below persists "failed"
        } else {
            errorMsg = ""; errorMsgHint = ""
            resultData = data
            baseRepository.cache("photoImportPendingResult", JSON.toJSONString(data))
            baseRepository.cache("photoImportPendingPhase", "result")
            updatePhase("done"); toastMain("识别完成,请确认结果"); return
        }
        // The hint is chosen after recordParseFail, so the failure just counted can already push
        // parseLimited over the limit.
        val hint = if (parseLimited()) "今日解析失败次数已达上限，请明天再来" else "请换一张更清晰的排班表图片再试试"
        fail("未解析到排班数据", hint, "failed")
    }

    private fun startPolling() {
        // Prevents a second concurrent loop when several paths (restore, 429, autoResume fallback)
        // ask to poll.
        if (polling) return
        polling = true
        scope.launch {
            // WAIT_TIMEOUT_MS gives 30 minutes of waiting; with a 2000 ms interval that is at most
            // about 900 status calls.
            val deadline = System.currentTimeMillis() + WAIT_TIMEOUT_MS
            // Each round sleeps first and re-checks phase before and after the network call, so
            // clearPending or a stop mid-request ends the loop without acting on a stale answer.
            while (phase == "waiting" && System.currentTimeMillis() < deadline) {
                delay(POLL_INTERVAL_MS); if (phase != "waiting") break
                try {
                    val rstResult = getScheduleStatus(true)
                    if (phase != "waiting") break
                    if (rstResult.success) {
                        val st = parseStatus(rstResult.body)
                        if (st != null && st.status == "stop") {
                            baseRepository.cache("photoImportStopped", "true")
                            baseRepository.cache("photoImportPendingPhase", "picked")
                            // polling is cleared before submitRecognize so that a 429 inside it
                            // can start a fresh loop through startPolling.
                            polling = false
                            updatePhase("stop"); return@launch
                        }
                        if (st != null && st.status == "ok") {
                            polling = false; submitRecognize(); return@launch
                        }
                    }
                } catch (e: Exception) { mlog("pollStatus error", e) }
            }
            // Reached on timeout or when phase changed; only a flow still "waiting" is turned into
            // a timeout error.
            polling = false
            if (phase == "waiting") fail("排队超时,请稍后再试")
        }
    }

    /**
     * persist defaults to "picked", meaning a restore offers the same image again; callers pass
     * "failed" when the flow should be discarded on restore.
     */
    private suspend fun fail(msg: String, hint: String = "", persist: String = "picked") {
        errorMsg = msg; errorMsgHint = hint
        baseRepository.cache("photoImportPendingPhase", persist)
        updatePhase("error")
    }

    private fun updatePhase(p: String) { phase = p }

    /**
     * The coroutine runs on IO, but Toast must be shown from the main thread, hence the switch.
     */
    private fun toastMain(msg: String) {
        scope.launch { withContext(Dispatchers.Main) { Toast.makeText(baseRepository.context, msg, Toast.LENGTH_SHORT).show() } }
    }

    /**
     * Deletes the fixed pending.jpg under filesDir/photo_import and clears only the image and
     * sample keys; answers and the cached phase are left to the caller.
     */
    private suspend fun clearPendingImageCache() {
        try {
            val file = File(File(baseRepository.context.filesDir, "photo_import"), "pending.jpg")
            if (file.exists()) file.delete()
        } catch (e: Exception) { mlog("clearPendingImageCache unlink error", e) }
        baseRepository.cache("photoImportPendingImage", "")
        baseRepository.cache("photoImportPendingSample", "false")
    }

    suspend fun clearPending() {
        // Bumped first so any coroutine that captured the old generation ignores its result; the
        // polling loop does not check it but exits because phase becomes "idle".
        flowGen++
        imagePath = ""; isSampleImage = false
        resultData = null; uploadPath = ""; answers = ImportAnswersDO()
        baseRepository.cache("photoImportPendingImage", "")
        baseRepository.cache("photoImportPendingSample", "false")
        baseRepository.cache("photoImportRemindFlag", "")
        // An empty cached phase matches none of restorePending's special cases, and with no image
        // it restores to "idle".
        baseRepository.cache("photoImportPendingPhase", "")
        baseRepository.cache("photoImportPendingResult", "")
        baseRepository.cache("photoImportPendingAnswers", "")
        try {
            val file = File(File(baseRepository.context.filesDir, "photo_import"), "pending.jpg")
            if (file.exists()) file.delete()
        } catch (e: Exception) { mlog("clearPending unlink error", e) }
        updatePhase("idle")
    }

    /**
     * Runs only when a previous status reported "stop"; a failed or unparsable status leaves the
     * flag set for the next launch.
     */
    fun checkPhotoImportStoppedOnLaunch() {
        scope.launch {
            try {
                val stopped = baseRepository.getCache("photoImportStopped")
                if (stopped != "true") return@launch
                val rstResult = getScheduleStatus()
                if (!rstResult.success) { mlog("checkStopOnLaunch status fail"); return@launch }
                val st = parseStatus(rstResult.body)
                // Any parsed status other than "stop" clears the flag and raises photoRecovered
                // for the UI to react to.
                if (st != null && st.status != "stop") {
                    baseRepository.cache("photoImportStopped", "false")
                    photoRecovered = true
                    mlog("checkStopOnLaunch recovered")
                }
            } catch (e: Exception) { mlog("checkPhotoImportStoppedOnLaunch error", e) }
        }
    }

    // ---- 识别接口: 普通两个 host, vip 三个 host ----

    private fun recognizeDomains(vip: Boolean): List<String> {
        // The recognition hosts are path prefixes on the app's server (AppModule.serverUrl()).
        val host = AppModule.serverUrl().trimEnd('/')
        // vip accounts get a third prefix to fall back on.
        return if (vip) listOf(
            "$host/api1", "$host/api2", "$host/api3"
        ) else listOf("$host/api1", "$host/api2")
    }

    /**
     * useFlowLock picks the list by the flow's locked vip flag; otherwise the account's current
     * vip state decides.
     */
    private suspend fun orderedDomains(useFlowLock: Boolean): List<String> {
        // Loaded from cache at most once per process unless the cached value is empty, in which
        // case it is read again on each call.
        if (preferredDomain == "") preferredDomain = baseRepository.getCache("photoImportApiHost")
        val list = recognizeDomains(if (useFlowLock) flowVip else baseRepository.isVip())
        // The last working host moves to the front: with [api1, api2] and api2 preferred the order
        // is [api2, api1]; a preferred host not in this list, such as api3 for a non-vip, leaves
        // the order unchanged.
        return if (list.contains(preferredDomain)) listOf(preferredDomain) + (list - preferredDomain) else list
    }

    /**
     * Remembered in memory and in cache so later calls and later launches try this host first.
     */
    private suspend fun stickDomain(domain: String) {
        if (preferredDomain == domain) return
        preferredDomain = domain
        try { baseRepository.cache("photoImportApiHost", domain) } catch (e: Exception) { mlog("stickDomain cache error", e) }
    }

    private suspend fun getScheduleStatus(useFlowLock: Boolean = false): PhotoApiRst {
        val error = "识别服务连接失败"
        // Hosts are tried in order; any HTTP response, even a non-200, ends the loop and makes
        // that host preferred, so only exceptions move on to the next host.
        for (d in orderedDomains(useFlowLock)) try {
            val resp = photoApi.getScheduleStatus("$d/api/schedule/status", baseRepository.uid)
            // For non-2xx responses Retrofit puts the payload in errorBody, so either one is read
            // as text.
            val body = (resp.body() ?: resp.errorBody())?.string() ?: ""
            stickDomain(d)
            return if (resp.code() == 200) PhotoApiRst(true, 200, body) else PhotoApiRst(false, resp.code(), body)
        } catch (e: Exception) { mlog("getScheduleStatus error", d, e) }
        // Code 0 marks that no host answered at all.
        return PhotoApiRst(false, 0, error)
    }

    private suspend fun recognizeSchedule(imagePath: String, prompt: String): PhotoApiRst {
        val file = File(imagePath)
        // Code 0 with a message signals a local file problem, as distinct from an HTTP status.
        if (!file.exists()) return PhotoApiRst(false, 0, "读取图片失败")
        val lower = imagePath.lowercase()
        // The extension sets both the multipart file name and the image MIME type; anything not
        // png, webp or gif is sent as jpg.
        val ext = when { lower.endsWith(".png") -> "png"; lower.endsWith(".webp") -> "webp"; lower.endsWith(".gif") -> "gif"; else -> "jpg" }
        var last: PhotoApiRst? = null
        // Parts are rebuilt per host so each retry sends a fresh request body for the same file.
        for (d in orderedDomains(true)) try {
            val part = MultipartBody.Part.createFormData("image", "schedule.$ext",
                RequestBody.create("image/$ext".toMediaTypeOrNull(), file))
            val promptBody = RequestBody.create("text/plain".toMediaTypeOrNull(), prompt)
            val uidBody = RequestBody.create("text/plain".toMediaTypeOrNull(), baseRepository.uid)
            val resp = photoApi.recognizeSchedule("$d/api/schedule", "android",
                baseRepository.uid, part, promptBody, uidBody)
            val body = (resp.body() ?: resp.errorBody())?.string() ?: ""
            // A 5xx marks the host as failing: the result is remembered and the next host is tried
            // without becoming preferred.
            if (resp.code() in 500..599) { mlog("recognizeSchedule server error", d, resp.code()); last = PhotoApiRst(false, resp.code(), body); continue }
            // Any non-5xx response means the host is reachable, so it becomes preferred even when
            // the request is rejected.
            stickDomain(d)
            if (resp.code() == 200) return PhotoApiRst(true, 200, body)
            // 非 200 时优先取返回 JSON 里的 error
            val err = try { (JSON.parseObject(body))?.getString("error") } catch (e: Exception) { null } ?: body
            return PhotoApiRst(false, resp.code(), err)
        } catch (e: Exception) { mlog("recognizeSchedule error", d, e); last = PhotoApiRst(false, 0, "请稍后再试") }
        // Returns the last 5xx or exception result, or a generic message if the host list was
        // empty.
        return last ?: PhotoApiRst(false, 0, "请稍后再试")
    }

    /**
     * Side effect: every parsed status refreshes failCnt and marks it loaded; a parse error yields
     * null, which callers treat as not ready.
     */
    private fun parseStatus(json: String): ScheduleStatusDO? = try {
        JSON.parseObject(json, ScheduleStatusDO::class.java)?.also { failCnt = it.failCnt; failCntLoaded = true }
    } catch (e: Exception) { null }

    private fun buildPrompt(monthHint: String, teamName: String): String {
        val team = teamName.trim()
        // Turns the month hint from yyyy-MM into "yyyy年MM" followed by 月 and asks for undated days
        // to be completed with that year and month.
        var prompt = if (monthHint.isNotBlank())
            "这张排班表里每天是什么班次?。图片里如果没标注年份月份,日期一律按 ${monthHint.replace('-', '年')}月 推算,补全成 yyyy-MM-dd"
        else "这张排班表里每天是什么班次?"
        // For a team sheet the prompt adds an instruction to parse only the named person's row.
        if (team.isNotEmpty()) {
            prompt += "。这是多人的团队排班表,只解析姓名为「${team}」的那个人的排班,其他人的全部忽略"
        }
        return prompt
    }

    /** 日期归一为 yyyy-MM-dd, 缺年月时用 monthHint 补全 */
    fun normalizeDate(day: String, monthHint: String): String {
        // Pads one-digit parts to two digits, so "3" becomes "03"; two-digit parts are left alone.
        fun pad(s: String): String = if (s.length < 2) "0$s" else s

        val value = day.trim()
        // A full date like yyyy-3-5 is normalised to yyyy-03-05 whether or not a hint is given.
        var m = Regex("^(\\d{4})-(\\d{1,2})-(\\d{1,2})$").find(value)
        if (m != null) return "${m.groupValues[1]}-${pad(m.groupValues[2])}-${pad(m.groupValues[3])}"
        // Without a hint, partial dates come back unchanged; parseRecognizeResult then drops them
        // because they are not 10 characters.
        if (monthHint == "") return value
        m = Regex("^(\\d{1,2})-(\\d{1,2})$").find(value)
        // Month-day like "3-5" takes the year from the hint's first four characters, giving
        // yyyy-03-05.
        if (m != null) return "${monthHint.take(4)}-${pad(m.groupValues[1])}-${pad(m.groupValues[2])}"
        m = Regex("^(\\d{1,2})$").find(value)
        // A bare day like "7" is appended to the whole hint, giving yyyy-MM-07.
        if (m != null) return "$monthHint-${pad(m.groupValues[1])}"
        return value
    }

    fun parseRecognizeResult(json: String, monthHint: String = ""): ScheduleImportData {
        val data = ScheduleImportData()
        try {
            // A null parse returns empty data, which callers treat as a recognition failure.
            val res = JSON.parseObject(json, RecognizeResultDO::class.java) ?: return data
            // Declared shifts are added first so their times are recorded; schedule entries add
            // only names that are missing.
            for (f in res.shifts) addWork(data, f.name, f.beginTime, f.endTime)
            for (s in res.schedule) {
                if (s.date == "" || s.shift == "") continue
                val day = normalizeDate(s.date, monthHint)
                // Only entries that normalise to exactly 10 characters become duties.
                if (day.length != 10) continue
                addWork(data, s.shift, "", "")
                addDuty(data, day, s.shift)
            }
        } catch (e: Exception) { mlog("parseRecognizeResult error", e); return data }
        // Works whose names contain either night character get dark colours; all other works get
        // colours from the distinct palette.
        val nightKeys = listOf("夜", "晚")
        val nightWorks = data.works.filter { w -> nightKeys.any { w.name.contains(it) } }
            .sortedByDescending { it.name }
        val nightPalette = listOf("#2D2E36", "#5E616D", "#475164")
        val used = LinkedHashSet<String>()
        val theme = LinkedHashMap<String, String>()
        for (w in nightWorks) {
            // Work names are unique, so theme.size counts the night works already coloured; a
            // fourth night shift wraps back to the first dark colour.
            val c = nightPalette[theme.size % nightPalette.size]
            used.add(c); theme[w.name] = c
        }
        val dayWorks = data.works.filter { w -> nightKeys.none { w.name.contains(it) } }
        // Night colours are passed as used so the day palette skips them if they ever overlap.
        val otherColors = pickOtherThemeColors(dayWorks.size, used)
        for ((i, w) in dayWorks.withIndex()) theme[w.name] = otherColors[i]
        for (w in data.works) if (theme.containsKey(w.name)) w.theme = theme[w.name]!!
        return data
    }

    /**
     * A first pass takes unused palette colours in order; only when count exceeds what is left
     * does the second pass wrap around.
     */
    private fun pickOtherThemeColors(count: Int, used: Set<String>): List<String> {
        val out = ArrayList<String>()
        var i = 0
        while (out.size < count && i < distinctThemePalette.size) {
            val c = distinctThemePalette[i++]
            if (c !in used && c !in out) out.add(c)
        }
        // For 14 day shifts, the first pass yields all 12 colours with i at 12, and the wrap adds
        // indices 0 and 1.
        while (out.size < count) out.add(distinctThemePalette[i++ % distinctThemePalette.size])
        return out
    }

    private fun addWork(data: ScheduleImportData, name: String, begin: String, end: String) {
        // Blank names are ignored; names are compared after trimming.
        val n = name.trim(); if (n == "") return
        val existed = data.works.firstOrNull { it.name == n }
        if (existed != null) {
            // An existing work without times takes them from the first later entry that has a
            // begin time; a work with times is never overwritten.
            if (existed.gmtBegin == "" && begin.trim() != "") {
                existed.gmtBegin = begin.trim(); existed.gmtEnd = end.trim()
                existed.fullDay = existed.gmtBegin == "" || existed.gmtEnd == ""
            }
        } else {
            // fullDay is true when either time is blank, so a shift listed only in the schedule is
            // always full-day.
            data.works.add(ImportWorkDO(n, begin.trim(), end.trim(),
                begin.trim() == "" || end.trim() == ""))
        }
    }

    private fun addDuty(data: ScheduleImportData, date: String, shift: String) {
        // Only the last duty is compared, so two shifts for one day merge only when their entries
        // are adjacent.
        val d = if (data.dutys.isNotEmpty()) data.dutys.last() else null
        if (d != null && d.day == date) {
            // The first different shift becomes the second shift; a repeated or third shift on the
            // same day is dropped.
            if (d.secondWorkName == "" && d.workName != shift) d.secondWorkName = shift
            return
        }
        data.dutys.add(ImportDutyDO(date, shift))
    }

    /**
     * mode "new" creates a project first; "merge" honours each work's linkMode; any other value
     * writes into the current project and matches works by name.
     */
    suspend fun applyImport(data: ScheduleImportData, mode: String, projectName: String): ImportResultDO {
        val result = ImportResultDO()
        var projectId = scheduleService.getProjectId()
        val merge = mode == "merge"
        if (mode == "new") {
            val name = projectName.trim()
            // Returns before any write, with only the message set.
            if (name == "") { result.message = "项目名称不能为空"; return result }
            val project = ScheduleProject(uuid(), name)
            // The modulo keeps currentTimeMillis inside the Int range for the ordinal (sort key).
            project.ordinal = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
            scheduleService.scheduleProjectDao.insert(project); projectId = project.uuid
        }
        val existingWorks = scheduleService.scheduleWorkDao.listByProject(projectId)
        val workMap = LinkedHashMap<String, ScheduleWork>()
        for (w in data.works) {
            val name = w.name.trim(); if (name == "") continue
            // In merge mode "replace" maps the name to the linked existing work; if that work is
            // gone, matching by name is tried instead.
            if (merge && w.linkMode == "replace") {
                val linked = existingWorks.firstOrNull { it.uuid == w.linkWorkUuid }
                if (linked != null) { workMap[name] = linked; result.workCount++; continue }
            }
            var work = existingWorks.firstOrNull { it.name == name }
            // In merge mode "new" forces a fresh work even when a work with the same name exists.
            if (work != null && merge && w.linkMode == "new") work = null
            if (work != null) { workMap[name] = work; result.workCount++; continue }
            val fullDay = w.fullDay
            val begin = if (fullDay) "" else w.gmtBegin
            val end = if (fullDay) "" else w.gmtEnd
            // Keeps the colour assigned during parsing; only works with no theme take a random
            // asset colour.
            val theme = w.theme.takeIf { it != "" } ?: fetchColors().random().color
            val sort = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
            // Full-day works are stored with empty begin and end times regardless of what was
            // parsed.
            val newWork = ScheduleWork(
                uuid(), name, "", begin, end, "", theme, projectId, false, "",
                sort, fullDay, 0, "", "", "", "", "", 0, "")
            scheduleService.scheduleWorkDao.insert(newWork); workMap[name] = newWork; result.workCount++
        }
        for (d in data.dutys) {
            // Duties whose shift has no mapped work, or whose day is not 10 characters, are
            // skipped.
            val work = workMap[d.workName] ?: continue
            if (d.day.length != 10) continue
            val day = d.day
            val stale = scheduleService.scheduleDutyDao.findByDay(projectId, day)
            // The first existing duty for the day is reused, keeping its uuid and its remark when
            // the import has none; otherwise a new duty is created for this project.
            val duty = stale.firstOrNull()
                ?: run { val nd = ScheduleDuty(uuid = uuid()); nd.projectUuid = projectId; nd }
            duty.day = d.day; duty.workUuid = work.uuid
            // A second shift name that maps to no work stores an empty uuid.
            duty.secondWorkUuid = workMap[d.secondWorkName]?.uuid ?: ""
            if (d.remark != "") duty.remark = d.remark
            // When several duties exist for the day, all are removed before the single merged duty
            // is inserted.
            if (stale.size > 1) scheduleService.scheduleDutyDao.deleteByDay(projectId, day)
            scheduleService.scheduleDutyDao.insert(duty); result.dutyCount++
        }
        // Only a newly created project becomes the current one; the widget is refreshed in every
        // successful mode.
        if (mode == "new") scheduleService.setProjectId(projectId)
        scheduleService.notifyWidget()
        result.ok = true; result.message = "导入成功"
        return result
    }

    private fun fetchColors(): List<ImportColorDO> {
        // The list is cached once it loads non-empty; a failed or empty load is retried on the
        // next call.
        if (colorList.isNotEmpty()) return colorList
        try {
            val text = readAssetFile(baseRepository.context, "data", "color.json")
            if (text != null) colorList = JSON.parseArray(text, ImportColorDO::class.java) ?: emptyList()
        } catch (e: Exception) { mlog("photoImport colors error", e) }
        return colorList
    }

    // -------- 识别图本地存放 --------

    fun historyDir(): File {
        val dir = File(File(baseRepository.context.filesDir, "photo_import"), "history")
        // Created on demand, so every caller can assume the directory exists.
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    fun recordHistoryImage(srcPath: String) {
        try {
            val src = File(srcPath)
            // Missing or empty source files are ignored.
            if (!src.exists() || src.length() <= 0L) return
            // Named by current milliseconds, so the names sort by age; the full copy is made
            // synchronously on the caller's thread.
            val dst = File(historyDir(), "${System.currentTimeMillis()}.jpg")
            src.inputStream().use { input -> dst.outputStream().use { output -> input.copyTo(output) } }
            // Thumbnail and trimming run in the background once the copy has finished.
            scope.launch(Dispatchers.IO) {
                // 生成缩略图并清理旧记录
                try {
                    val thumb = File(historyDir(), dst.name.removeSuffix(".jpg") + "_t.jpg")
                    // inSampleSize 8 decodes at one eighth per side, so a 4000x3000 image becomes
                    // 500x375 before JPEG compression at quality 80.
                    val opts = BitmapFactory.Options().apply { inSampleSize = 8 }
                    BitmapFactory.decodeFile(dst.path, opts)?.let { bmp ->
                        thumb.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                        bmp.recycle()
                    }
                } catch (e: Exception) { mlog("recordHistoryImage error", e) }
                // Trimming runs even when the thumbnail step failed.
                trimHistory()
            }
        } catch (e: Exception) { mlog("recordHistoryImage error", e) }
    }

    internal fun trimHistory() {
        try {
            // Thumbnails are excluded so each record counts once; the descending sort of
            // equal-length millisecond names puts the newest first.
            val names = historyDir().listFiles()?.map { it.name }
                ?.filter { it.endsWith(".jpg") && !it.endsWith("_t.jpg") }
                ?.sortedDescending() ?: emptyList()
            // Keeps the ten newest images and deletes the rest together with their thumbnails.
            for (old in names.drop(10)) {
                File(historyDir(), old).delete()
                File(historyDir(), old.removeSuffix(".jpg") + "_t.jpg").delete()
            }
        } catch (e: Exception) { mlog("trimHistory error", e) }
    }

    fun loadHistoryList(): List<ImportHistoryItemDO> {
        return try {
            // Newest first; an item without a thumbnail file gets an empty thumbnail path.
            historyDir().listFiles()?.map { it.name }
                ?.filter { it.endsWith(".jpg") && !it.endsWith("_t.jpg") }
                ?.sortedDescending()?.map { name ->
                    val thumb = File(historyDir(), name.removeSuffix(".jpg") + "_t.jpg")
                    ImportHistoryItemDO(name, if (thumb.exists()) thumb.path else "")
                } ?: emptyList()
        } catch (e: Exception) { mlog("loadHistoryList error", e); emptyList() }
    }

    fun removeHistoryItem(name: String) {
        try {
            // Deletes the image and its derived thumbnail; deleting a missing file simply does
            // nothing.
            File(historyDir(), name).delete()
            File(historyDir(), name.removeSuffix(".jpg") + "_t.jpg").delete()
        } catch (e: Exception) { mlog("removeHistoryItem error", e) }
    }

    /**
     * Polling runs every 2000 ms for at most 1800000 ms (30 minutes); the sample result includes a
     * timed shift and adjacent same-day entries, so it also exercises the second-shift merge in
     * addDuty.
     */
    companion object {
        const val POLL_INTERVAL_MS = 2000L
        const val WAIT_TIMEOUT_MS = 1800000L

        // 示例图的识别结果
        private const val SAMPLE_RESULT_JSON = "{\n" +
            "  \"shifts\": [\n" +
            "    {\"name\": \"早班\", \"beginTime\": \"\", \"endTime\": \"\"},\n" +
            "    {\"name\": \"晚班\", \"beginTime\": \"14:00\", \"endTime\": \"14:00\"},\n" +
            "    {\"name\": \"休息\", \"beginTime\": \"\", \"endTime\": \"\"}\n" +
            "  ],\n" +
            "  \"schedule\": [\n" +
            "    {\"date\": \"2026-11-01\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-02\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-03\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-04\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-05\", \"shift\": \"晚班\"},\n" +
            "    {\"date\": \"2026-11-06\", \"shift\": \"晚班\"},\n" +
            "    {\"date\": \"2026-11-07\", \"shift\": \"休息\"},\n" +
            "    {\"date\": \"2026-11-08\", \"shift\": \"休息\"},\n" +
            "    {\"date\": \"2026-11-10\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-11\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-12\", \"shift\": \"晚班\"},\n" +
            "    {\"date\": \"2026-11-13\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-13\", \"shift\": \"晚班\"},\n" +
            "    {\"date\": \"2026-11-14\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-14\", \"shift\": \"晚班\"},\n" +
            "    {\"date\": \"2026-11-15\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-15\", \"shift\": \"晚班\"},\n" +
            "    {\"date\": \"2026-11-16\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-17\", \"shift\": \"晚班\"},\n" +
            "    {\"date\": \"2026-11-18\", \"shift\": \"晚班\"},\n" +
            "    {\"date\": \"2026-11-19\", \"shift\": \"休息\"},\n" +
            "    {\"date\": \"2026-11-20\", \"shift\": \"休息\"},\n" +
            "    {\"date\": \"2026-11-22\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-23\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-24\", \"shift\": \"晚班\"},\n" +
            "    {\"date\": \"2026-11-25\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-26\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-27\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-28\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-11-29\", \"shift\": \"晚班\"},\n" +
            "    {\"date\": \"2026-11-30\", \"shift\": \"晚班\"},\n" +
            "    {\"date\": \"2026-12-01\", \"shift\": \"休息\"},\n" +
            "    {\"date\": \"2026-12-02\", \"shift\": \"休息\"},\n" +
            "    {\"date\": \"2026-12-04\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-12-05\", \"shift\": \"早班\"},\n" +
            "    {\"date\": \"2026-12-06\", \"shift\": \"晚班\"}\n" +
            "  ]\n" +
            "}"
    }
}
