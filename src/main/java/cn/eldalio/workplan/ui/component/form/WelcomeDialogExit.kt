/*
 * A no-argument callback object that terminates the JVM with exit status 1.
 */
package cn.eldalio.workplan.ui.component.form

import kotlin.system.exitProcess

object WelcomeDialogExit : () -> Unit {
    override fun invoke() {
        exitProcess(1)
    }

}
