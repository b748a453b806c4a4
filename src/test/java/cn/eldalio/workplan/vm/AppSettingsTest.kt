/*
 * Checks the settings side through view models made by their generated factories over the shared
 * repository and a base API on TestEnv's HTTP client. Most tests change something through one view
 * model or repository, then read it back through a new repository or view model to show that it
 * was saved and not only held in memory. waitFor in the companion object steps Robolectric's main
 * looper together with the wall clock until a condition holds, and other test classes use it too.
 */
package cn.eldalio.workplan.vm

import android.app.Activity
import android.os.Looper
import cn.eldalio.workplan.TestEnv
import cn.eldalio.workplan.hilt.AppModule_ProvideBaseApiFactory
import cn.eldalio.workplan.main.question.QuestionViewModel_Factory
import cn.eldalio.workplan.main.setting.vip.BillingStandIn
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.dateStr
import java.time.Duration
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings side: theme, FAQ, sign-in, purchase, notifications, favourite colours. */
@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    private val env = TestEnv()
    private val repo get() = env.repository
    /**
     * A fresh settings view model each call, so a later instance has to load state from the
     * repository.
     */
    private fun settings() = AppSettingViewModel_Factory.newInstance(repo, AppModule_ProvideBaseApiFactory.provideBaseApi(env.client))

    @Test
    fun themeChoiceIsSavedAndDarkThemeFollowsIt() {
        val vm = settings()
        // Dark first, then light, so each pass stores a value different from the last one.
        for (theme in listOf("dark", "light")) {
            vm.appConfig = vm.appConfig.copy(appTheme = theme)
            vm.makeChanged()
            waitFor("saved $theme") { runBlocking { repo.getAppTheme() } == theme }
            val fresh = settings()
            // The new instance has to reload before its appConfig shows the saved theme.
            fresh.tryReload()
            waitFor("loaded $theme") { fresh.appConfig.appTheme == theme }
            // darkTheme follows the chosen theme: true only for "dark".
            assertEquals(theme == "dark", fresh.appConfig.darkTheme)
        }
    }

    @Test
    fun faqListsItsQuestions() {
        val vm = QuestionViewModel_Factory.newInstance(repo, AppModule_ProvideBaseApiFactory.provideBaseApi(env.client))
        vm.initModel("入门")
        // The questions are filtered to the module picked by initModel.
        val shown = vm.questions.filter { it.module == vm.currentModule }
        assertEquals(6, shown.size)
        assertEquals("极简排班如何使用？", shown[2].question)
        assertTrue(shown[2].answer.startsWith("第一步：添加自定义班次"))
    }

    @Test
    fun loginKeepsTheUserAndLogoutClearsIt() {
        val vm = settings()
        vm.formType = FormType("login")
        // A malformed email is refused at once, so the toast is checked with no wait.
        vm.doLogin("not-an-email", "pw")
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast())
        vm.doLogin("ann@example.cn", "pw")
        waitFor("login") { repo.isLogin() }
        assertFalse(vm.formType.isForm("login"))
        // A new repository reads the saved login only after getUid loads it.
        val shown = runBlocking { env.newRepository().also { it.getUid() } }.loginUser
        assertEquals("ann@example.cn", shown.username)
        assertEquals(repo.loginUser.uuid, shown.uuid)
        // Being signed in does not make the user a paid member.
        assertFalse(repo.isRealVip())
        vm.doLogout()
        waitFor("logout") { !repo.isLogin() }
        assertEquals("", runBlocking { env.newRepository().also { it.getUid() } }.loginUser.username)
    }

    @Test
    fun purchaseAnswersUnpaidUnlessATestSetsItPaid() {
        runBlocking {
            // Registration is moved 30 days back (30 × 86,400,000 ms) before initApp works out the
            // membership state.
            repo.cacheLong("localRegistTime", System.currentTimeMillis() - 30L * 86_400_000)
            repo.initApp()
        }
        assertFalse(repo.isVip()) // the 5-day trial is over
        val vm = settings()
        vm.doLogin("ann@example.cn", "pw")
        waitFor("login") { repo.isLogin() }
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        var done = false
        // The first purchase comes back unpaid; the callback never runs and no membership is
        // granted.
        vm.doPurchase(activity) { done = true }
        waitFor("unpaid answer") { ShadowToast.getTextOfLatestToast() == "支付未完成" }
        assertFalse(done || repo.isVip() || repo.isRealVip())

        // Only the next purchase is answered as paid.
        BillingStandIn.answerPaidOnce()
        vm.currentMode = "year"
        vm.doPurchase(activity) { done = true }
        waitFor("paid answer") { done }
        assertTrue(repo.isRealVip())
        // The year plan sets the membership end date to one year from today.
        assertEquals(dateStr(MyDateTool.gap(Date(), Calendar.YEAR, 1)), repo.loginUser.vipDate)
    }

    @Test
    fun notificationToggleIsSaved() {
        settings().changeNotify("Schedule", false)
        waitFor("toggle") { repo.notifyStatus["Schedule"] == false }
        // A new repository has to load the saved states with getNotifyStatus before the map shows
        // the change.
        val fresh = env.newRepository()
        runBlocking { fresh.getNotifyStatus() }
        assertEquals(false, fresh.notifyStatus["Schedule"])
    }

    @Test
    fun favouriteColourIsAddedOnceAndRefusedAgain() {
        val vm = ColorViewModel_Factory.newInstance(repo, env.context)
        assertTrue(vm.addCollectColor("#1661AB"))
        // The same colour in lower case is refused, so the duplicate check ignores case.
        assertFalse(vm.addCollectColor("#1661ab"))
        assertEquals("该颜色已收藏", ShadowToast.getTextOfLatestToast())
        // The cache holds a JSON array with the colour in the case it was first added.
        waitFor("saved") { runBlocking { repo.getCache(ColorViewModel.KEY) } == """["#1661AB"]""" }
        val fresh = ColorViewModel_Factory.newInstance(repo, env.context)
        waitFor("loaded") { fresh.collectColors == listOf("#1661AB") }
        // A new view model loads the saved list and refuses the colour too.
        assertFalse(fresh.addCollectColor("#1661AB"))
    }

    companion object {
        /** Runs the main looper, its clock kept in step with the wall clock, until check holds (10 s at most). */
        fun waitFor(what: String, check: () -> Boolean) {
            // A fixed 10 s deadline from the first check; passing it throws AssertionError naming
            // what was awaited.
            val end = System.currentTimeMillis() + 10_000
            while (!check()) {
                if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
                // Moves the looper's clock on 50 ms to run due tasks, then sleeps 50 ms so
                // background threads get the same real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
        }
    }
}
