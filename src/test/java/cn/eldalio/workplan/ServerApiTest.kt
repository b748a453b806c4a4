/*
 * Exercises BaseRepository and the share API factories over HTTP against the stub server,
 * including what survives when the server cannot be reached and when the network is off.
 */
package cn.eldalio.workplan

import android.net.ConnectivityManager
import cn.eldalio.workplan.hilt.AppModule_ProvideScheduleShareApiServiceFactory
import cn.eldalio.workplan.hilt.AppModule_ProvideShareApiServiceFactory
import cn.eldalio.workplan.module.schedule.model.ScheduleSharePostData
import cn.eldalio.workplan.util.CacheUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** BaseRepository and the share APIs against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ServerApiTest {
    private val env = TestEnv()

    @Test
    fun holidaysAreFetchedAndCachedForAYear() = runBlocking {
        val map = env.repository.fetchHoliday(2026)
        assertEquals("国庆节", map["2026-10-01"]?.name)
        assertTrue(map["2026-10-01"]!!.isOffDay)
        assertTrue(map.containsKey("2026-02-17")) // 春节 2026, from the lunar computation
        // The year's holidays are cached under the key hyear followed by the year.
        assertTrue(env.repository.getCache("hyear2026").contains("2026-09-25"))
        // once the cache is stale and the server is out of reach, the cached year stays
        CacheUtil.setLong(env.context, "lastYear", 0L)
        val server = System.getProperty("workplan.server")
        // Only a repository built while the property points at a closed local port loses the
        // server; finally restores the property so later calls reach the stub again.
        System.setProperty("workplan.server", "http://127.0.0.1:9")
        val offline = try { env.newRepository() } finally { System.setProperty("workplan.server", server) }
        assertEquals("国庆节", offline.fetchHoliday(2026)["2026-10-01"]?.name)
    }

    @Test
    fun serverTipIsShownUntilClosed() = runBlocking {
        // makeRegist runs on the first repository before the fresh repositories read tips.
        env.repository.makeRegist()
        val first = env.newRepository()
        TestEnv.waitFor("tips") { first.appTipInfo.needStat }
        assertTrue(first.showTip && first.appTipInfo.isShow())
        // Closing writes a flag keyed by the tip's uid on the app's coroutines, hence the wait
        // below before a second repository reads it.
        first.tempCloseTip()
        TestEnv.waitFor("close flag") { runBlocking { first.booleanCache(first.appTipInfo.uid()) } }
        val second = env.newRepository()
        TestEnv.waitFor("tips again") { second.appTipInfo.needStat }
        assertFalse(second.showTip)
        // The stub logs events to its state directory, and the second repository's uid must appear
        // there.
        assertTrue(TestEnv.stateFile("events.log").readText().contains(second.uid))
    }

    @Test
    fun shareRoundTripAndWechatFetch() = runBlocking {
        // Factory methods are called directly with env.client instead of through the graph.
        val api = AppModule_ProvideScheduleShareApiServiceFactory.provideScheduleShareApiService(env.client)
        val posted = api.postScheduleShareData(ScheduleSharePostData(shareId = "T3ST01", content = "{\"projects\":[]}"))
        assertEquals("T3ST01", posted.result)
        assertEquals("{\"projects\":[]}", api.fetchScheduleShareData("T3ST01").fetchResult()!!.content)
        // An unknown share id comes back as a response with success false, not as an exception.
        assertFalse(api.fetchScheduleShareData("NOSUCH").success)
        val projects = AppModule_ProvideShareApiServiceFactory.provideShareApiService(env.client).fetchData("WX000001").result!!
        assertEquals("小程序排班", projects[0].toProject().name)
        assertEquals("wxwork01", projects[0].dutys[0].toDuty().workUuid)
        assertEquals("4.2.1", env.repository.getLatestVersion()) // the stand-in's latestVersion setting
    }

    @Test
    fun noUpgradeIsOfferedOffline() = runBlocking {
        // With the default network marked inactive, tryUpgrade reports no upgrade.
        shadowOf(env.context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        assertFalse(env.repository.tryUpgrade())
    }
}
