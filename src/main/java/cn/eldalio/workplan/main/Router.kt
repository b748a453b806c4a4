/*
 * Defines the app's route names as a sealed hierarchy, plus a navigation helper that can pass a
 * Bundle to a route-named destination. The helper wraps the route in a deep-link request, asks the
 * graph for a match, then navigates either by the matched destination id or by the plain route
 * string.
 */
package cn.eldalio.workplan.main

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * The app's own screens; the schedule module's are in ScheduleRouter.
 */
sealed class Router(val route: String) {
    /**
     * Each object's route string is the same as its object name.
     */
    object Home : Router("Home")
    object Schedule : Router("Schedule")
    object Question : Router("Question")
    object UserPolicy : Router("UserPolicy")
    object PrivatePolicy : Router("PrivatePolicy")
    object Wechat : Router("Wechat")
    object Widget : Router("Widget")
    object UserDetail : Router("UserDetail")
    object WebDAV : Router("WebDAV")
    object WebDAVManage : Router("WebDAVManage")
    object LocalBackup : Router("LocalBackup")
    object NotifySetting : Router("NotifySetting")
    object Vip : Router("Vip")
}

/**
 * 按路由跳转；若路由能匹配到图中的目的地，则带上参数按目的地 id 跳转
 */
fun NavHostController.navigateTo(
    route: String,
    args: Bundle,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // createRoute turns the plain route into the internal android-app URI form that route
    // destinations register, so matchDeepLink can compare against it.
    val deepLinkRequest = NavDeepLinkRequest.Builder
        .fromUri(Uri.parse(NavDestination.createRoute(route)))
        .build()
    val node = graph.matchDeepLink(deepLinkRequest)
    if (node != null) {
        // Navigating by id is the overload that accepts the args Bundle.
        navigate(node.destination.id, args, navOptions, navigatorExtras)
    } else {
        // On no match, navigation falls back to the route string, and args is not passed.
        navigate(route, navOptions, navigatorExtras)
    }
}
