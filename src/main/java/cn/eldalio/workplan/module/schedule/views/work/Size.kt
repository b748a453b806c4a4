/*
 * Three size levels, declared smallest to largest as enum constants.
 */
package cn.eldalio.workplan.module.schedule.views.work

enum class Size {
    /**
     * Declaration order sets ordinals: small is 0, normal 1, big 2.
     */
    small, normal, big
}
