/*
 * Server reply envelope; fetchResult() throws NullPointerException when result is null.
 */
package cn.eldalio.workplan.api

data class ApiResult<T>(
    var success: Boolean = false,
    var code: Int = 0,
    var message: String = "",
    var result: T? = null,
) {
    fun fetchResult(): T = result!!
}
