/*
 * Contract that each business module fulfils so shared backup, reminder and widget code can work
 * with it. An implementer supplies the repository and bizName. The default members derive each
 * per-module name from bizName: the calendar name, the cached project-id key and the backup
 * suffix. loadWebDavCloudFiles uses that suffix to pick this module's files out of the WebDAV
 * listing.
 */
package cn.eldalio.workplan.main.base.service

import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.main.base.model.BasicCloudData
import cn.eldalio.workplan.model.CloudFile
import cn.eldalio.workplan.module.base.dto.BaseBackupData
import cn.eldalio.workplan.module.base.model.WebDAVUser
import cn.eldalio.workplan.module.base.webdav.WebDAVClient
import cn.eldalio.workplan.util.mlog
import java.util.Locale

/**
 * A business module's data as the generic backup screens and reminders see it.
 */
interface BaseService {
    val repository: BaseRepository
    val bizName: String

    /** Name of the system calendar that holds this module's reminders. */
    val notifyBizName: String
        get() = "workplan$bizName"

    suspend fun notifyWidget()
    suspend fun makeNotify()
    suspend fun prepareBackupData(): CloudFile
    suspend fun clearAll(): CloudFile
    suspend fun writeAll(backupData: BaseBackupData)
    suspend fun isEmpty(): Boolean

    /**
     * The cache key is bizName plus "ProjectId", so each module keeps its own selected project;
     * setProjectId writes the same key.
     */
    suspend fun getProjectId(): String = repository.getCache("${bizName}ProjectId")

    suspend fun setProjectId(id: String) = repository.cache("${bizName}ProjectId", id)

    /** Ending of this module's backup file names (see prepareBackupData). */
    val backupSuffix: String
        get() = ".workplan." + bizName.lowercase(Locale.ROOT)

    /** The module's backup files on the user's WebDAV server, newest first; none without an account or when the server fails. */
    suspend fun loadWebDavCloudFiles(webDavUser: WebDAVUser?): List<BasicCloudData> {
        val user = webDavUser ?: return emptyList()
        // Any failure is logged and becomes an empty list, so a server error looks the same as
        // having no backups.
        return runCatching { WebDAVClient.list(user) }
            .onFailure { mlog("webdav list", it) }
            .getOrDefault(emptyList())
            .filter { it.name.endsWith(backupSuffix) }
    }
}
