/*
 * Checkbox handler that adds or removes one option value in a shared selection list, capped by
 * maxCount.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

internal fun MultiSelectCheckedChange(
    selectedOptions: Ref.ObjectRef<SnapshotStateList<String>>,
    maxCount: Int,
    k: String,
): (Boolean) -> Unit = { checked: Boolean ->
    if (checked) {
        // a non-positive maxCount means no limit
        if (selectedOptions.element.size < maxCount || maxCount <= 0)
            // At the cap, for example maxCount 3 with 3 already selected, checking does nothing.
            selectedOptions.element.add(k)
    } else {
        // Unchecking is never limited by maxCount.
        selectedOptions.element.remove(k)
    }
}
