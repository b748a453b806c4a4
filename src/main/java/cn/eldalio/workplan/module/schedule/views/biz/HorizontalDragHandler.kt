package cn.eldalio.workplan.module.schedule.views.biz

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class HorizontalDragHandler(
    private val scope: CoroutineScope,
    private val baseIndex: Int,
    private val listState: LazyListState,
) {
    /**
     * The total is reset on every drag start, and a cancelled drag always snaps back to baseIndex.
     */
    suspend fun detect(pointerInputScope: PointerInputScope) {
        // Boxed in an object so the separate gesture lambdas share one mutable total.
        val totalDrag = object { var value: Float = 0f }
        pointerInputScope.detectHorizontalDragGestures(
            onDragStart = { totalDrag.value = 0f },
            onDragEnd = {
                scope.launch {
                    // 拖动距离达到 80 时翻到相邻项，否则回到原位置
                    if (abs(totalDrag.value) >= 80f) {
                        // A positive total means a rightward drag, which shows the previous item.
                        val target = if (totalDrag.value > 0) baseIndex - 1 else baseIndex + 1
                        listState.animateScrollToItem(target)
                    } else {
                        listState.animateScrollToItem(baseIndex)
                    }
                }
            },
            onDragCancel = {
                scope.launch { listState.animateScrollToItem(baseIndex) }
            },
            onHorizontalDrag = { _, dragAmount ->
                totalDrag.value += dragAmount
            },
        )
    }
}
