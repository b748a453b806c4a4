/*
 * A single app-wide hub that holds Compose-observable UI state, persists every setting as a string
 * in a DataStore, and sends traces and config requests. Construction blocks until the cached user
 * id is read. Then a background job runs only when a uid exists: it refreshes widgets and their
 * alarms, posts a "home" page trace, chooses the tip banner and copies the "app_config" entry's
 * global settings into appTipInfo. initApp restores those settings from the "appTipConfig" cache,
 * so the ad, VIP and stat switches work before the network answers. loading(), finish() and
 * reload() work together through loading, finishTime and sid.
 */
package cn.eldalio.workplan.hilt.respo

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import cn.eldalio.workplan.api.BaseApi
import cn.eldalio.workplan.api.ConfigApi
import cn.eldalio.workplan.api.FestivalData
import cn.eldalio.workplan.api.TraceApi
import cn.eldalio.workplan.api.TraceInfo
import cn.eldalio.workplan.api.dto.AppTipInfo
import cn.eldalio.workplan.main.receiver.AlarmWidgetReceiver
import cn.eldalio.workplan.main.setting.user.User
import cn.eldalio.workplan.model.LocalBackupConfig
import cn.eldalio.workplan.module.base.dao.WebDAVUserDao
import cn.eldalio.workplan.module.base.model.WebDAVUser
import cn.eldalio.workplan.util.CacheUtil
import cn.eldalio.workplan.util.MyDataTool
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.MyPhoneTool
import cn.eldalio.workplan.util.dateStr
import cn.eldalio.workplan.util.datetimeStr
import cn.eldalio.workplan.util.gapDay
import cn.eldalio.workplan.util.getStringValue
import cn.eldalio.workplan.util.getToastMessageLength
import cn.eldalio.workplan.util.ifv
import cn.eldalio.workplan.util.mlog
import cn.eldalio.workplan.util.uuid
import cn.eldalio.workplan.util.withApi
import cn.eldalio.workplan.widget.MediumWidgetReceiver
import cn.eldalio.workplan.widget.MyAppWidgetReceiver
import cn.eldalio.workplan.widget.SmallWidgetReceiver
import cn.eldalio.workplan.widget.WidgetConfig
import com.alibaba.fastjson2.JSON
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlin.math.min
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Singleton
class BaseRepository @Inject constructor(
    @Named("app") private val datastore: DataStore<Preferences>,
    private val traceApi: TraceApi,
    val api: BaseApi,
    val configApi: ConfigApi,
    val webDAVUserDao: WebDAVUserDao,
    @ApplicationContext val context: Context
) {

    var currentPage by mutableStateOf<String>("")
    var sp = ""
    /**
     * ORed into isVip, so setting it grants VIP whatever the dates say.
     */
    var adVip = false
    /**
     * Compose mirror of appTipInfo.show; init and tempCloseTip always change the two together.
     */
    var showTip by  mutableStateOf(false)
    var focusId by mutableStateOf<String>("") // 焦点信息ID
    /**
     * Set from the cached user in init and by makeRegist, and sent with every trace. While it is
     * empty, init makes no network calls.
     */
    var uid = ""

    // 属性的控制
    var sid by mutableStateOf<Int>(0)
    var loading by mutableStateOf<Boolean>(false)
    /**
     * The earliest moment at which finish() may clear loading.
     */
    var finishTime by mutableStateOf<Long>(0)
    var loginUser by mutableStateOf<User>(User())
    var notifyStatus by mutableStateOf<Map<String, Boolean>>(mapOf())
    var appTipInfo = AppTipInfo()
    /**
     * Filled by initApp. isAdVip treats any registDay below the VIP threshold as VIP.
     */
    var registDay = 0
    /**
     * Threshold for trial VIP days. Init clamps it so that it never goes below 5.
     */
    var minVipDay = 5

    var toast: Toast? = null
    var brand = ""
    var inited = false
    var wx = false

    /**
     * runBlocking holds the constructing thread until DataStore returns the user, so uid is set
     * before any injected caller reads it.
     */
    init {
        Log.d("qz init base repository", "base repository")
        runBlocking {
            uid = getUid()
            Log.d("qz init base repository finish", "base repository finish")
        }
        // The network work continues off the caller's thread; a device that has not registered
        // skips it entirely.
        GlobalScope.launch {
            if (uid == "") return@launch

            reloadAppData()
            postPage("home")
            val ds = withApi {
                configApi.appTipList()
            }
            if (!ds.success) return@launch
            val dataList = ds.fetchResult()
            var tempList = dataList
                .filter { it.isShown(this@BaseRepository) && it.name != "app_config" }
            if (tempList.isEmpty()) {
                appTipInfo.show = false
                showTip = false
            } else {
                // The first visible tip wins; any others are ignored.
                appTipInfo = tempList[0]
                // Clamp: a server value of 3 becomes 5, and a value of 7 stays 7.
                minVipDay = ifv(appTipInfo.minVipDay < 5, 5, appTipInfo.minVipDay)
                // The flag key comes from the tip's uid(), and tempCloseTip writes true under it,
                // so a closed tip stays hidden after a restart.
                val shown = booleanCache(appTipInfo.uid())
                if (!shown) {
                    appTipInfo.show = true
                    showTip = true
                }
            }

            // 从完整列表中取出全局配置项
            tempList = dataList.filter { it.name == "app_config"}
            // The global settings are copied onto whichever appTipInfo is current: the selected
            // tip, or the one initApp restored. It is then persisted so the next start can read
            // them offline.
            if (tempList.isNotEmpty()) {
                appTipInfo.openScreenAds = tempList[0].openScreenAds
                appTipInfo.screenAdsGapMinute = tempList[0].screenAdsGapMinute
                appTipInfo.minVipDay = tempList[0].minVipDay
                appTipInfo.adsValue = tempList[0].adsValue
                appTipInfo.openRecover = tempList[0].openRecover
                appTipInfo.recoverAdsValue = tempList[0].recoverAdsValue
                appTipInfo.needStat = tempList[0].needStat
                cacheJsonValue("appTipConfig", appTipInfo)
            }
        }
    }

    /**
     * makeRegist sets only uuid, so a device that registered without logging in still gets false
     * here.
     */
    fun isLogin() = loginUser.uuid != "" && loginUser.username != ""

    /**
     * Closes the tip banner and stores the tip's flag, so the same tip is not shown again.
     */
    fun tempCloseTip() {
        showTip = false
        appTipInfo.show = false
        val key = appTipInfo.uid()
        GlobalScope.launch { cacheBoolean(key, true) }
    }

    /**
     * True only after reload() has run since the caller captured oldSid; the page argument does
     * not change the result.
     */
    fun isNeedReload(page: String, oldSid: Int): Boolean {
        return oldSid != sid
    }

    /**
     * Blocks the calling thread while DataStore is read. The result is true when a local
     * registration time is stored or loginUser.gmtCreate parses to a positive time.
     */
    fun hasRegist(): Boolean {
        var res = false
        runBlocking {
            res = getLocalRegistTime() > 0L
        }
        return res
    }

    fun isVip(): Boolean {
        return isAdVip() || adVip
    }

    fun isAdVip(): Boolean {
        // The threshold is clamped again here, in case minVipDay was assigned below 5 elsewhere.
        return ifv(minVipDay < 5, 5, minVipDay).let {
            (loginUser.vipDate != "" && loginUser.vipDate >= dateStr(Date()))
                    || registDay < it
        }
    }

    fun isRealVip(): Boolean {
        return loginUser.isVip()
    }

    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // The context is the application context, which can start an activity only in a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK  // 必须添加
        context.startActivity(intent)
    }

    /**
     * Does nothing while already loading. With delay it suspends 200 ms and sets finishTime 200 ms
     * ahead, so a finish() within that window leaves the spinner showing.
     */
    suspend fun loading(delay: Boolean = true) {
        if (this.loading) return
        this.loading = true
        if (delay) {
            this.finishTime = System.currentTimeMillis() + 200
            delay(200)
        } else {
            this.finishTime = System.currentTimeMillis()
        }
    }

    /**
     * Runs its body once, guarded by inited. getUid must run before getRegistDay reads loginUser.
     * The cached "appTipConfig" stands in until init's network fetch replaces it.
     */
    suspend fun initApp() {
        if (inited) return
        brand = CacheUtil.get(context, "brand")
        getUid()
        getDid()
        this.registDay = getRegistDay()
        getNotifyStatus()
        this.appTipInfo = getObjectCache("appTipConfig", AppTipInfo::class.java) ?: AppTipInfo()
        inited = true
    }

    /**
     * Called before finishTime, this leaves loading true.
     */
    fun finish() {
        if (System.currentTimeMillis() > finishTime) {
            loading = false
        }
    }

    /**
     * Loads the cached user and reconciles its registration time with the local copy, keeping the
     * earlier one. Local 1000 and server 900 gives 900, which is written back because it differs.
     * Only local 1000 gives 1000 with no write. Neither gives 0. A missing key parses from "{}"
     * into a blank User, so an empty uuid is returned.
     */
    suspend fun getUid(): String {
        val uu = getObjectCache("uu", User::class.java)
        if (uu == null) {
            loginUser = User()
        } else {
            val localValue = longCache("localRegistTime")
            var serverValue = 0L
            if (uu.registTime > 0L) {
                serverValue = uu.registTime
            } else if (uu.gmtCreate != "") {
                serverValue = MyDateTool.parseDateTimeString(uu.gmtCreate)?.time ?: 0L
            }
            if (localValue > 0 && serverValue > 0) {
                serverValue = min(localValue, serverValue)
            } else if (localValue > 0) {
                serverValue = localValue
            }
            if (serverValue > 0 && serverValue != localValue) {
                cacheLong("localRegistTime", serverValue)
            }
            uu.registTime = serverValue
            loginUser = uu
        }
        return loginUser.uuid
    }

    suspend fun makeRegist() {
        val uu = getObjectCache("uu", User::class.java) ?: User()
        // Runs only when no uuid exists yet, so repeated calls keep the same identity and
        // registration time.
        if (uu.uuid == "") {
            uu.registTime = System.currentTimeMillis()
            uu.uuid = uuid()
            cacheJsonValue("uu", uu)
            cacheLong("localRegistTime", uu.registTime)
            // uid is updated here so that the following postPage and later traces carry the new
            // id.
            this.uid = uu.uuid
            loginUser = uu
            // 注册完后发一次 page 日志
            postPage("home")
        }
    }

    /**
     * Generates the device id once and persists it; later calls return the stored value.
     */
    suspend fun getDid(): String {
        return getCache("did").let {
            if (it == "") {
                val did =  MyPhoneTool.getDid()
                cache("did", did)
                did
            } else {
                it
            }
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getCurrentVersion() : String {
        val pm = context.packageManager
        val pi = pm.getPackageInfo(context.packageName, 0)
        return pi?.versionName ?: "1.0.0"
    }

    /**
     * Refetches when the cache is empty or the last fetch is older than 5 days (432,000,000 ms).
     * The "lastYear" timestamp is shared by all years. A failed refresh keeps the cached list;
     * any other exception yields an empty map.
     */
    suspend fun fetchHoliday(year : Int): Map<String, FestivalData> {
        try {
            mlog("start fetch festival data")
            val lastFetchTime = CacheUtil.getLong(context, "lastYear", 0L)
            var result = getArrayCache("hyear$year", FestivalData::class.java)
            if (result.isEmpty() || System.currentTimeMillis() - lastFetchTime > 1000 * 60 * 60 * 24 * 5) {
                result = try { api.fetchHoliday(year).fetchResult() } catch (e: Exception) { if (result.isEmpty()) throw e; result }
                CacheUtil.setLong(context, "lastYear", System.currentTimeMillis())
            }
            // Keyed by date, so a later entry with a duplicate date replaces the earlier one.
            val map = mutableMapOf<String, FestivalData>()

            result.forEach {
                map[it.date] = it
            }
            // Rewrites the cache on every successful call, even when the list came from the cache.
            cacheJsonValue("hyear$year", result)
            return map
        } catch (e: Exception) {
            return emptyMap()
        }
    }

    /**
     * Clears loading if its minimum time has passed and bumps sid so that isNeedReload returns
     * true. Widgets and alarms are then refreshed in the background.
     */
    fun reload() {
        if (loading) finish()
        sid++
        GlobalScope.launch {
            reloadAppData()
        }
    }

    /**
     * Sends the widget update broadcasts first, then reschedules the midnight alarms.
     */
    suspend fun reloadAppData() {
        reloadWidget()
        prepareRefreshWidgetData()
    }

    fun copyData(data: String, showMsg: Boolean = false) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", data)
        clipboard.setPrimaryClip(clip)
        if (showMsg) {
            toast("复制成功")
        }
    }

    fun toast(msg: String) {
        if (loading) finish()
        // Cancels the previous toast, so rapid messages replace one another instead of queuing.
        // Failures from makeText or show are logged and not thrown.
        toast?.cancel()
        try {
            toast = Toast.makeText(context, msg, getToastMessageLength(msg))
            toast?.show()
        } catch (e: Exception) {
            mlog("toast error", e)
        }
    }


    /**
     * 本地缓存设置获取值
     * */
    suspend fun cache(key: String, value: String) {
        datastore.edit {
            it[stringPreferencesKey(key)] = value
        }
    }

    suspend fun getCache(key: String, defaultValue: String = ""): String {
        return getStringValue(datastore, key, defaultValue)
    }

    suspend fun cacheInt(key: String, value: Int) {
        datastore.edit {
            it[stringPreferencesKey(key)] = value.toString()
        }
    }
    /**
     * A stored value that does not parse returns 0, not defaultValue.
     */
    suspend fun intCache(key: String, defaultValue: Int): Int {
        return getCache(key, defaultValue.toString()).let {
            try {
                it.toInt()
            } catch (e: Exception) {
                0
            }
        }
    }

    /**
     * Returns 1 or 2, weighted by the configured adsValue ratio.
     */
    fun fetchAdsValue(): Int {
        return weightedRandom(appTipInfo.adsValue)
    }

    fun fetchRecoverAdsValue(): Int {
        return weightedRandom(appTipInfo.recoverAdsValue)
    }

    /**
     * Example "3:1": the total is 4, and a random draw from 1..4 gives 1 for draws 1 to 3 (75%)
     * and 2 for a draw of 4. A string without a colon uses "10:1". A non-positive or non-numeric
     * part returns 1.
     */
    fun weightedRandom(ratio: String): Int {
        // 解析比值字符串为两个权重整数
        val weights = (if (!ratio.contains(":")) {
            "10:1"
        } else ratio).split(":")
        if (weights.size != 2) {
            println("错误：比值格式不正确，应为 '权重1:权重2' 的正整数格式")
            return 1
        }

        val weight1 = weights[0].toIntOrNull()
        val weight2 = weights[1].toIntOrNull()
        if (weight1 == null || weight2 == null || weight1 <= 0 || weight2 <= 0) {
            println("错误：比值格式不正确，应为 '权重1:权重2' 的正整数格式")
            return 1
        }

        val totalWeight = weight1 + weight2
        val randomValue = (1..totalWeight).random()

        return if (randomValue <= weight1) {
            1
        } else {
            2
        }
    }

    suspend fun intCache(key: String): Int {
        return intCache(key, 0)
    }

    suspend fun cacheLong(key: String, value: Long) {
        datastore.edit {
            it[stringPreferencesKey(key)] = value.toString()
        }
    }
    /**
     * Stores epoch milliseconds, which getCacheHour, getCacheDay, getCacheMinute and timeCache
     * read back.
     */
    suspend fun cacheNow(key: String) {
        datastore.edit {
            it[stringPreferencesKey(key)] = System.currentTimeMillis().toString()
        }
    }

    suspend fun longCache(key: String): Long {
        return getCache(key, "0").let {
            try {
                it.toLong()
            } catch (e: Exception) {
                0L
            }
        }
    }

    /**
     * Returns an empty string when the key has never been stamped.
     */
    suspend fun timeCache(key: String): String {
        return longCache(key).let {
            if (it == 0L) {
                return@let ""
            }
            datetimeStr(Date(it))
        }
    }

    /**
     * A missing key reads as 0, so the result is the hours since the epoch, a very large number.
     * tryUpgrade relies on this, so an unstamped "lvt" counts as long ago.
     */
    suspend fun getCacheHour(key: String): Int {
        return longCache(key).let {
            ((System.currentTimeMillis() - it) / 1000 / 60 / 60).toInt()
        }
    }

    /**
     * Unlike the hour and minute versions, a missing key gives 0 days here. Example: a stamp 50
     * hours ago gives 2.
     */
    suspend fun getCacheDay(key: String): Int {
        return longCache(key).let {
            if (it == 0L) 0 else ((System.currentTimeMillis() - it) / 1000 / 60 / 60 / 24).toInt()
        }
    }

    /**
     * Like getCacheHour, a missing key yields the minutes since the epoch.
     */
    suspend fun getCacheMinute(key: String): Int {
        return longCache(key).let {
            ((System.currentTimeMillis() - it) / 1000 / 60).toInt()
        }
    }

    suspend fun cacheBoolean(key: String, value: Boolean) {
        datastore.edit {
            it[stringPreferencesKey(key)] = value.toString()
        }
    }
    /**
     * toBoolean gives true only for "true", ignoring case; any other stored text reads as false.
     */
    suspend fun booleanCache(key: String): Boolean {
        return getCache(key, "false").let {
            try {
                it.toBoolean()
            } catch (e: Exception) {
                false
            }
        }
    }

    suspend fun <T> cacheJsonValue(key: String, value: T) {
        JSON.toJSONString(value).also {
            cache(key, it)
        }
    }

    /**
     * A missing key parses from "{}", which gives a default-filled object. null comes back only
     * when parsing throws.
     */
    suspend fun <T> getObjectCache(key: String, cls: Class<T>): T? {
        return getCache(key, "{}").let {
            try {
                JSON.parseObject(it, cls)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Any parse failure returns an empty list, and a missing key reads as the empty array "[]".
     */
    suspend fun <T> getArrayCache(key: String, cls: Class<T>): List<T> {
        return getCache(key, "[]").let {
            try {
                JSON.parseArray(it, cls)
            } catch (e: Exception) {
                listOf()
            }
        }
    }

    /**
     * Counts only Wi-Fi, cellular, Ethernet and Bluetooth transports; any other transport gives
     * false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    }

    fun playTap() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 1f)
    }

    /**
     * Overwrites the cached user. Registration time is reconciled on the next getUid.
     */
    suspend fun makeLogin(uu: User) {
        cacheJsonValue("uu", uu)
        loginUser = uu
    }

    /**
     * Prefers the stored local time and falls back to parsing loginUser.gmtCreate. Both missing
     * gives 0.
     */
    suspend fun getLocalRegistTime(): Long {
        val res = longCache("localRegistTime")
        if (res > 0) {
            return res
        }
        if (loginUser.gmtCreate != "") {
            return MyDateTool.parseDateTimeString(loginUser.gmtCreate)?.time ?: 0L
        }
        return 0L
    }

    /**
     * Ignores zero and negative times, so a stored value is never cleared through here.
     */
    suspend fun cacheLocalRegistTime(time: Long) {
        if (time <= 0) {
            return
        }
        cacheLong("localRegistTime", time)
    }

    /**
     * Stored as JSON under its own key; getWebDAVUser and listWebDAVUser read the DAO, not this
     * key.
     */
    suspend fun makeJgyUser(webDavUser: WebDAVUser) {
        cacheJsonValue("jgy", webDavUser)
    }

    suspend fun getWebDAVUser(): WebDAVUser? {
        return webDAVUserDao.getMasterOne()
    }

    suspend fun listWebDAVUser(): List<WebDAVUser> {
        return webDAVUserDao.list()
    }

    suspend fun getNotifyStatus() {
        // A missing key yields an empty map from "{}".
        notifyStatus = (getObjectCache("notifyStatus", Map::class.java) ?: mapOf<String, Boolean>()) as Map<String, Boolean>
    }

    /**
     * Writes the map and then reads it back, so notifyStatus holds the stored JSON round trip.
     */
    suspend fun makeNotifyStatus(map: Map<String, Boolean>) {
        cacheJsonValue("notifyStatus", map)
        getNotifyStatus()
    }

    suspend fun getLocalPath(): String {
        return getLocalBackupConfig().path
    }

    suspend fun getLocalBackupConfig(): LocalBackupConfig {
        return getObjectCache("localBackup", LocalBackupConfig::class.java) ?: LocalBackupConfig()
    }

    suspend fun setLocalBackupConfig(config: LocalBackupConfig) {
        cacheJsonValue("localBackup", config)
    }

    suspend fun getAppTheme(): String {
        return getCache("appMode", "auto")
    }

    suspend fun postEvent(event: String) {
        val req = TraceInfo("event", event, uid)
        val info = enhanceTraceInfo(req)
        withApi {
            traceApi.post(info)
        }
    }

    /**
     * The trace is built on the calling thread but sent only when the server config's needStat is
     * true.
     */
    fun postEventIfNeedStat(event: String) {
        val info = enhanceTraceInfo(TraceInfo("event", event, uid))
        if (appTipInfo.needStat) {
            GlobalScope.launch {
                withApi {
                    traceApi.post(info)
                }
            }
        }
    }

    suspend fun postPage(page: String) {
        val req = TraceInfo("page", page, uid)
        val info = enhanceTraceInfo(req)
        withApi {
            traceApi.post(info)
        }
    }

    /**
     * Mutates the given TraceInfo and returns the same object. Dark mode comes from masking the
     * current uiMode with UI_MODE_NIGHT_MASK.
     */
    fun enhanceTraceInfo(traceInfo: TraceInfo): TraceInfo {
        val isDarkMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        traceInfo.addField("dark", ifv(isDarkMode, "1", "0"))
        traceInfo.addField("brand", Build.BRAND)
        traceInfo.addField("platform", "vivo")
        val pm = context.getPackageManager()
        val pi = pm.getPackageInfo(context.getPackageName(), 0)
        traceInfo.addField("appVersion", pi.versionName ?: "")
        traceInfo.addField("registerDay", "${loginUser.registDay}")
        traceInfo.addField("vip", ifv(loginUser.isVip(), "1", "0"))
        traceInfo.addField("sysVersion", "${Build.VERSION.RELEASE}")
        return traceInfo
    }

    /**
     * Calls getUid first, so loginUser carries the reconciled registTime before registDay is read.
     */
    suspend fun getRegistDay(): Int {
        getUid()
        return loginUser.registDay
    }

    suspend fun getLatestVersion(): String {
        val version = withApi {
            traceApi.getAppVersion("ajjpb")
        }
        // A failed call or a null result both give "1.0.0".
        return if (version.success) version.result ?: "1.0.0" else "1.0.0"
    }

    /**
     * Only checks that an active network exists. If the lookup throws, the network is assumed
     * available.
     */
    fun isNetworkAvailable(): Boolean {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork == null) {
                return false
            }
            return true
        } catch (e: Exception) {
            return true
        }
    }

    suspend fun tryUpgrade(): Boolean {
        // Checks at most once per 72 hours. "lvt" is stamped only when online and up to date, so
        // an upgrade prompt or an offline start rechecks on the next call.
        if (getCacheHour("lvt") < 72) {
            return false
        }

        val pm = context.getPackageManager()
        val pi = pm.getPackageInfo(context.getPackageName(), 0)
        val current = pi.versionName ?: "1.0.0"
        val latest = getLatestVersion()
        // The major part is the text before the first dot: "3.2.1" gives "3".
        val currentFirst = current.substring(0, current.indexOf("."))
        val latestFirst = latest.subSequence(0, latest.indexOf("."))
        // 网络有问题，不检测更新
        if (!isNetworkAvailable()) {
            return false
        }
        // A prompt needs the latest major version to exceed the current one by at least 2. Latest
        // 5 against current 3 gives 4 > 3, true. Latest 4 against current 3 gives 3 > 3, false.
        if (MyDataTool.toInteger(latestFirst, 0) - 1 > MyDataTool.toInteger(currentFirst, 0)) {
            return true
        }
        cacheNow("lvt")
        return false
    }

    suspend fun getWidgetConfig(): WidgetConfig {
        return getObjectCache("widgetConfig", WidgetConfig::class.java) ?: WidgetConfig()
    }

    /**
     * Sends an explicit "updateAction" broadcast to each of the three widget receiver classes.
     */
    fun reloadWidget() {
        val list = listOf<Class<*>>(
            MyAppWidgetReceiver::class.java,
            SmallWidgetReceiver::class.java,
            MediumWidgetReceiver::class.java
        )
        list.forEach {
            val updateIntent = Intent(context, it)
            updateIntent.action = "updateAction"
            context.sendBroadcast(updateIntent)
        }
    }

    suspend fun setWidgetConfig(widgetConfig: WidgetConfig) {
        cacheJsonValue("widgetConfig", widgetConfig)
        reloadWidget()
    }

    /**
     * Rebuilds each PendingIntent with the same receiver class and request code that
     * prepareRefreshWidgetData used, so cancel matches the scheduled alarm. The request code is
     * the stored epoch milliseconds divided by 100,000: 864,000,000,000 ms gives 8,640,000. A
     * failure skips only that id.
     */
    suspend fun cleanOldAlarms() {
        val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
        val ids = getCache("alarmIds")
        if (ids != "") {
            val idList = ids.split(",").map {
                it.toLong()
            }
            for (idVal in idList) {
                val intent = Intent(context, AlarmWidgetReceiver::class.java)
                try {
                    val pendingIntent = PendingIntent.getBroadcast(
                        context,
                        (idVal / 100000).toInt(),
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    alarmManager.cancel(pendingIntent)
                } catch (e: Exception) {
                    continue
                }
            }
        }
    }

    @SuppressLint("ImplicitSamInstance")
    suspend fun prepareRefreshWidgetData() {
        val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
        if (Build.VERSION.SDK_INT >= 31) {
            if (!alarmManager.canScheduleExactAlarms()) {
                return
            }
        }
        // The old alarms are cancelled before the new ids overwrite "alarmIds"; otherwise they
        // could no longer be found.
        cleanOldAlarms()
        val datetimeList = mutableListOf<Date>()
        // Eight times: the start of the day of Date().gapDay(i) for i from 1 to 8.
        for (i in 1..8) {
            datetimeList.add(MyDateTool.getStartOfDay(Date().gapDay(i)))
        }
        val ids = datetimeList.map {
            it.time
        }.joinToString(",")
        if (ids != "") {
            cache("alarmIds", ids)
        }

        datetimeList.forEach {
            val intent = Intent(context, AlarmWidgetReceiver::class.java)
            intent.putExtra("reloadWidget", MyDateTool.toDateTimeString(it))
            try  {
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    (it.time / 100000).toInt(),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                // Allowed while the device is idle, so a widget refresh fires at each start of day
                // even in Doze.
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    // 触发时间
                    it.time,
                    pendingIntent
                )
            } catch (e: Exception) {
                // A failure skips only this alarm; the others are still scheduled.
                return@forEach
            }
        }
    }
}
