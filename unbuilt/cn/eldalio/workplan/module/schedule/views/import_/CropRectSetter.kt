/*
 * Wraps a crop rectangle state as a one-argument function that replaces its value.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

private class CropRectSetter(val cropRect: MutableState<Rect>) : Function1<Rect, Unit> {
  override fun invoke(p1: Rect) {
    cropRect.value = p1
  }
}
