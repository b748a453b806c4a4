package cn.eldalio.workplan.api

// A holiday from the server: date as "yyyy-MM-dd", its name, and whether it is a day off.
data class FestivalData(
    var date: String = "",
    var name: String = "",
    var isOffDay: Boolean = false,
)
