/*
 * Supplies the item content for the first minute wheel, showing each minute label as text.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerContentScope
import kotlin.jvm.internal.Ref

/**
 * The current list is read from the Ref, so index must fall within its size when drawn.
 */
internal fun DoublePickerMinuteItem(
    minutes: Ref.ObjectRef<List<String>>,
): @Composable FWheelPickerContentScope.(Int) -> Unit = { index -> Text(text = minutes.element[index]) }
