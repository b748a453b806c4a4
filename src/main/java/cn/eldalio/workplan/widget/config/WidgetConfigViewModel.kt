/*
 * Loads the saved widget settings and a preview of today's widget data for a configuration screen,
 * and saves the settings back. Both values live in Compose state, so the screen redraws when
 * reload replaces them. The view model also downloads a chosen Unsplash photo into a cached file
 * and passes that file to the caller.
 */
package cn.eldalio.workplan.widget.config

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.mlog
import cn.eldalio.workplan.widget.UnsplashPhoto
import cn.eldalio.workplan.widget.UnsplashService
import cn.eldalio.workplan.widget.WidgetConfig
import cn.eldalio.workplan.widget.WidgetDataModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class WidgetConfigViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    val scheduleService: ScheduleService
) : BaseViewModel() {

    var widgetConfig: WidgetConfig by mutableStateOf(WidgetConfig())
    var previewData: WidgetDataModel by mutableStateOf(WidgetDataModel())
    var bgVersion by mutableStateOf(0)
    override val repository: BaseRepository = baseRepository

    init {
        reload()
    }

    override fun reload() {
        viewModelScope.launch {
            // The current sid is kept in the inherited oldSid before the settings and preview are
            // fetched.
            oldSid = baseRepository.sid
            widgetConfig = baseRepository.getWidgetConfig()
            // The preview is built for today's date string, formatted by MyDateTool.
            previewData = scheduleService.getWidgetDataModel(MyDateTool.toDateString(Date()), 0)
        }
    }

    override fun reloadData(dataChanged: Boolean) {
        TODO("Not yet implemented")
    }

    fun initModel(model: WidgetConfig) {
        // Only the first call sets inited; later calls return at once.
        if (inited) return
        inited = true
    }

    fun save() {
        viewModelScope.launch {
            // The toast is shown only after setWidgetConfig has finished.
            baseRepository.setWidgetConfig(widgetConfig)
            toast("快去桌面看看实际效果吧")
        }
    }

    /**
     * 下载 Unsplash 图片并写入临时文件，回调返回该临时文件；失败时回调 null。
     */
    fun downloadUnsplashToTemp(photo: UnsplashPhoto, onDownloaded: (File?) -> Unit) {
        viewModelScope.launch {
            val bytes = UnsplashService.download(photo)
            // A null result means the download failed, so no file is written.
            if (bytes == null) {
                onDownloaded(null)
                return@launch
            }
            try {
                // The file name is fixed, so each pick replaces the last file in the cache.
                val temp = File(baseRepository.context.cacheDir, "unsplash_pick.jpg")
                FileOutputStream(temp).use { fos ->
                    fos.write(bytes)
                    fos.flush()
                }
                onDownloaded(temp)
            } catch (e: Exception) {
                mlog("save unsplash temp error", e)
                onDownloaded(null)
            }
        }
    }
}
