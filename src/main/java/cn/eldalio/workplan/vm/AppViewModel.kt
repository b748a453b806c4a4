package cn.eldalio.workplan.vm

import androidx.lifecycle.ViewModel
import cn.eldalio.workplan.hilt.respo.BaseRepository
import javax.inject.Inject

/** Named in the Hilt lists only; no screen uses it. */
class AppViewModel @Inject constructor(val baseRepository: BaseRepository) : ViewModel()
