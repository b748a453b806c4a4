/*
 * Loads the base image for a given path by handing it to decodeUprightBitmap.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import android.graphics.Bitmap

/**
 * Returns null whenever decodeUprightBitmap does.
 */
internal suspend fun decodeBaseBitmap(baseImagePath: String): Bitmap? {
  return decodeUprightBitmap(baseImagePath)
}
