package cn.eldalio.workplan.ui.android.lunar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

/**
 * A date wheel: year, month and day pickers side by side. Only the Gregorian wheels are drawn
 * (the lunar mode of the original view has no caller in the build).
 */
class GregorianLunarCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnDateChangedListener {
        fun onDateChanged(data: CalendarData)
    }

    class CalendarData(val calendar: Calendar)

    private val year = NumberPicker(context).apply { minValue = 1900; maxValue = 2100 }
    private val month = NumberPicker(context).apply { minValue = 1; maxValue = 12 }
    private val day = NumberPicker(context).apply { minValue = 1; maxValue = 31 }
    private var listener: OnDateChangedListener? = null
    private val dividerPaint = Paint().apply { strokeWidth = 2f; color = Color.LTGRAY }

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
        listOf(year, month, day).forEach { p ->
            p.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            p.wrapSelectorWheel = false
            if (Build.VERSION.SDK_INT >= 29) p.selectionDividerHeight = 0
            addView(p, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            p.setOnValueChangedListener { _, _, _ ->
                fixDays()
                listener?.onDateChanged(CalendarData(calendar()))
            }
        }
    }

    private fun calendar(): Calendar = Calendar.getInstance().apply {
        clear()
        set(year.value, month.value - 1, day.value)
    }

    private fun fixDays() {
        val max = Calendar.getInstance().apply { clear(); set(year.value, month.value - 1, 1) }
            .getActualMaximum(Calendar.DAY_OF_MONTH)
        if (day.maxValue != max) day.maxValue = max
    }

    /** Shows the date of [calendar]; [isGregorian] false would ask for lunar wheels, which are not drawn. */
    fun init(calendar: Calendar, isGregorian: Boolean) {
        year.value = calendar.get(Calendar.YEAR)
        month.value = calendar.get(Calendar.MONTH) + 1
        fixDays()
        day.value = calendar.get(Calendar.DAY_OF_MONTH)
    }

    fun setThemeColor(color: Int) {
        if (Build.VERSION.SDK_INT >= 29) listOf(year, month, day).forEach { it.textColor = color }
    }

    fun setDividerColor(color: Int) {
        dividerPaint.color = color
        invalidate()
    }

    fun setOnDateChangedListener(l: OnDateChangedListener?) {
        listener = l
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // the pickers show three rows: lines around the middle one
        val h = height / 3f
        canvas.drawLine(0f, h, width.toFloat(), h, dividerPaint)
        canvas.drawLine(0f, 2 * h, width.toFloat(), 2 * h, dividerPaint)
    }
}
