/*
 * Draws one hour-wheel item for the second dialog as a Text showing the entry at that index in the
 * shared hours list.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerContentScope
import kotlin.jvm.internal.Ref

class DoubleHourWheelText2(
    private val hours: Ref.ObjectRef<List<String>>
) : @Composable (FWheelPickerContentScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: FWheelPickerContentScope, index: Int) {
        Text(text = hours.element[index])
    }

}
