/*
 * Wraps the drawing rectangle state as a function; passing null clears it.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

private class DrawingRectSetter(val drawingRect: MutableState<Rect?>) : Function1<Rect?, Unit> {
  override fun invoke(p1: Rect?) {
    drawingRect.value = p1
  }
}
