/*
 * Keeps settings as Compose state and writes every change through BaseRepository from
 * viewModelScope coroutines. A theme change is saved first and then followed by a repository
 * reload. Sign-in, sign-out and purchases each end in makeLogin with a new User value, so the
 * repository's loginUser carries both the account and the VIP date.
 */
package cn.eldalio.workplan.vm

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.api.BaseApi
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.main.setting.user.SignInStandIn
import cn.eldalio.workplan.main.setting.user.User
import cn.eldalio.workplan.main.setting.vip.BillingStandIn
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.dateStr
import cn.eldalio.workplan.util.isValidEmail
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * App-wide settings: theme, first-run consent, sign-in, VIP purchase and notification toggles.
 */
class AppSettingViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    val baseApi: BaseApi
) : BaseViewModel() {
    /**
     * Until reload runs, the theme is the "auto" default. systemDark is read once here and
     * refreshed only by reload.
     */
    var appConfig by mutableStateOf(AppConfig(systemDark = systemDark()))

    /**
     * Seeded from hasRegist at construction, then replaced in reload by whether a local
     * registration time is stored.
     */
    private var registered by mutableStateOf(baseRepository.hasRegist())

    /**
     * False until the first-run consent has been given; MainView covers the app until then.
     * Consenting (makeRegist) gives the user an id, which ends it at once.
     */
    val startApp: Boolean
        get() = registered || baseRepository.loginUser.uuid != ""

    /** The chosen VIP plan: "month", "year" or "forever" (SelectUtil.VIP_TYPES). */
    var currentMode by mutableStateOf("year")

    override val repository: BaseRepository
        get() = baseRepository

    override fun reload() {
        viewModelScope.launch {
            appConfig = AppConfig(appTheme = baseRepository.getAppTheme(), systemDark = systemDark())
            registered = baseRepository.getLocalRegistTime() > 0L
        }
    }

    /**
     * Keeps only the night bits of uiMode, so other mode flags do not change the result.
     */
    private fun systemDark(): Boolean =
        (baseRepository.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /** Saves appConfig; reload() bumps sid, so every screen (and the activity's theme) reloads it. */
    fun makeChanged() {
        viewModelScope.launch {
            // The save comes before the reload so that the reload reads the new theme.
            baseRepository.cache("appMode", appConfig.appTheme)
            baseRepository.reload()
        }
    }

    fun reset() {
        resetForm()
        currentMode = "year"
    }

    /** Signs in through SignInStandIn (local; it never grants VIP) and keeps the user with makeLogin. */
    fun doLogin(username: String, password: String) {
        // These checks run before any coroutine starts. The name is trimmed, then validated and
        // sent; the password is only checked for blank and is sent as typed.
        if (!isValidEmail(username.trim())) {
            toast("请输入正确的邮箱")
            return
        }
        if (password.isBlank()) {
            toast("请输入密码")
            return
        }
        viewModelScope.launch {
            val user = SignInStandIn.signIn(baseRepository.loginUser, username.trim(), password)
            if (user == null) {
                toast("登录失败")
                return@launch
            }
            baseRepository.makeLogin(user)
            resetForm()
            toast("登录成功")
        }
    }

    /** Forgets the account (name and VIP date); the device's registration stays. */
    fun doLogout(onDone: () -> Unit = {}) {
        viewModelScope.launch {
            val u = baseRepository.loginUser
            // A fresh User keeps only the device id and the registration fields. Every other field
            // takes its default, which clears the name and the VIP date.
            baseRepository.makeLogin(User(uuid = u.uuid, registTime = u.registTime, gmtCreate = u.gmtCreate))
            onDone()
        }
    }

    /**
     * Pays for currentMode through BillingStandIn. Only a paid answer extends the user's VIP date;
     * the VIP checks themselves (isVip, isAdVip, isRealVip) stay with BaseRepository and User.
     */
    fun doPurchase(activity: Activity, onSuccess: () -> Unit) {
        if (!baseRepository.isLogin()) {
            // Without a signed-in user no payment starts; the login form opens instead.
            formType = FormType("login")
            return
        }
        // Captured before launching, so changing the plan during payment does not change what is
        // credited.
        val plan = currentMode
        viewModelScope.launch {
            baseRepository.loading()
            val paid = BillingStandIn.pay(activity, plan, baseRepository.loginUser.uuid)
            baseRepository.finish()
            if (!paid) {
                toast("支付未完成")
                return@launch
            }
            val user = baseRepository.loginUser
            baseRepository.makeLogin(user.copy(vipDate = vipDateAfter(user.vipDate, plan)))
            toast("购买成功")
            onSuccess()
        }
    }

    /** The new VIP end date: a month or a year on from today (or from a later end date), or for ever. */
    private fun vipDateAfter(vipDate: String, plan: String): String {
        if (plan == "forever") return "9999-12-31"
        val today = dateStr(Date())
        // yyyy-MM-dd strings compare correctly as text. An empty or past end date extends from
        // now, and a future end date extends from itself.
        val from = if (vipDate > today) MyDateTool.parseDate(vipDate) else Date()
        // Any plan other than "year" adds one month. Calendar clamps the day, so a 31st becomes
        // the last day of a shorter next month.
        return dateStr(MyDateTool.gap(from, if (plan == "year") Calendar.YEAR else Calendar.MONTH, 1))
    }

    /** Turns one notification on or off in BaseRepository.notifyStatus (saved as "notifyStatus"). */
    fun changeNotify(key: String, on: Boolean) {
        viewModelScope.launch {
            // Adding a pair gives a new map with that key replaced or added and the other keys
            // left as they were.
            baseRepository.makeNotifyStatus(baseRepository.notifyStatus + (key to on))
        }
    }
}
