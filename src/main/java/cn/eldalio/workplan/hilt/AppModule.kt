/*
 * Dagger module that wires the app's network and storage singletons. It provides one preferences
 * DataStore over the "app" file, one shared OkHttpClient, and a Retrofit service for each API
 * interface. Every API provider goes through create(), so all services share the same base URL,
 * client and fastjson2 converter. The base URL is read from a system property each time a service
 * is built.
 */
package cn.eldalio.workplan.hilt

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import cn.eldalio.workplan.api.BaseApi
import cn.eldalio.workplan.api.ConfigApi
import cn.eldalio.workplan.api.SchedulePhotoApi
import cn.eldalio.workplan.api.ScheduleShareApi
import cn.eldalio.workplan.api.ShareApi
import cn.eldalio.workplan.api.TraceApi
import com.alibaba.fastjson2.support.retrofit.Retrofit2ConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /** The one setting naming the app's server: a system property, by default the stand-in on this machine. */
    const val SERVER_PROPERTY = "workplan.server"

    /**
     * The property is read on every call, so changing it affects only services created afterwards.
     * Without the property, the default is this device's own loopback address.
     */
    fun serverUrl(): String = System.getProperty(SERVER_PROPERTY) ?: "http://127.0.0.1:8787"

    /**
     * Singleton because DataStore allows only one active instance per file; a second instance over
     * the "app" file would fail once both are in use.
     */
    @Provides
    @Singleton
    @Named("app")
    fun provideAppCache(@ApplicationContext appContext: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(produceFile = { appContext.preferencesDataStoreFile("app") })

    /** Long read timeout: photo recognition is a model call on the server. */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .build()

    /**
     * Strips every trailing slash and then adds exactly one, because Retrofit's baseUrl rejects a
     * URL that does not end in "/". A value ending in two slashes keeps just one.
     */
    private inline fun <reified T> create(okHttpClient: OkHttpClient): T = Retrofit.Builder()
        .baseUrl(serverUrl().trimEnd('/') + "/")
        .client(okHttpClient)
        .addConverterFactory(Retrofit2ConverterFactory.create())
        .build()
        .create(T::class.java)

    /**
     * These providers are unscoped, so each injection builds a new Retrofit and a new service
     * object; only the OkHttpClient underneath is shared.
     */
    @Provides
    fun provideBaseApi(okHttpClient: OkHttpClient): BaseApi = create(okHttpClient)

    @Provides
    fun provideConfigApiService(okHttpClient: OkHttpClient): ConfigApi = create(okHttpClient)

    @Provides
    fun provideTraceApi(okHttpClient: OkHttpClient): TraceApi = create(okHttpClient)

    @Provides
    fun provideShareApiService(okHttpClient: OkHttpClient): ShareApi = create(okHttpClient)

    @Provides
    fun provideScheduleShareApiService(okHttpClient: OkHttpClient): ScheduleShareApi = create(okHttpClient)

    @Provides
    fun provideSchedulePhotoApi(okHttpClient: OkHttpClient): SchedulePhotoApi = create(okHttpClient)
}
