/*
 * Keeps two Compose-observed copies of the schedule configuration: savedItem mirrors what the DAO
 * stored, and editItem holds the user's changes. Construction stores the repository and DAO, sets
 * the current page, then calls reload. reload fills both copies from the DAO inside
 * viewModelScope. save validates editItem, writes it, refreshes savedItem and the repository, then
 * dismisses, while cancelEdit throws edits away by copying savedItem back.
 */
package cn.eldalio.workplan.module.schedule.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.module.schedule.dao.ScheduleConfigDao
import cn.eldalio.workplan.module.schedule.model.ScheduleConfig
import cn.eldalio.workplan.util.isOk
import cn.eldalio.workplan.util.mlog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ScheduleConfigViewModel :
    BaseViewModel {
    @Inject
    constructor(baseRepository: BaseRepository, dao: ScheduleConfigDao) {
        mBaseRepository = baseRepository
        mDao = dao
        setCurrentPage("ScheduleConfigView")
        // Property initializers run before this secondary constructor body, so the state holders
        // exist here. The DAO read is launched asynchronously, so both items stay default
        // ScheduleConfig() values until it finishes.
        reload()
    }

    private lateinit var mBaseRepository: BaseRepository
    fun getBaseRepository(): BaseRepository {
        return mBaseRepository
    }

    override val repository: BaseRepository
        get() = mBaseRepository

    override fun reloadData(dataChanged: Boolean) {
        TODO("Not yet implemented")
    }

    override fun reload() {
        viewModelScope.launch {
            savedItem = mDao.get()
            // A copy, so cancelEdit can later restore the stored values.
            editItem = savedItem.copy()
            mlog(" init config...", editItem)
        }
    }


    var isDelete: Boolean by mutableStateOf(false)
    var savedItem: ScheduleConfig by mutableStateOf(
        ScheduleConfig()
    )
    var editItem: ScheduleConfig by mutableStateOf(
        ScheduleConfig()
    )


    private lateinit var mDao: ScheduleConfigDao
    fun initModel(model: ScheduleConfig) {
        // Only the first model passed in is applied; once inited is set, later calls return early.
        if (inited) {
            return
        }
        inited = true
        editItem = model
    }

    fun save(onDismiss: () -> Unit) {
        viewModelScope.launch {
            val res = editItem.isValid()
            // An invalid result is shown as a toast and nothing is written.
            if (res.isOk().not()) {
                mBaseRepository.toast(res)
                return@launch
            }
            if (editItem.isAdd()) {
                // A new item gets its uuid in place before the write, so the stored row and
                // savedItem share it.
                editItem.also {
                    it.uuid = cn.eldalio.workplan.util.uuid()
                }
            }
            mDao.set(editItem)
            // Set only after the DAO write, so cancelEdit returns to what was actually stored.
            savedItem = editItem.copy()
            mBaseRepository.toast("设置成功")
            mBaseRepository.reload()
            onDismiss()
        }

    }

    fun cancelEdit() {
        editItem = savedItem.copy()
    }

}
