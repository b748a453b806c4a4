/*
 * Holds the state every screen model shares: reload bookkeeping, the current page and project, and
 * the open form. Subclasses supply the repository and reload(), and toasts go through the
 * repository.
 */
package cn.eldalio.workplan.module.base.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.model.FormType

/**
 * Base of the app's view models. A screen calls tryReload() while composing; it reloads on the
 * first call and again whenever BaseRepository.reload() has bumped sid since.
 */
abstract class BaseViewModel : ViewModel() {
    abstract val repository: BaseRepository

    /**
     * -1 until the first reload. tryReload stores the repository's sid here before calling reload,
     * so the same sid does not trigger a second reload.
     */
    var oldSid = -1
    var inited = false
    var currentPage = ""
    var currentProjectId by mutableStateOf("")
    var formType by mutableStateOf(FormType())

    abstract fun reload()

    open fun reloadData(dataChanged: Boolean = false) {}

    fun tryReload(page: String = "") {
        if (page != "") currentPage = page
        if (repository.isNeedReload(page, oldSid)) {
            oldSid = repository.sid
            reload()
        }
    }

    /**
     * The var currentPage already gets a JVM setter named setCurrentPage(String), so this function
     * needs another JVM name to avoid a clash.
     */
    @JvmName("changeCurrentPage")
    fun setCurrentPage(page: String) {
        currentPage = page
    }

    fun resetForm() {
        formType = FormType()
    }

    fun toast(msg: String) {
        repository.toast(msg)
    }
}
