package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.vm.ColorViewModel
import kotlin.jvm.internal.Ref

class ColorPickerCollectAction(
    private val colorViewModel: Ref.ObjectRef<ColorViewModel>,
    private val selectedOption: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val collected = colorViewModel.element.addCollectColor(selectedOption.value)
        // A toast is shown only when addCollectColor returns true; a false result gives no
        // feedback.
        if (collected) {
            colorViewModel.element.toast("收藏成功")
        }
    }
}
