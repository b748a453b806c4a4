/*
 * Loads and deletes the backup files of one WebDAV account for WebDavDataView. initUser fixes the
 * account when the route passes one; otherwise each reload asks the repository for the master
 * account. WebDAVClient calls run on Dispatchers.IO, and their failures are caught and shown as
 * toasts.
 */
package cn.eldalio.workplan.module.base.views.webdav

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.main.base.model.BasicCloudData
import cn.eldalio.workplan.module.base.model.WebDAVUser
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.module.base.webdav.WebDAVClient
import com.alibaba.fastjson2.JSON
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The backup files on one WebDAV account: the one passed as "model", else the master account.
 */
@HiltViewModel
class WebDavViewModel @Inject constructor(val baseRepository: BaseRepository) : BaseViewModel() {
    override val repository: BaseRepository
        get() = baseRepository

    var user by mutableStateOf<WebDAVUser?>(null)
    var datalist by mutableStateOf(listOf<BasicCloudData>())
    var current by mutableStateOf(BasicCloudData())
    /**
     * This is set once an account has been given. After that, reload keeps using that account
     * instead of looking up the master.
     */
    private var given = false

    /** The account from the route's "model" argument, taken once. */
    fun initUser(json: String?) {
        // A null argument leaves given false, so the master account is used. A second call is
        // ignored, which keeps recomposition from replacing user.
        if (given || json == null) return
        given = true
        user = JSON.parseObject(json, WebDAVUser::class.java)
    }

    override fun reload() {
        viewModelScope.launch {
            val account = if (given) user else repository.getWebDAVUser()
            user = account
            datalist = if (account == null) listOf() else {
                // The loading indicator shows only when there is an account to query. finish below
                // runs on both paths.
                repository.loading(false)
                withContext(Dispatchers.IO) { runCatching { WebDAVClient.list(account) } }
                    .getOrElse {
                        toast("读取失败：${it.message}")
                        listOf()
                    }
            }
            repository.finish()
            inited = true
        }
    }

    fun delete(cloudData: BasicCloudData) {
        val account = user ?: return
        viewModelScope.launch {
            val done = withContext(Dispatchers.IO) { runCatching { WebDAVClient.delete(account, cloudData.path) } }
            resetForm()
            // On success only this one entry is dropped from datalist; the server is not listed
            // again.
            if (done.isFailure) toast("删除失败") else datalist = datalist - cloudData
        }
    }
}
