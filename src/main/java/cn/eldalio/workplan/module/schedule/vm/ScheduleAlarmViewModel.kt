/*
 * Holds the Compose state for the schedule alarm screen: the alarm list, the non-complex works the
 * alarms link to, and the alarm being edited. Creating the model sets the page name and calls
 * reload. Reload refreshes the session and project ids, loads the alarms with their next times,
 * sorts them, attaches each alarm's work and then starts notifications. Saving, toggling and
 * deleting all write through the service's alarm DAO and then ask the base repository to reload.
 * initModel must set editItem before save or doDelete runs.
 */
package cn.eldalio.workplan.module.schedule.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.module.schedule.model.ScheduleAlarm
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService
import cn.eldalio.workplan.util.goBack
import cn.eldalio.workplan.util.isOk
import cn.eldalio.workplan.util.mlog
import cn.eldalio.workplan.util.uuid

import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import javax.inject.Inject

@HiltViewModel
class ScheduleAlarmViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    val scheduleService: ScheduleService) : BaseViewModel(){

    override val repository: BaseRepository
        get() =  baseRepository

    var isDelete by mutableStateOf(false)
    var works by mutableStateOf<List<ScheduleWork>>(listOf())
    var editItem by mutableStateOf(ScheduleAlarm())

    var datalist = mutableStateListOf<ScheduleAlarm>()
    /**
     * Number of alarms fetched by the latest reload.
     */
    var newSize by mutableStateOf(0)

    var currentWork by mutableStateOf(ScheduleWork())

    init {
        setCurrentPage("ScheduleAlarmView")
        reload()
    }

    override fun reloadData(dataChanged: Boolean) {
        TODO("Not yet implemented")
    }

    override fun reload() {
        viewModelScope.launch {
            oldSid = baseRepository.sid
            currentProjectId = scheduleService.getProjectId()
            // Complex works are dropped here, so an alarm that points at a complex work ends up
            // with a null refWork.
            works = scheduleService.listCurrentWorkData().filter {!it.complex}
            // This local shadows the state list, which is why the lines below qualify the property
            // with this@ScheduleAlarmViewModel.
            var datalist = scheduleService.loadCurrentAlarmDataWithNextTime()
            newSize = datalist.size
            this@ScheduleAlarmViewModel.datalist.clear()
            // Sorts ascending by fetchOrder: orders 3 and 1 come out as 1 then 3.
            this@ScheduleAlarmViewModel.datalist.addAll(datalist.sortedWith { o1, o2 ->  o1.fetchOrder() - o2.fetchOrder() })

            // 关联每个提醒对应的工作
            this@ScheduleAlarmViewModel.datalist.forEachIndexed { index, it ->
                this@ScheduleAlarmViewModel.datalist[index].refWork = works.firstOrNull{ w -> w.uuid == it.workUuid }
            }

            // Notifications run as a child coroutine, so the log line below does not wait for
            // them.
            async {
                //事件通知
                scheduleService.makeNotify()
            }
            mlog("reload data")
        }
    }

    fun initModel(model: ScheduleAlarm){
        // Only the first call takes effect, so recompositions cannot overwrite an edit in
        // progress.
        if (inited) return
        inited = true
        editItem = model
    }

    fun save(navHostController: NavHostController){
        viewModelScope.launch {

            val msg = editItem.isValid()
            if (!msg.isOk()) {
                baseRepository.toast(msg)
                return@launch
            }

            // Every saved alarm is switched on.
            editItem.opened = true
            if(!editItem.isAdd()){
                scheduleService.alarmDao.update(editItem)
                baseRepository.toast("编辑成功")
            } else {
                // A new alarm gets a fresh uuid and the project id set by the last reload.
                editItem.uuid = uuid()
                editItem.projectUuid = currentProjectId
                scheduleService.alarmDao.insert(editItem)
                baseRepository.toast("添加成功")
            }
            baseRepository.reload()

            formType = FormType()
            navHostController.goBack()
        }
    }

    fun doChangeState(alarm: ScheduleAlarm, flag: Boolean){
        mlog("new state", flag)
        // The flag is set on the object at once and persisted later in the coroutine.
        alarm.opened = flag
        viewModelScope.launch {
            scheduleService.alarmDao.update(alarm)
            baseRepository.reload()
        }
    }

    fun doDelete(navHostController: NavHostController){
        viewModelScope.launch {
            // Deletes editItem, so initModel must have loaded the target alarm first.
            scheduleService.alarmDao.delete(editItem)
            resetForm()
            baseRepository.reload()
            navHostController.goBack()
        }
    }
}
