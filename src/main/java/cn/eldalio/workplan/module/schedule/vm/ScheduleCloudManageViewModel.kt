/*
 * Lets the user pick a schedule backup from a local or WebDAV cloud list, open it, and import its
 * projects into the local store. Opening a backup parses it into currentBackupData and records the
 * uuids of the local projects in currentList. It then sets formType to "showBackupData". Each
 * import method reads currentBackupData, so loadBackupData must succeed first. After an import,
 * the form is reset and the repository is reloaded.
 */
package cn.eldalio.workplan.module.schedule.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.main.base.model.BasicCloudData
import cn.eldalio.workplan.main.base.service.BaseService
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.base.vm.BaseCloudViewModel
import cn.eldalio.workplan.module.schedule.model.ScheduleBackupData
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScheduleCloudManageViewModel @Inject constructor(val baseRepository: BaseRepository, val baseService: ScheduleService) :
    BaseCloudViewModel() {

    /**
     * Starts as an empty ScheduleBackupData and is replaced only when a backup loads successfully.
     */
    var currentBackupData:ScheduleBackupData by mutableStateOf(ScheduleBackupData());
    /**
     * The uuids of the projects already stored locally, refreshed each time a backup is opened.
     */
    var currentList:List<String> by mutableStateOf(listOf());
    /**
     * Derived on every read, so it follows each reassignment of currentBackupData.
     */
    val backupProjects:List<ScheduleProject> get() = currentBackupData.projectList;

    init {
       reload();
    }

    override fun getCloudService(): BaseService {
        return baseService;
    }

    /**
     * The type "local" shows localDatalist, and any other value shows the cloud list. The cloud
     * list is fetched from WebDAV on the IO dispatcher only the first time; after that,
     * hasLoadCloud makes later switches reuse cloudDatalist.
     */
    override fun changeBackType(type:String) {
        viewModelScope.launch {
            backType=type;
            if(type=="local"){
                datalist=localDatalist;
            }else{
                if(hasLoadCloud){
                    datalist=cloudDatalist;
                }else{
                    baseRepository.loading(true);
                    cloudDatalist=withContext(Dispatchers.IO){
                        getCloudService().loadWebDavCloudFiles(webDavUser);
                    }
                    baseRepository.finish();
                    hasLoadCloud=true;
                    datalist=cloudDatalist;
                }

            }
        }
    }

    fun loadBackupData(cloudData:BasicCloudData){
        viewModelScope.launch {
            baseRepository.loading(true)
            val result=loadBackData(cloudData);
            // On failure, the earlier currentCloudData and currentBackupData stay as they were.
            if(!result.success){
                baseRepository.toast("读取失败，请联系开发者");
                baseRepository.finish();
                return@launch;
            }
            currentCloudData=cloudData;
            currentBackupData= ScheduleBackupData.parse(result.fetchResult());
            val projectList = baseService.scheduleProjectDao.list()
            currentList = projectList.map { project -> project.uuid }

            // Switches the form to show the backup that was just parsed.
            formType=FormType("showBackupData");
            baseRepository.finish();
        }
    }

    fun doAddImport(it:ScheduleProject){
        viewModelScope.launch {
            baseRepository.loading();
            // Merges the project into local data without deleting anything, and does not change
            // the selected project id.
            baseService.increaseByProject(currentBackupData,it);
            resetForm();
            baseRepository.reload();
        }
    }

    fun doCoverImport(it:ScheduleProject){
        viewModelScope.launch {
            baseRepository.loading();
            // Removes the local data of that project before the backup's copy is written, so the
            // import replaces the project rather than duplicating it.
            baseService.deleteByProject(it);
            baseService.writeByProject(currentBackupData,it);
            baseRepository.finish();
            baseService.setProjectId(it.uuid);
            resetForm();
            baseRepository.reload();
        }
    }

    fun doNewImport(it:ScheduleProject){
        viewModelScope.launch {
            baseRepository.loading();
            // Writes the project without deleting anything first, then makes it the selected
            // project.
            baseService.writeByProject(currentBackupData,it);
            baseService.setProjectId(it.uuid);
            resetForm();
            baseRepository.reload();
        }
    }

    override fun doBatchImport() {
      if(currentBackupData.projectList.isEmpty()){
          toast("备份中没有项目");
          return;
      }
      viewModelScope.launch {
          baseRepository.loading();
          // Wipes all local data before writing the whole backup, then selects the backup's first
          // project.
          baseService.clearAll();
          baseService.writeAll(currentBackupData);
          // Batch import expects at least one project in the backup; an empty one is turned
          // away above, before clearAll runs.
          baseService.setProjectId(currentBackupData.projectList[0].uuid);
          resetForm();
          baseRepository.reload();
      }
    }
}
