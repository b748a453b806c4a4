package cn.eldalio.workplan.module.base.dto

// Base of every module's backup content (ScheduleBackupData).
open class BaseBackupData
