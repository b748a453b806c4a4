/*
 * Routes a rectangle edit to one of three pieces of Compose state, chosen by a kind string.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

private class CropMaskRectUpdater(
  val cropRect: MutableState<Rect>,
  val drawingRect: MutableState<Rect?>,
  val maskStrokes: MutableState<List<EditMaskStroke>>,
) : Function4<String, Rect, Int?, Rect?, Unit> {
  /**
   * Any kind other than "crop", "maskItem" or "drawing" changes nothing.
   */
  override fun invoke(kind: String, rect: Rect, index: Int?, rect1: Rect?) {
    when (kind) {
        "crop" -> cropRect.value = rect
        "maskItem" -> {
          // A null or out-of-range index leaves the strokes untouched.
          if (index != null && index in maskStrokes.value.indices) {
            // Assigning a new list, rather than editing the old one, gives the state a new value;
            // the edited stroke keeps its colorIdx.
            maskStrokes.value =
              maskStrokes.value.toMutableList().also { list ->
                list[index] = EditMaskStroke(rect, list[index].colorIdx)
              }
          }
        }
        "drawing" -> drawingRect.value = rect
      }
  }
}
