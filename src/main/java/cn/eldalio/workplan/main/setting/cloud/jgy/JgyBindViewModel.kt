package cn.eldalio.workplan.main.setting.cloud.jgy

import androidx.lifecycle.ViewModel
import cn.eldalio.workplan.hilt.respo.BaseRepository
import javax.inject.Inject

/** Named in the Hilt lists only; WebDAV accounts (Jianguoyun among them) are kept by WebDAVUserViewModel. */
class JgyBindViewModel @Inject constructor(val baseRepository: BaseRepository) : ViewModel()
