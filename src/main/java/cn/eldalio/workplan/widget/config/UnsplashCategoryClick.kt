/*
 * Click handler that sets the shared category state to this chip's string.
 */
package cn.eldalio.workplan.widget.config

import androidx.compose.runtime.MutableState

internal class UnsplashCategoryClick(private val chip: String, private val category: MutableState<String>) : () -> Unit {
    override fun invoke() {
        category.value = chip
    }
}
