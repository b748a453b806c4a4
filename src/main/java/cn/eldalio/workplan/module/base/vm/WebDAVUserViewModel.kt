/*
 * Manages WebDAV accounts through WebDAVUserDao for the account list and edit screens. save,
 * makeMaster and delete each write through the dao, then reload the list, then call
 * repository.reload so that other screens reload too. Along with insert, which clears the flag on
 * the others, they keep one master whenever any account exists.
 */
package cn.eldalio.workplan.module.base.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.module.base.dao.WebDAVUserDao
import cn.eldalio.workplan.module.base.model.WebDAVUser
import cn.eldalio.workplan.module.base.webdav.WebDAVClient
import cn.eldalio.workplan.util.uuid
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * WebDAV accounts: the list, and the one being edited (model). Backups use the master account; the
 * first account saved becomes it.
 */
@HiltViewModel
class WebDAVUserViewModel @Inject constructor(val baseRepository: BaseRepository, val dao: WebDAVUserDao) :
    BaseViewModel() {
    override val repository: BaseRepository
        get() = baseRepository

    var datalist by mutableStateOf(listOf<WebDAVUser>())
    var model by mutableStateOf(WebDAVUser())

    override fun reload() {
        viewModelScope.launch {
            datalist = dao.list()
            inited = true
        }
    }

    /** Saves model; onDone runs once it is stored. */
    fun save(onDone: () -> Unit = {}) {
        // Only url and username are trimmed; password is stored exactly as typed.
        val user = model.copy(url = model.url.trim(), username = model.username.trim())
        if (!user.url.startsWith("http://") && !user.url.startsWith("https://")) {
            toast("请输入以 http:// 或 https:// 开头的服务器地址")
            return
        }
        if (user.username.isEmpty()) {
            toast("请输入账号")
            return
        }
        viewModelScope.launch {
            // The account's own uuid is excluded, so if the user edits the current master and
            // unticks it, no other master is found.
            val hasOtherMaster = dao.list().any { it.master && it.uuid != user.uuid }
            // A uuid is generated only for a new account, and a blank name falls back to the
            // username. Example: with no accounts yet, hasOtherMaster is false, so the first save
            // becomes master even with the switch off. When another master exists, the switch
            // value is kept.
            dao.insert(
                user.copy(
                    uuid = user.uuid.ifEmpty { uuid() },
                    name = user.name.ifBlank { user.username },
                    master = user.master || !hasOtherMaster
                )
            )
            reload()
            repository.reload()
            onDone()
        }
    }

    fun makeMaster(user: WebDAVUser) {
        viewModelScope.launch {
            dao.insert(user.copy(master = true))
            reload()
            repository.reload()
        }
    }

    /** Deleting the master account makes the next one the master. */
    fun delete(user: WebDAVUser, onDone: () -> Unit = {}) {
        viewModelScope.launch {
            dao.delete(user)
            val rest = dao.list()
            // If the deleted account was master, the first remaining account is promoted. With
            // none left, firstOrNull is null and nothing is written.
            if (rest.none { it.master }) rest.firstOrNull()?.let { dao.insert(it.copy(master = true)) }
            reload()
            repository.reload()
            onDone()
        }
    }

    /** Tries model's address and credentials against the server. */
    fun check() {
        viewModelScope.launch {
            repository.loading(false)
            // WebDAVClient.check turns every exception into false, so a failed request shows the
            // failure toast instead of throwing.
            val ok = withContext(Dispatchers.IO) { WebDAVClient.check(model) }
            toast(if (ok) "连接成功" else "连接失败，请检查地址、账号和密码")
        }
    }
}
