/*
 * load fetches one year's holidays and replaces the holidays state with them. MyDateTool reads
 * maps of this shape by yyyy-MM-dd keys.
 */
package cn.eldalio.workplan.vm

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.api.BaseApi
import cn.eldalio.workplan.api.FestivalData
import cn.eldalio.workplan.hilt.respo.BaseRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

/** A year's holidays through BaseRepository.fetchHoliday. Named in the Hilt lists; no screen uses it. */
class FestivalViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    val festivalApi: BaseApi,
    @ApplicationContext val context: Context
) : ViewModel() {
    /**
     * Empty until the first load finishes.
     */
    var holidays by mutableStateOf<Map<String, FestivalData>>(mapOf())

    fun load(year: Int) {
        // Each call replaces the whole map with its own result. When calls overlap, the one that
        // finishes last wins.
        viewModelScope.launch { holidays = baseRepository.fetchHoliday(year) }
    }
}
