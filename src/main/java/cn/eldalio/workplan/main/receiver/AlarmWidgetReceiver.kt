/*
 * Receives any broadcast and asks the injected repository to reload widgets, skipping the reload
 * when no context arrives.
 */
package cn.eldalio.workplan.main.receiver

import android.content.Context
import android.content.Intent
import cn.eldalio.workplan.hilt.respo.BaseRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AlarmWidgetReceiver : Hilt_AlarmWidgetReceiver() {

    @Inject
    lateinit var baseRepository: BaseRepository

    override fun onReceive(context: Context?, intent: Intent?) {
        // Hilt's generated base class injects baseRepository here, so this call must come before
        // the field is read.
        super.onReceive(context, intent)
        intent?.getStringExtra("reloadWidget")
        context ?: return
        baseRepository ?: return
        baseRepository.reloadWidget()
    }
}
