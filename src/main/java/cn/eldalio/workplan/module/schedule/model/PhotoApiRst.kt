package cn.eldalio.workplan.module.schedule.model

/**
 * 内部统一的 API 结果封装
 */
data class PhotoApiRst(
    val success: Boolean,
    val code: Int = 0,
    val body: String = ""
)
