/*
 * Holds the chosen local backup folder; an empty path means the default folder.
 */
package cn.eldalio.workplan.model

data class LocalBackupConfig(var path: String = "")
