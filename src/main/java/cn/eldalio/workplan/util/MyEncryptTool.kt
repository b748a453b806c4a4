/*
 * encrypt writes the text's UTF-8 bytes as standard Base64. decrypt trims surrounding whitespace
 * first and throws on input that is not valid Base64.
 */
package cn.eldalio.workplan.util

import java.util.Base64

// Encoding of backup payloads: decrypt reads what encrypt writes.
object MyEncryptTool {
    fun encrypt(s: String): String = Base64.getEncoder().encodeToString(s.toByteArray(Charsets.UTF_8))

    fun decrypt(s: String): String = String(Base64.getDecoder().decode(s.trim()), Charsets.UTF_8)
}
