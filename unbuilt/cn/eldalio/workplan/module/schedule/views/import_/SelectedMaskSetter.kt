/*
 * Wraps the selected mask index state; null clears the selection.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState

private class SelectedMaskSetter(val selectedMask: MutableState<Int?>) : Function1<Int?, Unit> {
  override fun invoke(p1: Int?) {
    selectedMask.value = p1
  }
}
