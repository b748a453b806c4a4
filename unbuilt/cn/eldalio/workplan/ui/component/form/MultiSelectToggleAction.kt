/*
 * Row-tap handler for a multi-select list that flips whether one option's value is selected.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.snapshots.SnapshotStateList
import cn.eldalio.workplan.util.SelectDO
import kotlin.jvm.internal.Ref

/**
 * Whether option.value is already in the list decides if the tap removes it or adds it.
 */
internal fun MultiSelectToggleAction(
    selectedOptions: Ref.ObjectRef<SnapshotStateList<String>>,
    option: SelectDO,
    maxCount: Int,
): () -> Unit = {
    if (selectedOptions.element.contains(option.value)) {
        // Removal is always allowed, whatever the cap.
        selectedOptions.element.remove(option.value)
    } else {
        // a non-positive maxCount means no limit
        if (selectedOptions.element.size < maxCount || maxCount <= 0)
            // For example, with maxCount 2 and ["a","b"] selected, tapping "c" leaves the list
            // unchanged.
            selectedOptions.element.add(option.value)
    }
}
