/*
 * Answers each payment request from a one-shot flag.
 */
package cn.eldalio.workplan.main.setting.vip

import android.app.Activity
import androidx.annotation.VisibleForTesting

/**
 * Stand-in for the payment service: the code has no payment SDK, so every purchase answers unpaid.
 * Only a test may make the next answer paid, through answerPaidOnce().
 */
object BillingStandIn {
    private var paidOnce = false

    fun pay(activity: Activity, plan: String, userUuid: String): Boolean {
        val paid = paidOnce
        // The flag is cleared on every call, so one answerPaidOnce() makes exactly one pay()
        // return true.
        paidOnce = false
        return paid
    }

    @VisibleForTesting
    fun answerPaidOnce() {
        paidOnce = true
    }
}
