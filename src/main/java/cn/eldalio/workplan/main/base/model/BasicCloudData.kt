package cn.eldalio.workplan.main.base.model

/**
 * One backup file, local (path is a file path) or on WebDAV (path is the file's URL).
 */
data class BasicCloudData(
    var name: String = "",
    var path: String = "",
    var size: Long = 0,
    var time: String = ""
)
