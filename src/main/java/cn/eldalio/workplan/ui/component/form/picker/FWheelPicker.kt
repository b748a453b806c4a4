/*
 * Builds a vertical wheel from a LazyColumn whose items snap into place, with a strip of focus
 * lines behind the middle row. FWheelPickerState owns the LazyListState that the LazyColumn
 * scrolls. It works out the selected index from that list's first visible item, so the index only
 * means something after the list has been laid out. Content padding of unfocusedCount rows above
 * and below lets the first and last items reach the middle row. Each item lambda receives a scope
 * that exposes the same state.
 */
package cn.eldalio.workplan.ui.component.form.picker

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Scroll state of a wheel: the item in the middle row is the selected one. */
class FWheelPickerState(initialIndex: Int = 0) {
    /**
     * Handed to the LazyColumn in FVerticalWheelPicker; every other member of this class reads or
     * moves this one object.
     */
    val listState = LazyListState(initialIndex)

    /** The selected index (read it when confirming). */
    val currentIndex: Int
        get() {
            val size = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
            // Rounds to the nearest row. With rows 35 px high and 20 px of the first item scrolled
            // off, 20 > 17, so the next index counts. Before layout the size is 0 and no rounding
            // happens.
            val next = if (size > 0 && listState.firstVisibleItemScrollOffset > size / 2) 1 else 0
            val total = listState.layoutInfo.totalItemsCount
            val index = listState.firstVisibleItemIndex + next
            // Clamped so that rounding past the last item still names a real item; with no items
            // the raw index is returned unclamped.
            return if (total > 0) index.coerceAtMost(total - 1) else index
        }

    /** The same index, for reading during composition (updates while scrolling). */
    val currentIndexSnapshot: Int get() = currentIndex

    /**
     * Jumps without animation, and as a suspend call it must run inside a coroutine.
     */
    suspend fun scrollToIndex(index: Int) = listState.scrollToItem(index)
}

/**
 * initialIndex is read only on the first composition, and later values are ignored.
 */
@Composable
fun rememberFWheelPickerState(initialIndex: Int = 0): FWheelPickerState = remember { FWheelPickerState(initialIndex) }

/** Receiver of a wheel item's content. */
interface FWheelPickerContentScope {
    val state: FWheelPickerState
}

/** The two lines around the selected row. */
@Composable
fun FWheelPickerFocusVertical(
    modifier: Modifier = Modifier,
    focusHeight: Dp = 1.dp,
    focusColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    unit: Dp = focusHeight,
    dividerColor: Color = focusColor,
) {
    // SpaceBetween puts one strip at the top edge and one at the bottom edge of the box it fills,
    // which is one row high in FVerticalWheelPicker. focusHeight and focusColor take effect only
    // as the defaults of unit and dividerColor.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.SpaceBetween) {
        Spacer(Modifier.fillMaxWidth().height(unit).background(dividerColor))
        Spacer(Modifier.fillMaxWidth().height(unit).background(dividerColor))
    }
}

@Composable
fun FVerticalWheelPicker(
    count: Int,
    modifier: Modifier = Modifier,
    state: FWheelPickerState = rememberFWheelPickerState(),
    itemHeight: Dp = 35.dp,
    unfocusedCount: Int = 2,
    width: Dp = 80.dp,
    focus: @Composable () -> Unit = { FWheelPickerFocusVertical() },
    content: @Composable FWheelPickerContentScope.(index: Int) -> Unit,
) {
    val scope = remember(state) {
        // Copied to a local because, inside the object, the name state would resolve to the
        // property being declared.
        val s = state
        object : FWheelPickerContentScope { override val state = s }
    }
    // Tall enough for the selected row plus unfocusedCount rows on each side: 35 dp with 2 gives
    // 35 × 5 = 175 dp.
    Box(modifier = modifier.width(width).height(itemHeight * (unfocusedCount * 2 + 1)), contentAlignment = Alignment.Center) {
        // Drawn before the list, so the items are painted over the focus lines; the box is one row
        // high and centred.
        Box(Modifier.height(itemHeight)) { focus() }
        LazyColumn(
            state = state.listState,
            flingBehavior = rememberSnapFlingBehavior(state.listState),
            contentPadding = PaddingValues(vertical = itemHeight * unfocusedCount),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Every item is exactly itemHeight tall, which is the row height the picker's own
            // height and padding assume.
            items(count) { index ->
                Box(Modifier.height(itemHeight), contentAlignment = Alignment.Center) { scope.content(index) }
            }
        }
    }
}
