/*
 * Provides the WebDAV account store. The whole account list is kept as one JSON string under a
 * single preferences key, and every change rewrites it. It takes the DataStore directly, so reads
 * go straight to the stored JSON.
 */
package cn.eldalio.workplan.module.base

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import cn.eldalio.workplan.module.base.dao.WebDAVUserDao
import cn.eldalio.workplan.module.base.model.WebDAVUser
import com.alibaba.fastjson2.JSON
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

@Module
@InstallIn(SingletonComponent::class)
object BaseModule {
    /** Takes the DataStore itself, not BaseRepository, which depends on this DAO. */
    @Provides
    @Singleton
    fun provideWebDAVUserDao(@Named("app") datastore: DataStore<Preferences>): WebDAVUserDao =
        object : WebDAVUserDao {
            val key = stringPreferencesKey("webDAVUsers")

            // Returns the account marked master, otherwise the first account, or null when none
            // are saved.
            override suspend fun getMasterOne(): WebDAVUser? = list().let { all -> all.firstOrNull { it.master } ?: all.firstOrNull() }

            override suspend fun list(): List<WebDAVUser> =
                datastore.data.first()[key]?.let { JSON.parseArray(it, WebDAVUser::class.java) } ?: emptyList()

            // Inserting a master account clears master on all the others. An existing entry with
            // the same uuid is dropped first, so an update replaces that account and moves it to
            // the end of the list.
            override suspend fun insert(user: WebDAVUser) = save(list().map {
                if (user.master) it.copy(master = false) else it
            }.filter { it.uuid != user.uuid } + user)

            // Deleting a uuid that is not in the list rewrites the list unchanged.
            override suspend fun delete(user: WebDAVUser) = save(list().filter { it.uuid != user.uuid })

            suspend fun save(users: List<WebDAVUser>) {
                // Serializes the full list each time, so the stored string always matches the last
                // saved list.
                datastore.edit { it[key] = JSON.toJSONString(users) }
            }
        }
}
