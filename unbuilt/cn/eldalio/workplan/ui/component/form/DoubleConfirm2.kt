/*
 * Confirms the second time dialog in the same way as the first, but reads its own wheel states and
 * closes its own flag, while sharing the hour and minute lists.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState
import kotlin.jvm.internal.Ref

class DoubleConfirm2(
    private val onValue2Change: (String) -> Unit,
    private val hours: Ref.ObjectRef<List<String>>,
    private val hourState2: Ref.ObjectRef<FWheelPickerState>,
    private val minutes: Ref.ObjectRef<List<String>>,
    private val minuteState2: Ref.ObjectRef<FWheelPickerState>,
    private val openDialog2: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openDialog2.value = false
        // Indices come from the second dialog's wheels, so the first dialog's selection has no
        // effect on this value.
        val hour = hours.element[hourState2.element.currentIndex]
        val minute = minutes.element[minuteState2.element.currentIndex]
        // For example, labels "18" and "45" produce "18:45" for the second value's callback.
        onValue2Change("${hour}:${minute}")
    }

}
