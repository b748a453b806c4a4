/*
 * Holds the local backup page's state and does the file work for local backups. reload() reads the
 * stored config, resolves the folder and lists its backups off the main thread. changePath()
 * validates a new folder, saves it and reloads. The companion functions need only a
 * BaseRepository, so backup and restore code can resolve the folder, list backups and write a file
 * without the view model.
 */
package cn.eldalio.workplan.main.setting.local

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.main.base.model.BasicCloudData
import cn.eldalio.workplan.model.CloudFile
import cn.eldalio.workplan.model.LocalBackupConfig
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.util.datetimeStr
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The local backup folder (LocalBackupConfig.path; empty means the app's own folder) and the backups in it.
 */
@HiltViewModel
class LocalBackupViewModel @Inject constructor(val baseRepository: BaseRepository) : BaseViewModel() {
    override val repository: BaseRepository
        get() = baseRepository

    var config by mutableStateOf(LocalBackupConfig())
    var folder by mutableStateOf("")
    var datalist by mutableStateOf(listOf<BasicCloudData>())

    /**
     * inited turns true only after the config, the folder and the list have all been loaded.
     */
    override fun reload() {
        viewModelScope.launch {
            config = repository.getLocalBackupConfig()
            folder = dir(repository).absolutePath
            // ".workplan." is the common start of every module's backup suffix, so this lists the
            // backups of all modules, not just one.
            datalist = withContext(Dispatchers.IO) { list(repository, ".workplan.") }
            inited = true
        }
    }

    /** Keeps backups in this folder from now on; a blank path goes back to the app's own folder. */
    fun changePath(path: String) {
        val dir = File(path.trim())
        viewModelScope.launch {
            // A blank path needs no check. Otherwise the folder must exist or be creatable, and
            // must be writable; the check runs on the IO dispatcher because it touches the file
            // system.
            val usable = path.isBlank() || withContext(Dispatchers.IO) { (dir.isDirectory || dir.mkdirs()) && dir.canWrite() }
            if (!usable) {
                toast("该目录无法写入")
                return@launch
            }
            // Saves the trimmed path, so a path typed with surrounding spaces is stored without
            // them; copy keeps any other config fields.
            repository.setLocalBackupConfig(config.copy(path = path.trim()))
            reload()
        }
    }

    companion object {
        /**
         * getExternalFilesDir returns null when shared storage is unavailable; backups then go to
         * a "backup" folder in internal storage.
         */
        fun defaultDir(context: Context): File =
            context.getExternalFilesDir("backup") ?: File(context.filesDir, "backup")

        suspend fun dir(repository: BaseRepository): File =
            repository.getLocalPath().ifBlank { null }?.let(::File) ?: defaultDir(repository.context)

        /** The backups whose names contain [namePart], newest first. */
        suspend fun list(repository: BaseRepository, namePart: String): List<BasicCloudData> =
            dir(repository).listFiles { f -> f.isFile && f.name.contains(namePart) }.orEmpty()
                .sortedByDescending { it.lastModified() }
                .map { BasicCloudData(it.name, it.absolutePath, it.length(), datetimeStr(Date(it.lastModified()))) }

        suspend fun write(repository: BaseRepository, file: CloudFile) {
            val dir = dir(repository)
            // Creates the folder first because writeText does not create parent folders; a file
            // with the same name is overwritten.
            dir.mkdirs()
            File(dir, file.fileName).writeText(file.jsonStrContent)
        }
    }
}
