/*
 * Builds the signed-in User from the current local user and the typed credentials, or returns null
 * for blank input.
 */
package cn.eldalio.workplan.main.setting.user

import cn.eldalio.workplan.util.uuid

/**
 * Stand-in for sign-in: the code has no login endpoint, so an e-mail and a non-empty password sign
 * in locally. The account keeps the device's user id and registration time, and never carries a VIP
 * date: VIP comes only from a paid purchase.
 */
object SignInStandIn {
    fun signIn(current: User, username: String, password: String): User? {
        // Input made only of whitespace counts as blank.
        if (username.isBlank() || password.isBlank()) return null
        return User(
            uuid = current.uuid.ifBlank { uuid() },
            username = username,
            registTime = current.registTime,
            gmtCreate = current.gmtCreate
        )
    }
}
