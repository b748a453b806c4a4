/*
 * Backs the shift-work list and edit screens: it loads the current project's works into Compose
 * state, edits or adds one work, keeps the two-work selection for a compound work, and saves,
 * deletes or reorders works through ScheduleService. The screen should call initModel before save
 * so that editItem and choosedWorks hold the work being edited. When a work is edited, save also
 * rewrites every copy of it embedded in other works' and plans' config JSON, so those copies stay
 * in step with the stored row.
 */
package cn.eldalio.workplan.module.schedule.vm

import android.annotation.SuppressLint
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService
import cn.eldalio.workplan.util.goBack
import cn.eldalio.workplan.util.isOk
import cn.eldalio.workplan.util.mlog
import cn.eldalio.workplan.util.uuid
import com.alibaba.fastjson2.JSON
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
@SuppressLint("StaticFieldLeak")
class ScheduleWorkViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    val scheduleService: ScheduleService
) : BaseViewModel() {

    override val repository: BaseRepository
        get() = baseRepository

    var isDelete by mutableStateOf(false)
    /**
     * Each assignment replaces the whole list, which is what lets Compose observers see the
     * change.
     */
    var datalist by mutableStateOf(listOf<ScheduleWork>())
    var editItem by mutableStateOf(ScheduleWork())

    // 复合班次
    var choosedWorks by mutableStateOf(listOf<String>())

    init {
        currentPage = "ScheduleWorkView"
        reload()
    }

    /**
     * Records the repository's current sid in oldSid, then refreshes the list in the background.
     */
    override fun reload() {
        oldSid = repository.sid
        reloadData(false)
    }

    /**
     * dataChanged is not read; both values are fetched inside one coroutine, so the project id is
     * set before the list arrives.
     */
    override fun reloadData(dataChanged: Boolean) {
        viewModelScope.launch {
            currentProjectId = scheduleService.getProjectId()
            datalist = scheduleService.listCurrentWorkData()
        }
    }

    /**
     * Only the first call has effect because of the inited flag, so later recompositions cannot
     * overwrite edits in progress.
     */
    fun initModel(model: ScheduleWork) {
        if (inited) return else inited = true
        editItem = model
        if (model.complex) {
            // A compound work's config is a JSON array of full ScheduleWork copies; only their
            // uuids are kept as the selection.
            choosedWorks = JSON.parseArray(model.config, ScheduleWork::class.java).map { it.uuid }
        }
    }

    fun save(navHostController: NavHostController) {
        viewModelScope.launch {
            val msg = editItem.isValid()
            if (!msg.isOk()) {
                repository.toast(msg)
                return@launch
            }
            if (editItem.complex) { // 复合班次
                if (choosedWorks.size != 2) {
                    repository.toast("必须选择两个普通班次")
                    return@launch
                }
                // The chosen uuids are turned back into full work objects taken from datalist, in
                // selection order.
                editItem.config = JSON.toJSONString(choosedWorks.map { uuid -> datalist.first { it.uuid == uuid } })
            }
            if (editItem.isAdd()) {
                if (datalist.filter { editItem.name == it.name }.isNotEmpty()) {
                    repository.toast("存在相同名称")
                    return@launch
                }
                editItem.uuid = uuid()
                editItem.projectUuid = currentProjectId
                // New works go after existing ones; for example, with 3 works loaded the new
                // ordinal is 103.
                editItem.ordinal = 100 + datalist.size //追加到末尾
                mlog("add work", editItem)
                scheduleService.scheduleWorkDao.insert(editItem)
                repository.toast("添加成功")
            } else {
                // Another work carrying the new name is a clash; the edited work's own entry is not.
                if (datalist.any { editItem.name == it.name && editItem.uuid != it.uuid }) {
                    repository.toast("存在相同名称")
                    return@launch
                }
                for (ele in datalist) {
                    // The substring test only pre-filters rows; the exact uuid match below decides
                    // which entries are replaced.
                    if (ele.config.contains(editItem.uuid)) {
                        val rawDatas = JSON.parseArray(ele.config, ScheduleWork::class.java)
                        rawDatas.forEachIndexed { index, it ->
                            if (it.uuid == editItem.uuid) {
                                rawDatas[index] = editItem
                            }
                        }
                        ele.config = JSON.toJSONString(rawDatas)
                        scheduleService.scheduleWorkDao.update(ele)
                    }
                }

                // 更新计划
                val plans = scheduleService.schedulePlanDao.list()
                // Plans also embed copies of works in config, so they are rewritten the same way.
                // Each copy keeps its subId, which tells the cycle's entries apart.
                for (ele in plans) {
                    if (ele.config.contains(editItem.uuid)) {
                        // fetchPlans gives the plan's entries as a list, copied to a mutable list
                        // so entries can be replaced in place.
                        val rawDatas = ele.fetchPlans().toMutableList()
                        rawDatas.forEachIndexed { index, it ->
                            if (it.uuid == editItem.uuid) {
                                rawDatas[index] = editItem.copy(subId = it.subId)
                            }
                        }
                        ele.config = JSON.toJSONString(rawDatas)
                        scheduleService.schedulePlanDao.update(ele)
                    }
                }

                scheduleService.scheduleWorkDao.update(editItem)
                // Reloads this view model's list as well as the repository below, so both reflect
                // the edit.
                this@ScheduleWorkViewModel.reload()
                repository.toast("编辑成功")
            }
            // Both add and edit paths reach here; any failed check above returns before the form
            // is reset or the screen is left.
            repository.reload()
            formType = FormType()
            navHostController.goBack()
        }
    }

    fun doDelete(navHostController: NavHostController) {
        viewModelScope.launch {
            mlog(editItem)
            // A message that is not ok means the work is still referenced, so nothing is deleted
            // and the form is cleared.
            var msg = scheduleService.isWorkUsed(editItem.uuid)
            if (!msg.isOk()) {
                resetForm()
                toast(msg)
                return@launch
            }
            scheduleService.scheduleWorkDao.delete(editItem)
            resetForm()
            repository.reload()
            navHostController.goBack()
        }
    }


    /**
     * Toggles membership; adding a third uuid is refused with a toast, so the selection never
     * exceeds two.
     */
    fun toggleWork(workUuid: String) {
        if (choosedWorks.contains(workUuid)) {
            choosedWorks = choosedWorks.filter { it != workUuid }
        } else {
            if (choosedWorks.size == 2) {
                repository.toast("最多选择两个普通班次")
                return
            }
            // The list is copied and reassigned rather than mutated, so the state change is
            // observed.
            val tempArr = choosedWorks.toMutableList()
            tempArr.add(workUuid)
            choosedWorks = tempArr
        }
    }

    /**
     * Returns an empty ScheduleWork when nothing is chosen or the chosen uuid is missing from
     * datalist.
     */
    fun fetchFirstWork(): ScheduleWork {
        if (choosedWorks.isNotEmpty() && datalist.isNotEmpty()) {
            return datalist.firstOrNull { it.uuid == choosedWorks[0] } ?: ScheduleWork()
        }
        return ScheduleWork()
    }

    fun fetchSecondWork(): ScheduleWork {
        if (choosedWorks.size >= 2 && datalist.isNotEmpty()) {
            return datalist.firstOrNull { it.uuid == choosedWorks[1] } ?: ScheduleWork()
        }
        return ScheduleWork()
    }

    /**
     * Each work's ordinal becomes its index in newOrderList; for order [b, a], b gets 0 and a gets
     * 1, and a uuid absent from the list gets -1.
     */
    fun doSort(newOrderList: List<String>) {
        viewModelScope.launch {
            datalist.forEach { ele ->
                ele.ordinal = newOrderList.indexOf(ele.uuid)
                scheduleService.scheduleWorkDao.update(ele)
            }
            reload()
        }
    }
}
