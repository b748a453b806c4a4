/*
 * Imports a user's shared schedule data from a remote share API into local storage. doSave checks
 * the user ID, caches it and fetches the data, then writes each project's works, plans and duties
 * through the ScheduleService DAOs. It makes the first project current, reloads the repository and
 * navigates back. reload, run from init, fills userUuid from the cached value so the last ID used
 * reappears.
 */
package cn.eldalio.workplan.module.schedule.views.wechat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.eldalio.workplan.api.ShareApi
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService
import cn.eldalio.workplan.util.goBack
import cn.eldalio.workplan.util.withApi
import com.alibaba.fastjson2.JSON
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class WechatViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    val scheduleService: ScheduleService,
    val shareApi: ShareApi,
) : BaseViewModel() {

    override val repository=baseRepository;
    /**
     * Compose state, so screens reading it recompose when reload fills it from the cache.
     */
    var userUuid:String by mutableStateOf("")

    init {
        reload()
    }

    override fun reloadData(dataChanged: Boolean) {
    }

    fun doSave(navHostController: NavHostController){
        // The empty check runs first so a blank ID gets its own message rather than the length
        // one.
        if(userUuid==""){
            baseRepository.toast("用户ID不能为空")
            return
        }
        // The length must be exactly 8 characters; for example, a 7-character ID stops here with a
        // toast.
        if(userUuid.length!=8){
            baseRepository.toast("用户ID是8位喔")
            return
        }
        viewModelScope.launch {
            baseRepository.loading = true
            // The ID is cached before the fetch, so it is remembered even when the fetch fails.
            baseRepository.cache("wechatUserUuid",userUuid);
            baseRepository.postEvent("wechatImport")
            val data = withApi {
                shareApi.fetchData(userUuid)
            }
            // On failure only finish is called here; no toast is shown in this method.
            if(!data.success){
                baseRepository.finish()
                return@launch
            }
            // The list is null when the user id has no data.
            val projectDtos = data.result.orEmpty()
            if(projectDtos.isEmpty()){
                baseRepository.toast("没有数据")
                baseRepository.finish()
                return@launch
            }
            projectDtos.forEach {projectDto->
                scheduleService.scheduleProjectDao.insert(projectDto.toProject())
                // ordinal follows list order starting at 1, so the third work gets 3.
                var index=0
                projectDto.works.forEach {workDto->
                    index++
                    scheduleService.scheduleWorkDao.insert(workDto.toWork().copy(
                        ordinal = index
                    ))
                }
                projectDto.plans.forEach {planDto->
                    val plan=planDto.toPlan()
                    // detail holds comma-separated work UUIDs: "a,empty,b" yields three entries,
                    // with a placeholder work in the middle.
                    val workIds=planDto.detail.split(",")
                    val pWorks=workIds.map {id ->
                        if(id=="empty"){
                            return@map ScheduleWork("empty","空")
                        }
                        // 计划中引用的工作必须存在于同一项目中
                        projectDto.works.first { work -> work.uuid==id }.toWork()
                    }
                    // The plan's config stores the resolved works as a JSON array, in detail
                    // order.
                    plan.config= JSON.toJSONString(pWorks)
                    scheduleService.schedulePlanDao.insert(plan)
                }

                projectDto.dutys.forEach {dutyDto->
                    scheduleService.scheduleDutyDao.insert(dutyDto.toDuty())
                }
            }
            if(projectDtos.isNotEmpty()){
                // The first project in the response becomes the selected project.
                scheduleService.setProjectId(projectDtos[0].uuid)
            }else{
                baseRepository.toast("导入成功");
                navHostController.goBack()
                baseRepository.finish()
                return@launch
            }
            // Reloads after all inserts so the repository sees the imported rows.
            baseRepository.reload()
            baseRepository.toast("导入成功");
            navHostController.goBack()
            baseRepository.finish()
        }
    }

    override fun reload() {
        viewModelScope.launch {
            oldSid = baseRepository.sid
            userUuid=baseRepository.getCache("wechatUserUuid")
        }
    }
}
