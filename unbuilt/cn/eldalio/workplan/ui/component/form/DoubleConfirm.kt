/*
 * Confirms the first time dialog: it closes the dialog, looks up the hour and minute labels at
 * each wheel's current index, and reports them joined as "hour:minute".
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState
import kotlin.jvm.internal.Ref

class DoubleConfirm(
    private val onValue1Change: (String) -> Unit,
    private val hours: Ref.ObjectRef<List<String>>,
    private val hourState: Ref.ObjectRef<FWheelPickerState>,
    private val minutes: Ref.ObjectRef<List<String>>,
    private val minuteState: Ref.ObjectRef<FWheelPickerState>,
    private val openDialog1: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openDialog1.value = false
        // The Ref holders are read when this runs, not at construction, so a reassigned list or
        // state is used; an index beyond a list's end throws.
        val hour = hours.element[hourState.element.currentIndex]
        val minute = minutes.element[minuteState.element.currentIndex]
        // With labels "09" and "05" the callback receives "09:05", since the labels are joined
        // unchanged.
        onValue1Change("${hour}:${minute}")
    }
}
