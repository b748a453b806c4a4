package cn.eldalio.workplan

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import cn.eldalio.workplan.hilt.AppModule
import cn.eldalio.workplan.hilt.AppModule_ProvideAppCacheFactory
import cn.eldalio.workplan.hilt.AppModule_ProvideBaseApiFactory
import cn.eldalio.workplan.hilt.AppModule_ProvideConfigApiServiceFactory
import cn.eldalio.workplan.hilt.AppModule_ProvideOkHttpClientFactory
import cn.eldalio.workplan.hilt.AppModule_ProvideSchedulePhotoApiFactory
import cn.eldalio.workplan.hilt.AppModule_ProvideTraceApiFactory
import cn.eldalio.workplan.hilt.respo.BaseRepository_Factory
import cn.eldalio.workplan.module.base.BaseModule_ProvideWebDAVUserDaoFactory
import java.io.File

/**
 * One test's app objects, built the way the checked-in factories and module functions build them,
 * against the stand-in server (stubs/server.py), which is started once per JVM on a free loopback
 * port; the AppModule.SERVER_PROPERTY setting is pointed at it.
 */
class TestEnv {
    init { server }

    val context: Context = ApplicationProvider.getApplicationContext()
    val client = AppModule_ProvideOkHttpClientFactory.provideOkHttpClient()
    val dataStore = AppModule_ProvideAppCacheFactory.provideAppCache(context)

    fun newRepository() = BaseRepository_Factory.newInstance(
        dataStore,
        AppModule_ProvideTraceApiFactory.provideTraceApi(client),
        AppModule_ProvideBaseApiFactory.provideBaseApi(client),
        AppModule_ProvideConfigApiServiceFactory.provideConfigApiService(client),
        BaseModule_ProvideWebDAVUserDaoFactory.provideWebDAVUserDao(dataStore),
        context
    )

    val repository by lazy { newRepository() }
    companion object {
        /** The stand-in's address; its state (shares, events.log) goes to target/stub-state. */
        val server: String by lazy {
            System.getProperty(AppModule.SERVER_PROPERTY + ".test") ?: run {
                val process = ProcessBuilder("python3", "stubs/server.py", "--port", "0", "--state", "target/stub-state")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start()
                Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
                val port = process.inputStream.bufferedReader().readLine().removePrefix("PORT ").trim()
                "http://127.0.0.1:$port".also {
                    System.setProperty(AppModule.SERVER_PROPERTY, it)
                    System.setProperty(AppModule.SERVER_PROPERTY + ".test", it)
                }
            }
        }

        /** Waits (up to 10 s) for work that the app runs on its own coroutine scopes. */
        fun waitFor(what: String, check: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!check()) {
                if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
                org.robolectric.shadows.ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
        }

        fun stateFile(name: String) = File("target/stub-state", name)
    }
}
