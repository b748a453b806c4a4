/*
 * Adds the highlighted color to the view model's collected colors and shows a toast only when
 * addCollectColor returns true; otherwise nothing is shown.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.vm.ColorViewModel

class ColorPickerCollectAction(
    private val colorViewModel: ColorViewModel,
    private val selectedOption: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val collected = colorViewModel.addCollectColor(selectedOption.value)
        if (collected) {
            colorViewModel.toast("收藏成功")
        }
    }
}
