/*
 * Loads the saved favourites once in init, merging them ahead of anything already added.
 * addCollectColor appends new colours and saves the full list as JSON without waiting for the
 * save, so the state always leads the stored copy.
 */
package cn.eldalio.workplan.vm

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.hilt.respo.BaseRepository
import com.alibaba.fastjson2.JSON
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The colour picker's favourite colours, kept as a JSON list under "collectColors".
 */
class ColorViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    @ApplicationContext val context: Context
) : ViewModel() {
    var collectColors by mutableStateOf<List<String>>(listOf())

    init {
        viewModelScope.launch {
            // Colours added before the saved list arrived stay after it.
            val saved = baseRepository.getCache(KEY, "[]").let { runCatching { JSON.parseArray(it, String::class.java) }.getOrNull() }
            // Unparsable or missing data counts as empty. distinct drops only exact duplicates,
            // which is case-sensitive, unlike the check in addCollectColor.
            collectColors = (saved.orEmpty() + collectColors).distinct()
        }
    }

    /** Adds a colour to the favourites; false (with a hint) when it is empty or already there. */
    fun addCollectColor(color: String): Boolean {
        // Blank input is refused silently, without a toast.
        if (color.isBlank()) return false
        // The comparison ignores case, so "#ffffff" and "#FFFFFF" count as the same colour.
        if (collectColors.any { it.equals(color, ignoreCase = true) }) {
            toast("该颜色已收藏")
            return false
        }
        collectColors = collectColors + color
        // The list is captured first, so the coroutine saves exactly this state and not a later
        // one.
        val list = collectColors
        viewModelScope.launch { baseRepository.cacheJsonValue(KEY, list) }
        // Returns true before the save has finished.
        return true
    }

    fun toast(msg: String) {
        baseRepository.toast(msg)
    }

    companion object {
        const val KEY = "collectColors"
    }
}
