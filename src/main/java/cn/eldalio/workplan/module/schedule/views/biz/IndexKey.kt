package cn.eldalio.workplan.module.schedule.views.biz

/**
 * Identity key: each lazy item is keyed by its own position index.
 */
internal val IndexKey = { index: Int -> index }
