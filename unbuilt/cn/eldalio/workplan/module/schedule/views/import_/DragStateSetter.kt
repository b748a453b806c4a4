/*
 * Records the start of a drag in one call, updating four Compose states together: kind, anchor,
 * move origin and selected mask.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class DragStateSetter(
  val dragKind: MutableState<String?>,
  val dragAnchor: MutableState<Offset>,
  val moveOrigin: MutableState<Offset>,
  val selectedMask: MutableState<Int?>,
) : Function4<String, Offset, Offset, Int?, Unit> {
  override fun invoke(p1: String, p2: Offset, p3: Offset, p4: Int?) {
    dragKind.value = p1
    dragAnchor.value = p2
    moveOrigin.value = p3
    selectedMask.value = p4
  }
}
