/*
 * Shows a modal spinner while the loading flag is true on the repository held by the Hilt-provided
 * AppSettingViewModel. Nothing is emitted when the flag is false.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import cn.eldalio.workplan.vm.AppSettingViewModel

/** A spinner shown while the repository is loading. */
@Composable
fun LoadingDialog() {
    val repository = hiltViewModel<AppSettingViewModel>().baseRepository
    if (repository.loading) {
        // The empty dismiss callback and both dismiss flags set to false mean back presses and
        // outside taps cannot close it. It goes away only when loading is false on a later
        // composition.
        Dialog(onDismissRequest = {}, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
            Box(Modifier.background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp)).padding(24.dp)) {
                CircularProgressIndicator()
            }
        }
    }
}
