/*
 * Gives the account edit screen a route string that navigation calls use to reach it.
 */
package cn.eldalio.workplan.module.base.router

/**
 * The WebDAV screens reached from the account list; the list and data pages are in main.Router.
 */
sealed class WebDAVRouter(val route: String) {
    object UserEdit : WebDAVRouter("WebDAVUserEdit")
}
