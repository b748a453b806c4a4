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
internal object ComposableSingletonsFormItemKt {
    /**
     * Each lambda here is an object val, built once, and the same instance is handed to every
     * caller on every recomposition.
     */
    @JvmField
    val lambda_1: @Composable (() -> Unit) = @Composable {
        // lambda_1 and lambda_3 draw the same icon, as do lambda_2 and lambda_4. They are separate
        // fields, so changing a code point in one leaves its twin as it was.
        IconView(61871)
    }

    @JvmField
    val lambda_2: @Composable (() -> Unit) = @Composable {
        IconView(59923)
    }

    @JvmField
    val lambda_3: @Composable (() -> Unit) = @Composable {
        IconView(61871)
    }

    @JvmField
    val lambda_4: @Composable (() -> Unit) = @Composable {
        IconView(59923)
    }

    /**
     * lambda_5 through lambda_19 are fifteen identical focus lines, each 1 dp high. They are
     * separate values, so a new height or color must be written into every one of them to keep the
     * pickers alike.
     */
    @JvmField
    val lambda_5: @Composable () -> Unit = @Composable {
        // The color is read from MaterialTheme during composition, so it follows whichever color
        // scheme the enclosing theme provides.
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_6: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_7: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_8: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_9: @Composable () -> Unit = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_10: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_11: @Composable () -> Unit = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_12: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_13: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_14: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_15: @Composable () -> Unit = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_16: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_17: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_18: @Composable (() -> Unit) = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    @JvmField
    val lambda_19: @Composable () -> Unit = @Composable {
        FWheelPickerFocusVertical(
            focusHeight = 1.dp,
            focusColor = MaterialTheme.colorScheme.surfaceVariant,
        )
    }
}
