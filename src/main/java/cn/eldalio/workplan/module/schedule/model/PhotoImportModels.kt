/*
 * Shared string keys, option values, user messages and numeric limits for the photo import
 * feature; the file holds constants only, with no logic.
 */
package cn.eldalio.workplan.module.schedule.model

/**
 * IMPORT_LINK_NEW and IMPORT_MODE_NEW both hold "new", so a bare string cannot show which option
 * set it came from.
 */
const val IMPORT_LINK_REPLACE = "replace"
const val IMPORT_LINK_NEW = "new"
const val IMPORT_MODE_NEW = "new"
const val IMPORT_MODE_MERGE = "merge"
const val IMPORT_DUTY_DELETE_VALUE = "__photo_import_delete_duty__"

/**
 * Each pending key starts with the photoImport prefix, like the other keys in this file.
 */
const val PENDING_PHASE_KEY = "photoImportPendingPhase"
const val PENDING_RESULT_KEY = "photoImportPendingResult"
const val PENDING_IMAGE_KEY = "photoImportPendingImage"
const val PENDING_IS_SAMPLE_KEY = "photoImportPendingSample"
const val PENDING_ANSWERS_KEY = "photoImportPendingAnswers"
const val PENDING_REMIND_KEY = "photoImportRemindFlag"

const val RECOGNIZE_PROMPT = "这张排班表里每天是什么班次?"

/** 功能停用标志 */
const val IMPORT_STOP_FLAG = "photoImportStopped"
const val IMPORT_STOP_MESSAGE = "拍照识图功能因政策原因暂时不可用,恢复时间待定"

/** 识图失败次数统计 */
const val PHOTO_IMPORT_FAIL_COUNT_KEY = "photoImportFailCount"
const val PHOTO_IMPORT_FAIL_TIME_KEY = "photoImportFailTime"
const val PHOTO_IMPORT_PARSE_LIMIT_MESSAGE = "今日解析失败次数已达上限，请明天再来"
/** 两次识图之间的最小间隔 */
const val PHOTO_IMPORT_PARSE_COOLDOWN_KEY = "photoImportParseCooldownUntil"
/**
 * 2 * 60 * 1000L evaluates to 120000 milliseconds, two minutes; the L suffix makes the product a
 * Long.
 */
const val PHOTO_IMPORT_PARSE_COOLDOWN_MS = 2 * 60 * 1000L
/** 失败次数统计窗口(毫秒) */
const val PHOTO_IMPORT_FAIL_WINDOW_MS = 24L * 60 * 60 * 1000

/**
 * 记住用户选过的班组名,最多保留 [PHOTO_IMPORT_TEAM_NAMES_MAX] 个。
 */
const val PHOTO_IMPORT_TEAM_NAMES_KEY = "photoImportTeamNames"
const val PHOTO_IMPORT_TEAM_NAMES_MAX = 20

/**
 * 推理服务地址的本地覆盖 key。
 */
const val PHOTO_IMPORT_API_HOST_KEY = "photoImportApiHost"
