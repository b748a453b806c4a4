/*
 * Pairs a backup file name with its content; fileSize() counts UTF-8 bytes, not characters.
 */
package cn.eldalio.workplan.model

// A backup file: its name and its (encoded) content.
data class CloudFile(var fileName: String = "", var jsonStrContent: String = "") {
    fun fileSize(): Int = jsonStrContent.toByteArray().size
}
