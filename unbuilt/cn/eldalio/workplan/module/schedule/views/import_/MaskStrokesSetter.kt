/*
 * Wraps the mask stroke list state as a function that replaces the whole list.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState

private class MaskStrokesSetter(
  val maskStrokes: MutableState<List<EditMaskStroke>>
) : Function1<List<EditMaskStroke>, Unit> {
  override fun invoke(p1: List<EditMaskStroke>) {
    maskStrokes.value = p1
  }
}
