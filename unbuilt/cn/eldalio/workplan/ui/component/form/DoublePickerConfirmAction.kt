/*
 * Builds the confirm callback for a dialog with two time pickers. It closes the dialog, then reads
 * two hour and minute wheel pairs and sends each pair as an "hour:minute" string to its own
 * callback.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState
import kotlin.jvm.internal.Ref

/**
 * Both times index the same hours and minutes lists. Each wheel's currentIndex must lie within its
 * list, so an hour of "08" and a minute of "30" give "08:30".
 */
internal fun DoublePickerConfirmAction(
    onValue1Change: (String) -> Unit,
    hours: Ref.ObjectRef<List<String>>,
    hourState: Ref.ObjectRef<FWheelPickerState>,
    minutes: Ref.ObjectRef<List<String>>,
    minuteState: Ref.ObjectRef<FWheelPickerState>,
    onValue2Change: (String) -> Unit,
    hourState2: Ref.ObjectRef<FWheelPickerState>,
    minuteState2: Ref.ObjectRef<FWheelPickerState>,
    openDialog: MutableState<Boolean>,
): () -> Unit = {
    openDialog.value = false
    val date1 = "${hours.element[hourState.element.currentIndex]}:${
        minutes.element[minuteState.element.currentIndex]
    }"
    onValue1Change.invoke(date1)

    val date2 = "${hours.element[hourState2.element.currentIndex]}:${
        minutes.element[minuteState2.element.currentIndex]
    }"
    onValue2Change.invoke(date2)
}
