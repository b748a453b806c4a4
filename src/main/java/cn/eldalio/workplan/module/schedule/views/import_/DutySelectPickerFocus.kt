/*
 * Supplies the focus marker for a vertical wheel picker as a singleton composable. The same
 * instance can be passed wherever a @Composable () -> Unit is expected, and it holds no state and
 * takes no input.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.unit.dp

import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerFocusVertical

/**
 * Picker focus with 1dp dividers in surfaceVariant. The other five *PickerFocus objects have the
 * same body, so edit them together.
 */
internal object DutySelectPickerFocus : @Composable () -> Unit{
    @Composable
    @NonRestartableComposable
    override operator fun invoke() {
        FWheelPickerFocusVertical(unit = 1.dp, dividerColor = MaterialTheme.colorScheme.surfaceVariant)
    }
}
