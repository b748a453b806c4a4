/*
 * Builds the objects that tests share: the stub server, started once per JVM, the app context and
 * HTTP client, and the graph's own repository and schedule service, obtained by injecting
 * receivers. The reflected DataStore lets newRepository build a second repository on the same
 * stored data. waitFor polls while running the main looper, so work posted by those objects can
 * run.
 */
package cn.eldalio.workplan

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import cn.eldalio.workplan.hilt.AppModule
import cn.eldalio.workplan.hilt.HiltApplication
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.main.receiver.AlarmWidgetReceiver
import cn.eldalio.workplan.main.receiver.AlarmWidgetReceiver_GeneratedInjector
import cn.eldalio.workplan.widget.MyAppWidgetReceiver
import cn.eldalio.workplan.widget.MyAppWidgetReceiver_GeneratedInjector
import cn.eldalio.workplan.hilt.AppModule_ProvideBaseApiFactory
import cn.eldalio.workplan.hilt.AppModule_ProvideConfigApiServiceFactory
import cn.eldalio.workplan.hilt.AppModule_ProvideOkHttpClientFactory
import cn.eldalio.workplan.hilt.AppModule_ProvideSchedulePhotoApiFactory
import cn.eldalio.workplan.hilt.AppModule_ProvideTraceApiFactory
import cn.eldalio.workplan.hilt.respo.BaseRepository_Factory
import cn.eldalio.workplan.module.base.BaseModule_ProvideWebDAVUserDaoFactory
import cn.eldalio.workplan.module.schedule.ScheduleModule
import cn.eldalio.workplan.module.schedule.views.service.PhotoImportService_Factory
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService
import java.io.File

/**
 * One test's app objects, taken from the app's graph or built the way the checked-in factories and
 * module functions build them, against the stand-in server (stubs/server.py), which is started once per JVM on a free loopback
 * port; the AppModule.SERVER_PROPERTY setting is pointed at it.
 */
class TestEnv {
    /**
     * Constructing any TestEnv starts the server first, so the server property is set before
     * anything below reads it.
     */
    init { server }

    val context: Context = ApplicationProvider.getApplicationContext()
    val client = AppModule_ProvideOkHttpClientFactory.provideOkHttpClient()

    /** The app's graph (HiltApplication): its singletons reach a test through the receivers' injectors. */
    private val component = (context as HiltApplication).generatedComponent()
    /**
     * Injecting a receiver instance is how the graph's singleton BaseRepository is reached; the
     * receiver itself is only constructed, never registered.
     */
    val repository: BaseRepository =
        AlarmWidgetReceiver().also { (component as AlarmWidgetReceiver_GeneratedInjector).injectAlarmWidgetReceiver(it) }.baseRepository
    val scheduleService: ScheduleService =
        MyAppWidgetReceiver().also { (component as MyAppWidgetReceiver_GeneratedInjector).injectMyAppWidgetReceiver(it) }.scheduleService

    /** The graph's one DataStore for "app" (a second one on the same file is refused by DataStore). */
    @Suppress("UNCHECKED_CAST")
    val dataStore = BaseRepository::class.java.getDeclaredField("datastore").apply { isAccessible = true }
        .get(repository) as DataStore<Preferences>

    /** Another repository on the same stored data, as after a restart of the app. */
    fun newRepository() = BaseRepository_Factory.newInstance(
        dataStore,
        AppModule_ProvideTraceApiFactory.provideTraceApi(client),
        AppModule_ProvideBaseApiFactory.provideBaseApi(client),
        AppModule_ProvideConfigApiServiceFactory.provideConfigApiService(client),
        BaseModule_ProvideWebDAVUserDaoFactory.provideWebDAVUserDao(dataStore),
        context
    )

    /**
     * The database is built only on first read.
     */
    val db by lazy { ScheduleModule.provideAppDatabase(context) }
    /**
     * Uses the graph's repository and scheduleService but a new photo API on client.
     */
    val photoImportService by lazy {
        PhotoImportService_Factory.newInstance(
            repository, scheduleService, AppModule_ProvideSchedulePhotoApiFactory.provideSchedulePhotoApi(client)
        )
    }

    companion object {
        /** The stand-in's address; its state (shares, events.log) goes to target/stub-state. */
        val server: String by lazy {
            // The .test copy marks that the address is known, and it survives code that briefly
            // rewrites the main property, as ServerApiTest does.
            System.getProperty(AppModule.SERVER_PROPERTY + ".test") ?: run {
                // Port 0 lets the stub pick a free port; its state goes to the directory that
                // stateFile reads.
                val process = ProcessBuilder("python3", "stubs/server.py", "--port", "0", "--state", "target/stub-state")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start()
                // The hook stops the stub when the JVM exits.
                Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
                // Blocks until the stub's first output line, expected as PORT followed by the
                // number.
                val port = process.inputStream.bufferedReader().readLine().removePrefix("PORT ").trim()
                "http://127.0.0.1:$port".also {
                    System.setProperty(AppModule.SERVER_PROPERTY, it)
                    System.setProperty(AppModule.SERVER_PROPERTY + ".test", it)
                }
            }
        }

        /** Waits (up to 10 s) for work that the app runs on its own coroutine scopes. */
        fun waitFor(what: String, check: () -> Boolean) {
            // The deadline is taken once, and check runs before each deadline test, so a condition
            // met late still passes.
            val end = System.currentTimeMillis() + 10_000
            while (!check()) {
                if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
                // Running the main looper's pending tasks each round lets the main-thread work the
                // check waits for finish.
                org.robolectric.shadows.ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
        }

        fun stateFile(name: String) = File("target/stub-state", name)
    }
}
