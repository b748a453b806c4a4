package cn.eldalio.workplan.main.base.model

/**
 * One reminder written to the system calendar. notifyTime is "yyyy-MM-dd HH:mm"; bizName names the
 * app's own calendar, so a cleanup removes only the app's events.
 */
data class NotifyInfo(
    val title: String = "",
    val remark: String = "",
    val notifyTime: String = "",
    val alarm: Boolean = false,
    val bizName: String = ""
)
