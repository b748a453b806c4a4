/*
 * Backs a Compose screen that lists schedule projects and lets the user add, rename, delete,
 * reorder and pick the current project. The list, the item under edit and a delete flag are
 * Compose state, so the view redraws when they change. Each action runs in viewModelScope and
 * writes through the service's DAO. It then calls reload to refresh the list and the current
 * project id, and most actions also reload the shared repository.
 */
package cn.eldalio.workplan.module.schedule.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.isOk
import cn.eldalio.workplan.util.uuid
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ScheduleProjectViewModel  @Inject constructor(
    val baseRepository: BaseRepository,
    val scheduleService: ScheduleService,
)  : BaseViewModel() {

    override val repository: BaseRepository
        get() = baseRepository

    var  datalist by mutableStateOf(listOf<ScheduleProject>())

    var editItem by mutableStateOf(
        ScheduleProject()
    )
    var isDelete by mutableStateOf(false)

    init {
        setCurrentPage("ScheduleProjectView")
        reload()
    }

    /**
     * Reads the stored current id and the project list. An empty list triggers default-project
     * setup and a second pass.
     */
    override fun reload() {
        viewModelScope.launch {
            currentProjectId = scheduleService.getProjectId()
            datalist = scheduleService.scheduleProjectDao.list()
            if(datalist.isEmpty()) {
                scheduleService.tryInitProject()
                // Lists again, now with the default project that is stored as current.
                reload()
                return@launch
            }
            val currentProject = datalist.find {
                it.uuid==currentProjectId
            }
            if(currentProject!=null) {
                return@launch
            }
            // The stored id matches no listed project, for example after that project was deleted,
            // so the first listed project becomes current.
            scheduleService.setProjectId(datalist[0].uuid)
            currentProjectId = scheduleService.getProjectId()
        }
    }

    override fun reloadData(dataChanged: Boolean) {
        TODO("Not yet implemented")
    }

    fun save(){
        viewModelScope.launch {
            val returnVal = editItem.isValid()
            if (!isOk(returnVal)) {
                baseRepository.toast(returnVal)
                return@launch
            }
            // 编辑模式
            if (!editItem.isAdd()) {
                // When editing, a name clash counts only if a project with a different uuid
                // already has that name, so saving an item under its own name passes.
                val list = datalist.filter{
                    editItem.name == it.name
                }
                if (list.any { it.uuid != editItem.uuid }){
                    baseRepository.toast("存在相同名称")
                    return@launch
                }
                scheduleService.scheduleProjectDao.update(editItem)
                baseRepository.toast("编辑成功")
            } else {
                val list = datalist.filter{
                    editItem.name == it.name
                }
                if(list.isNotEmpty()) {
                    baseRepository.toast("存在相同名称")
                    return@launch
                }
                editItem.uuid = uuid()
                editItem.gmtCreate = MyDateTool.getCurrentTime()
                // A new item's ordinal is 100 below the first listed item's, so 0 gives -100. With
                // an empty list the ordinal keeps its default.
                if(datalist.isNotEmpty()) {
                    editItem.ordinal = datalist[0].ordinal - 100
                }
                scheduleService.scheduleProjectDao.insert(editItem)
                baseRepository.toast("添加成功")
            }
            // Reloading after the write makes datalist reflect it, so the next duplicate-name
            // check sees the new name.
            reload()
            baseRepository.reload()
            formType = FormType()
        }
    }

    fun doDelete() {
        viewModelScope.launch {
            // 删除项目下所有内容
            scheduleService.deleteByProject(editItem)
            resetForm()
            if(editItem.uuid == currentProjectId) {
            }
            reload()
            baseRepository.reload()
        }
    }


    fun makeCurrentProject() {
        viewModelScope.launch {
            // Sets the in-memory id as well as the stored one, so the view sees the change without
            // a reload.
            currentProjectId = editItem.uuid
            scheduleService.setProjectId(editItem.uuid)
            resetForm()
            baseRepository.reload()
        }
    }

    fun doSort(newOrderList : List<String>){
        viewModelScope.launch {
            // Each project's ordinal becomes its index in newOrderList, so ["b","a"] gives b 0 and
            // a 1, and a uuid absent from the list gets -1. Every item is updated before a single
            // reload.
            datalist.forEach {
                item->
                item.ordinal = newOrderList.indexOf(item.uuid)
                if (item.gmtCreate==""){
                    item.gmtCreate = MyDateTool.getCurrentTime()
                }
                scheduleService.scheduleProjectDao.update(item)
            }
            reload()
        }
    }

}
