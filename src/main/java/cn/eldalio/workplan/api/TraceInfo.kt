/*
 * Holds one tracking event for TraceApi. addField copies fields, sets the key (overwriting any
 * prior value) and swaps in the copy.
 */
package cn.eldalio.workplan.api

/**
 * 埋点数据传输类
 */
data class TraceInfo(
    var type: String = "",
    var code: String = "",
    var uid: String = "",
    var fields: Map<String, String> = mapOf()
) {
    fun addField(key: String, value: String) {
        val newField = fields.toMutableMap()
        newField[key] = value
        fields = newField
    }
}
