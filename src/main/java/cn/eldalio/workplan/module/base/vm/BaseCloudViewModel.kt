/*
 * Backs a module's backup screen. reload fetches the WebDAV account and the local file list.
 * doBackup writes through LocalBackupViewModel or WebDAVClient depending on backType. loadBackData
 * and doDeleteBackup look at an entry's path to decide whether it is a remote URL or a local file.
 * File and network work runs on Dispatchers.IO.
 */
package cn.eldalio.workplan.module.base.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.api.ApiResult
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.main.base.model.BasicCloudData
import cn.eldalio.workplan.main.base.service.BaseService
import cn.eldalio.workplan.main.setting.local.LocalBackupViewModel
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.base.model.WebDAVUser
import cn.eldalio.workplan.module.base.webdav.WebDAVClient
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A module's backups, kept in the local backup folder ("local") or on the master WebDAV account
 * ("cloud"): list them, write a new one, read one back, delete one. What a backup holds and how it
 * is restored is the module's (getCloudService() and the subclass).
 */
abstract class BaseCloudViewModel : BaseViewModel() {
    abstract fun getCloudService(): BaseService

    override val repository: BaseRepository
        get() = getCloudService().repository

    var backType by mutableStateOf("local")
    var datalist by mutableStateOf(listOf<BasicCloudData>())
    var localDatalist by mutableStateOf(listOf<BasicCloudData>())
    var cloudDatalist by mutableStateOf(listOf<BasicCloudData>())
    var hasLoadCloud = false
    var webDavUser by mutableStateOf<WebDAVUser?>(null)
    var currentCloudData by mutableStateOf(BasicCloudData())
    var tip by mutableStateOf(FormType())

    override fun reload() {
        // oldSid is updated here as well as in tryReload, so a direct call to reload also counts
        // as handled for the current sid.
        oldSid = repository.sid
        viewModelScope.launch {
            webDavUser = repository.getWebDAVUser()
            localDatalist = withContext(Dispatchers.IO) { LocalBackupViewModel.list(repository, getCloudService().backupSuffix) }
            hasLoadCloud = false
            inited = true
            // For the WebDAV side, filling the list is left to changeBackType, which a subclass
            // can override. The base version only records the type.
            if (backType == "local") datalist = localDatalist else changeBackType(backType)
        }
    }

    open fun changeBackType(type: String) {
        backType = type
    }

    open fun doBatchImport() {}

    private fun isWebDav(cloudData: BasicCloudData) =
        cloudData.path.startsWith("http://") || cloudData.path.startsWith("https://")

    /** Writes a backup of the module's data to the place shown: the local folder or the WebDAV account. */
    fun doBackup() {
        val user = webDavUser
        // This is checked before launching, so a WebDAV backup with no account only shows a toast.
        // Past this point the non-local branch always has a user, which is why user!! below holds.
        if (backType != "local" && user == null) {
            toast("请先添加WebDAV账号")
            return
        }
        viewModelScope.launch {
            repository.loading(false)
            val file = getCloudService().prepareBackupData()
            val done = withContext(Dispatchers.IO) {
                runCatching {
                    if (backType == "local") LocalBackupViewModel.write(repository, file)
                    else WebDAVClient.upload(user!!, file.fileName, file.jsonStrContent)
                }
            }
            repository.finish()
            toast(if (done.isSuccess) "备份成功" else "备份失败：${done.exceptionOrNull()?.message}")
            // repository.reload runs only on success, but reload() runs either way. So the account
            // and the local list are refreshed even after a failure.
            if (done.isSuccess) repository.reload()
            reload()
        }
    }

    /** The backup's (encrypted) content. */
    suspend fun loadBackData(cloudData: BasicCloudData): ApiResult<String> = withContext(Dispatchers.IO) {
        // A success carries the text as result. A failure carries the exception message, or an
        // empty string when the exception has none.
        runCatching {
            if (isWebDav(cloudData)) WebDAVClient.download(webDavUser!!, cloudData.path) else File(cloudData.path).readText()
        }.fold({ ApiResult(success = true, result = it) }, { ApiResult(message = it.message ?: "") })
    }

    /** Deletes the open backup (currentCloudData) and closes it. */
    fun doDeleteBackup() {
        // Both values are read before launching, so if currentCloudData changes while the delete
        // runs, the target stays the same.
        val cloudData = currentCloudData
        val user = webDavUser
        viewModelScope.launch {
            val done = withContext(Dispatchers.IO) {
                runCatching {
                    // File.delete returns false instead of throwing, so check turns a false into a
                    // failure that the branch below can see.
                    if (isWebDav(cloudData)) WebDAVClient.delete(user!!, cloudData.path)
                    else check(File(cloudData.path).delete())
                }
            }
            resetForm()
            if (done.isFailure) {
                toast("删除失败")
                return@launch
            }
            localDatalist = localDatalist - cloudData
            cloudDatalist = cloudDatalist - cloudData
            datalist = datalist - cloudData
            toast("已删除")
            repository.reload()
        }
    }
}
