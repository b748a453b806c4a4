/*
 * Holds Compose state for a list of schedule plans, their works and one plan being edited, reading
 * through scheduleService and writing through its schedulePlanDao. Construction sets currentPage
 * and calls reload, which fills works and datalist in a coroutine. A form seeds editItem once
 * through initModel, then save or doDelete writes it, reloads the repository and navigates back.
 * doSort and doSortWork reorder plans or the entries inside editItem's config.
 */
package cn.eldalio.workplan.module.schedule.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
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
class SchedulePlanViewModel @Inject constructor(
     val baseRepository: BaseRepository,
     val scheduleService: ScheduleService
) : BaseViewModel() {
    override val repository: BaseRepository get() = baseRepository

    var isDelete by mutableStateOf(false)

    var works by mutableStateOf(listOf<ScheduleWork>())
    /**
     * The plan bound to the form; doSortWork assigns a copy so Compose observers see the new
     * config.
     */
    var editItem by mutableStateOf(
        SchedulePlan()
    )
    var datalist by mutableStateOf(listOf<SchedulePlan>())
    /**
     * Values arrive asynchronously, so datalist and works stay at their previous contents until
     * the coroutine finishes.
     */
    override fun reload() {
        viewModelScope.launch {
            oldSid=baseRepository.sid
            currentProjectId=scheduleService.getProjectId()
            works=scheduleService.listCurrentWorkData()
            datalist= scheduleService.listCurrentPlanData()
            mlog("reload data")
        }
    }

    override fun reloadData(dataChanged: Boolean) {
        TODO("Not yet implemented")
    }
    init {
        currentPage="SchedulePlanView"
        reload()
    }

    /**
     * Only the first call takes effect, so later calls with the same model cannot overwrite edits
     * already made to editItem.
     */
    fun initModel(model:SchedulePlan) {
        if(inited){
            return
        }
        inited=true
        editItem=model
    }


    fun save(
        navHostController: NavHostController
    ) {
        viewModelScope.launch {
            // The validation result doubles as the toast message when isOk rejects it.
            var valid=editItem.isValid()
            if(!valid.isOk()){
                baseRepository.toast(valid)
                return@launch
            }
            if(!editItem.isAdd()){
                val search = datalist.filter { editItem.name == it.name && editItem.uuid != it.uuid }
                // On edit, the stored row of this plan is itself in datalist; only another plan
                // carrying the name is a clash.
                if(search.isNotEmpty()){
                    baseRepository.toast("存在相同名称")
                    return@launch
                }
                scheduleService.schedulePlanDao.update(editItem)
                baseRepository.toast("编辑成功")
            }else{
                // A new plan has no stored row yet, so any exact name match in datalist counts as
                // a clash.
                val search = datalist.filter { editItem.name == it.name }
                if(search.isNotEmpty()){
                    baseRepository.toast("存在相同名称")
                    return@launch
                }
                editItem.projectUuid=currentProjectId
                editItem.uuid = uuid()
                // Example: with 3 plans loaded, the new plan gets ordinal 103.
                editItem.ordinal=datalist.size+100
                scheduleService.schedulePlanDao.insert(editItem)
                baseRepository.toast("添加成功")
            }
            baseRepository.reload()
            // Resets the form type before leaving the screen.
            formType= FormType()
            navHostController.goBack()
        }

    }

    fun doDelete(navHostController: NavHostController) {
        viewModelScope.launch {
            scheduleService.schedulePlanDao.delete(editItem)
            resetForm()
            baseRepository.reload()
            navHostController.goBack()
        }
    }

    /**
     * Each plan gets its index in newOrderList as its ordinal, for example ["b","a"] gives b 0 and
     * a 1; a uuid absent from the list gets -1.
     */
    fun doSort(newOrderList: List<String>) {
        viewModelScope.launch {
            datalist.forEach {
                val indexOf = newOrderList.indexOf(it.uuid)
                it.ordinal=indexOf
                scheduleService.schedulePlanDao.update(it)
            }
            reload()
        }
    }

    fun doSortWork(newOrderList: List<String>) {
        viewModelScope.launch {
            // Entries are ordered by ascending ordinal and serialized into config; nothing reaches
            // the database until save runs.
            editItem.fetchPlans().map {
                val indexOf = newOrderList.indexOf(it.subId)
                it.ordinal=indexOf
                it
            }.sortedWith { o1, o2 -> o1.ordinal-o2.ordinal }.let{
                editItem=editItem.copy(config= JSON.toJSONString(it))
            }

        }
    }

}
