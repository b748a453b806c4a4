package cn.eldalio.workplan.ui.component.form

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerFocusVertical
import cn.eldalio.workplan.ui.component.nav.IconView

/**
 * Shared composable lambdas used by the form items: icons (given by their
 * code point in the icon font) and the focus line of the wheel pickers.
 */
internal object FormItemSlots {
    /**
     * Each lambda here is an object val, built once, and the same instance is handed to every
     * caller on every recomposition.
     */
    @JvmField
    val floatAdderMinusIcon: @Composable (() -> Unit) = @Composable {
        // floatAdderMinusIcon and minusIcon draw the same icon, as do floatAdderPlusIcon and plusIcon.
        // They are separate fields, so changing a code point in one leaves its twin as it was.
        IconView(61871)
    }

    @JvmField
    val floatAdderPlusIcon: @Composable (() -> Unit) = @Composable {
        IconView(59923)
    }

    @JvmField
    val minusIcon: @Composable (() -> Unit) = @Composable {
        IconView(61871)
    }

    @JvmField
    val plusIcon: @Composable (() -> Unit) = @Composable {
        IconView(59923)
    }

    /**
     * timePickerHourFocus, timePickerMinuteFocus and spareWheelFocus1 through spareWheelFocus13 are
     * fifteen identical focus lines, each 1 dp high; no built picker uses the spare ones. They are
     * separate values, so a new height or color must be written into every one of them to keep the
     * pickers alike.
     */
    @JvmField
    val timePickerHourFocus: @Composable () -> Unit = @Composable {
        // The color is read from MaterialTheme during composition, so it follows whichever color
        // scheme the enclosing theme provides.
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val timePickerMinuteFocus: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val spareWheelFocus1: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val spareWheelFocus2: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val spareWheelFocus3: @Composable () -> Unit = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val spareWheelFocus4: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val spareWheelFocus5: @Composable () -> Unit = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val spareWheelFocus6: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val spareWheelFocus7: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val spareWheelFocus8: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val spareWheelFocus9: @Composable () -> Unit = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val spareWheelFocus10: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val spareWheelFocus11: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val spareWheelFocus12: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val spareWheelFocus13: @Composable () -> Unit = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }
}
