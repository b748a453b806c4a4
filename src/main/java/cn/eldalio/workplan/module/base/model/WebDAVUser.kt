package cn.eldalio.workplan.module.base.model

/**
 * A WebDAV account for backups (e.g. Jianguoyun). The master account is the one backups use.
 */
data class WebDAVUser(
    var uuid: String = "",
    var name: String = "",
    var url: String = "",
    var username: String = "",
    var password: String = "",
    var master: Boolean = false
)
