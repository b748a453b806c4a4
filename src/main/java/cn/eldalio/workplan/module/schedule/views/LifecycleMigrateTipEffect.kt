package cn.eldalio.workplan.module.schedule.views

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import kotlin.jvm.internal.Ref

internal class LifecycleMigrateTipEffect(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: Ref.ObjectRef<ScheduleMasterViewModel>
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * The returned result removes the observer again when the effect is disposed.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Re-check the migrate tip whenever the screen comes back to the foreground
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.element.checkMigrateTip()
            }
        }
        // An owner already resumed replays ON_RESUME to the new observer, so the check also runs
        // at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() {
                // Without this the observer would keep calling the view model after the effect
                // leaves.
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}
