/*
 * Keeps the schedule module's data: projects, works, plans, duties, alarms and config, all reached
 * through the DAOs. It turns that data into calendar reminders, next-alarm times, backup files and
 * widget data. Reminders flow from tryNotify to makeNotify and then makeAlarm, and only future
 * times go into the system calendar. loadCurrentAlarmDataWithNextTime reuses the same date
 * arithmetic through makeNextAlarm, but it covers only the current project and writes into the
 * alarm objects. Backup, clear and restore all use ScheduleBackupData as their shared format. Most
 * per-project reads key on getProjectId, so the current project decides what the widget and
 * next-alarm views show.
 */
package cn.eldalio.workplan.module.schedule.views.service

import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.main.base.model.NotifyInfo
import cn.eldalio.workplan.main.base.service.BaseService
import cn.eldalio.workplan.model.CloudFile
import cn.eldalio.workplan.module.base.dto.BaseBackupData
import cn.eldalio.workplan.module.schedule.dao.ScheduleAlarmDao
import cn.eldalio.workplan.module.schedule.dao.ScheduleConfigDao
import cn.eldalio.workplan.module.schedule.dao.ScheduleDutyDao
import cn.eldalio.workplan.module.schedule.dao.SchedulePlanDao
import cn.eldalio.workplan.module.schedule.dao.ScheduleProjectDao
import cn.eldalio.workplan.module.schedule.dao.ScheduleWorkDao
import cn.eldalio.workplan.module.schedule.model.ScheduleAlarm
import cn.eldalio.workplan.module.schedule.model.ScheduleBackupData
import cn.eldalio.workplan.module.schedule.model.ScheduleConfig
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.ui.component.model.kt.RangeDate
import cn.eldalio.workplan.util.CalendarReminderUtils
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.dateStr
import cn.eldalio.workplan.util.gapDay
import cn.eldalio.workplan.util.ifv
import cn.eldalio.workplan.util.mlog
import cn.eldalio.workplan.util.parseDate
import cn.eldalio.workplan.util.toIntData
import cn.eldalio.workplan.widget.WidgetDataModel
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One shared instance serves every caller, so it holds no per-call state; each method reads the
 * DAOs afresh.
 */
@Singleton
class ScheduleService @Inject constructor(
    val baseRepository: BaseRepository,
    val scheduleProjectDao: ScheduleProjectDao,
    val scheduleDutyDao: ScheduleDutyDao,
    val scheduleWorkDao: ScheduleWorkDao,
    val schedulePlanDao: SchedulePlanDao,
    val alarmDao: ScheduleAlarmDao,
    val configDao: ScheduleConfigDao
) : BaseService {
    override val repository: BaseRepository
        get() = baseRepository
    /**
     * Lower-cased to "schedule", this becomes the suffix of backup file names built in
     * prepareBackupData.
     */
    override val bizName: String
        get() = "Schedule"

    /**
     * The reload is switched onto the main dispatcher, so callers may invoke this from any
     * coroutine context.
     */
    override suspend fun notifyWidget() {
        withContext(Dispatchers.Main) {
            baseRepository.reloadWidget()
        }
    }

    suspend fun tryNotify() {
        // Throttles reminder rebuilding on the "notifyT" cache entry: while getCacheHour reports
        // under 1 nothing happens. Otherwise the timestamp is stored before makeNotify runs, so a
        // run that later fails inside makeNotify still counts.
        if (baseRepository.getCacheHour("notifyT") < 1) {
            return
        } else {
            baseRepository.cacheNow("notifyT")
        }
        makeNotify()
    }

    /**
     * Rebuilds the calendar reminders for all projects, not just the current one. Every error is
     * caught and only logged, so a failure never reaches the caller.
     */
    override suspend fun makeNotify() {
        try {
            // Calendar writing is opt-in: any cached value other than "1", including a missing
            // entry, leaves the calendar untouched.
            val calendarOpen = baseRepository.getCache("calendarA") == "1"
            if (!calendarOpen) {
                return
            }
            // Existing events are removed first, so each run replaces the calendar entries rather
            // than adding duplicates beside them.
            CalendarReminderUtils.cleanCalendarEvent(baseRepository.context)
            val date = Date()
            // From yesterday: a "后一天" alarm of yesterday's duty rings today. Times already past
            // are dropped below.
            val yesterday = dateStr(gapDay(date, -1))
            // Reminders therefore reach at most 14 days ahead; a later duty gets an event only
            // once a later run brings it into range.
            val nextTwoWeek = dateStr(gapDay(date, 14))
            val alarmItems = mutableListOf<NotifyInfo>()
            //输出所有闹钟内容
            scheduleProjectDao.list().forEach { project ->
                val allWorkList = scheduleWorkDao.listByProject(project.uuid)
                // Closed alarms are dropped here, so a project whose alarms are all closed is
                // skipped before its duties are read.
                val allAlarms = alarmDao.listByProject(project.uuid).filter { it.opened }
                //检查闹钟是否真的有提醒
                if (allAlarms.isEmpty()) {
                    return@forEach
                }
                // Only duties from yesterday to 14 days ahead are turned into calendar events.
                val needDutys = scheduleDutyDao.listByPeriod(project.uuid, yesterday, nextTwoWeek)
                // A duty can carry two works. Each non-empty work uuid is expanded on its own, so
                // one day may yield reminders for both.
                needDutys.forEach { duty ->
                    if (duty.workUuid != "") {
                        // The work list is per project, so a duty pointing at a work outside this
                        // project yields nothing (makeAlarm needs the name).
                        alarmItems.addAll(makeAlarm(allAlarms, duty.workUuid, allWorkList, duty.day))
                    }
                    if (duty.secondWorkUuid != "") {
                        alarmItems.addAll(makeAlarm(allAlarms, duty.secondWorkUuid, allWorkList, duty.day))
                    }
                }
            }
            val nowTime = MyDateTool.toDateTimeString(Date())
            // Date-time strings are compared as plain strings. This is only correct while
            // MyDateTool and makeAlarm use the same zero-padded layout, largest unit first. Each
            // kept item is tagged with notifyBizName before writing.
            val todoAlarmTips =
                alarmItems.filter { it.notifyTime > nowTime }.map { it.copy(bizName = notifyBizName) }
            CalendarReminderUtils.batchAddCalendarEvent(baseRepository.context, todoAlarmTips)
        } catch (e: Exception) {
            mlog("writeCalendarError", e)
        }
    }

    //创建某一天的提醒内容
    fun makeAlarm(
        alarms: List<ScheduleAlarm>,
        workUuid: String,
        works: List<ScheduleWork>,
        day: String,
    ): List<NotifyInfo> {
        val items = mutableListOf<NotifyInfo>()
        // Each alarm bound to this work gives at most one reminder. Its date is the duty day
        // shifted by beforeDay: a value of 1 rings the day after the duty, and -2 rings two days
        // before. Alarms are skipped when the day string is not 10 characters long, or when the
        // work uuid has no match in works.
        alarms.filter { it.workUuid == workUuid }.forEach { alarm ->
            val beforeDayNum = toIntData(alarm.beforeDay)
            val notifyTime = alarm.notifyTime
            val realWorkName = works.firstOrNull { it.uuid == workUuid }?.name
            if (day.length == 10 && realWorkName != null) {
                val notifyDate = gapDay(parseDate(day), beforeDayNum)
                val fullNotifyTime = "${dateStr(notifyDate)} ${notifyTime}"
                // The title joins the alarm's day label with the work name, so the same work with
                // different offsets gets distinct titles.
                val title = alarm.beforeDayName() + realWorkName
                val alarmTime = alarm.alarm
                val remark = alarm.realRemark()
                val info = NotifyInfo(
                    title = title,
                    remark = remark,
                    notifyTime = fullNotifyTime,
                    alarm = alarmTime
                )
                items.add(info)
            }
        }
        return items
    }


    /**
     * Fills nextTime and nextAlertTime on the current project's alarms, looking at duties from
     * yesterday through seven days ahead. Closed alarms are kept and computed too, unlike in
     * makeNotify.
     */
    suspend fun loadCurrentAlarmDataWithNextTime(): List<ScheduleAlarm> {
        // 获取指定日期内的所有值班表，默认为一周内
        val date = Date()
        // From yesterday, as in makeNotify; makeNextAlarm skips times already past.
        val yesterday = dateStr(gapDay(date, -1))
        val nextWeek = dateStr(gapDay(date, 7))
        var allAlarms = listCurrentAlarmData()
        // Every nextTime is blanked first, because makeNextAlarm only fills an empty one;
        // otherwise a stale time from an earlier call would block a new one.
        allAlarms = allAlarms.map {
            it.nextTime = ""
            it
        }
        // With no alarms or no duties in range, the alarms are returned with blank nextTime.
        if (allAlarms.isEmpty()) {
            return allAlarms
        }
        val needDutys = scheduleDutyDao.listByPeriod(getProjectId(), yesterday, nextWeek)
        if (needDutys.isEmpty()) {
            return allAlarms
        }
        val allWorkList = listCurrentWorkData()
        // The first future time found while walking the duties in listByPeriod's order wins. It is
        // the earliest only if that order is by day.
        needDutys.forEach { duty ->
            if (duty.workUuid != "") {
                allAlarms = makeNextAlarm(allAlarms, duty.workUuid, allWorkList, duty.day)
            }
            if (duty.secondWorkUuid != "") {
                allAlarms = makeNextAlarm(allAlarms, duty.secondWorkUuid, allWorkList, duty.day)
            }
        }
        return allAlarms
    }

    //计算某一天的下次提醒时间
    fun makeNextAlarm(
        alarms: List<ScheduleAlarm>,
        workUuid: String,
        works: List<ScheduleWork>,
        day: String,
    ): List<ScheduleAlarm> {
        // Returns the same alarm instances, changed in place, in a new list. Only alarms bound to
        // workUuid are touched, using the same day shift as makeAlarm. A time is written only when
        // it is still in the future and no earlier duty has already set nextTime.
        return alarms.mapIndexed() { _, alarm ->
            alarm.apply {
                if (alarm.workUuid == workUuid) {
                    val beforeDayNum = toIntData(alarm.beforeDay)
                    val notifyTime = alarm.notifyTime
                    val realWorkName = works.firstOrNull { it.uuid == workUuid }?.name
                    if (day.length == 10 && realWorkName != null) {
                        val notifyDate = gapDay(parseDate(day), beforeDayNum)
                        val fullNotifyTime = "${dateStr(notifyDate)} ${notifyTime}"
                        val now = MyDateTool.toDateTimeString(Date())
                        mlog(
                            "notify info:{}, {},{},{},{}",
                            alarm.beforeDay,
                            beforeDayNum,
                            fullNotifyTime,
                            now,
                            alarm.nextTime,
                            MyDateTool.getDayInfo(notifyDate) + " " + notifyTime
                        )
                        if (fullNotifyTime > now && alarm.nextTime == "") {
                            // nextTime carries a readable day label for display; nextAlertTime
                            // keeps the plain date string with the same clock time.
                            alarm.nextTime = MyDateTool.getDayInfo(notifyDate) + " " + notifyTime
                            alarm.nextAlertTime = MyDateTool.toDateString(notifyDate) + " " + notifyTime
                        }
                    }
                }
            }
        }

    }


    /**
     * Snapshots every table across all projects, plus the single config row, into one encrypted
     * payload.
     */
    override suspend fun prepareBackupData(): CloudFile {
        val projects = scheduleProjectDao.list()
        val workList = scheduleWorkDao.list()
        val planList = schedulePlanDao.list()
        val dutyList = scheduleDutyDao.list()
        val alarmList = alarmDao.list()
        val appConfig = configDao.get()
        val backupData = ScheduleBackupData(
            projectList = projects,
            dutyList = dutyList,
            workList = workList,
            planList = planList,
            alarmList = alarmList,
            appConfig = appConfig
        )
        val cloudFile = CloudFile(
            jsonStrContent = backupData.encryptData(),
        )
        // The file size is read from the first CloudFile, then copied into the name. For example,
        // 120 duties and a 3456 size give "120_3456_<millis>.workplan.schedule".
        return cloudFile.copy(
            fileName = "${dutyList.size}_${cloudFile.fileSize()}_${System.currentTimeMillis()}.workplan.${
                bizName.lowercase(Locale.ROOT)
            }",
        )
    }

    /**
     * The backup is taken before any table is cleared, so the returned file holds everything that
     * was removed. Passing its data to writeAll restores it.
     */
    override suspend fun clearAll(): CloudFile {
        val cloudFile = prepareBackupData()
        scheduleProjectDao.clearAll()
        scheduleWorkDao.clearAll()
        schedulePlanDao.clearAll()
        scheduleDutyDao.clearAll()
        alarmDao.clearAll()
        configDao.clearAll()
        return cloudFile
    }

    /**
     * The cast throws if backup data from another module is passed. Rows are inserted one by one
     * with no clearing first, so the effect on existing rows depends on each DAO's insert.
     */
    override suspend fun writeAll(backupData: BaseBackupData) {
        val data = backupData as ScheduleBackupData
        data.projectList.forEach {
            scheduleProjectDao.insert(it)
        }
        data.dutyList.forEach {
            scheduleDutyDao.insert(it)
        }
        data.alarmList.forEach {
            alarmDao.insert(it)
        }
        data.planList.forEach {
            schedulePlanDao.insert(it)
        }
        data.workList.forEach {
            scheduleWorkDao.insert(it)
        }
        configDao.set(data.appConfig)
    }

    /**
     * Only duties count: a store with projects, works or alarms but no duty is still reported as
     * empty.
     */
    override suspend fun isEmpty(): Boolean {
        return scheduleDutyDao.list().isEmpty()
    }

    /**
     * Returns a user-facing message, or the literal "ok" when nothing refers to the work. Checks
     * run in order: duties, then combined works, then periodic plans. Only the first hit is
     * reported.
     */
    suspend fun isWorkUsed(workUuid: String): String {
        if (scheduleDutyDao.findWork(workUuid) > 0) {
            return "该班次已被排班，禁止删除"
        }
        if (scheduleWorkDao.findWork(workUuid) > 0) {
            return "该班次已被用于组合班次，禁止删除"
        }
        if (schedulePlanDao.findWork(workUuid) > 0) {
            return "该班次已被用于周期排班，禁止删除"
        }
        return "ok"
    }


    /**
     * Removes the project row and every work, plan, duty and alarm keyed to its uuid. The shared
     * config is left alone.
     */
    suspend fun deleteByProject(project: ScheduleProject) {
        val uuid = project.uuid
        scheduleProjectDao.delete(project)
        scheduleWorkDao.deleteByProject(uuid)
        schedulePlanDao.deleteByProject(uuid)
        scheduleDutyDao.deleteByProject(uuid)
        alarmDao.deleteByProject(uuid)
    }

    /**
     * Restores one project from a backup that may hold several; rows whose projectUuid differs are
     * ignored, and config is not written.
     */
    suspend fun writeByProject(backupData: ScheduleBackupData, project: ScheduleProject) {
        val uuid = project.uuid
        scheduleProjectDao.insert(project)
        backupData.workList.filter { it.projectUuid == uuid }.forEach {
            scheduleWorkDao.insert(it)
        }
        backupData.planList.filter { it.projectUuid == uuid }.forEach {
            schedulePlanDao.insert(it)
        }
        backupData.dutyList.filter { it.projectUuid == uuid }.forEach {
            scheduleDutyDao.insert(it)
        }
        backupData.alarmList.filter { it.projectUuid == uuid }.forEach {
            alarmDao.insert(it)
        }
    }

    //只添加项目中已经存在的对象
    suspend fun increaseByProject(backupData: ScheduleBackupData, project: ScheduleProject) {
        // The existing ids are read before any insert, so rows added during this call cannot widen
        // the set. Backup rows whose uuid is not already in the project are skipped.
        val uuid = project.uuid
        val workIds = scheduleWorkDao.listByProject(uuid).map { it.uuid }
        val planIds = schedulePlanDao.listByProject(uuid).map { it.uuid }
        val dutyIds = scheduleDutyDao.listByProject(uuid).map { it.uuid }
        val alarmIds = alarmDao.listByProject(uuid).map { it.uuid }

        //只替换对应项目已经存在的班次
        backupData.workList.filter { it.projectUuid == uuid }.forEach {
            if (workIds.contains(it.uuid)) {
                scheduleWorkDao.insert(it)
            }
        }
        backupData.planList.filter { it.projectUuid == uuid }.forEach {
            if (planIds.contains(it.uuid)) {
                schedulePlanDao.insert(it)
            }
        }
        backupData.dutyList.filter { it.projectUuid == uuid }.forEach {
            if (dutyIds.contains(it.uuid)) {
                scheduleDutyDao.insert(it)
            }
        }
        backupData.alarmList.filter { it.projectUuid == uuid }.forEach {
            if (alarmIds.contains(it.uuid)) {
                alarmDao.insert(it)
            }
        }

    }


    /**
     * Runs only on an empty project table: it creates the "default" project and makes it current,
     * so getProjectId-based reads have a project to use.
     */
    suspend fun tryInitProject() {
        val projectList = scheduleProjectDao.list()
        if (projectList.isNotEmpty()) {
            return
        }
        val project = ScheduleProject(uuid = "default",
            name = "默认项目")
        scheduleProjectDao.insert(project)
        setProjectId("default")
    }

    /**
     * The listCurrent methods below all key on getProjectId, so they follow whichever project is
     * currently set.
     */
    suspend fun listCurrentWorkData(): List<ScheduleWork> {
        val value = getProjectId()
        return scheduleWorkDao.listByProject(value)
    }

    suspend fun listCurrentPlanData(): List<SchedulePlan> {
        val value = getProjectId()
        return schedulePlanDao.listByProject(value)
    }

    suspend fun listCurrentAlarmData(): List<ScheduleAlarm> {
        val projectId = getProjectId()
        return alarmDao.listByProject(projectId)
    }

    suspend fun getConfig(): ScheduleConfig {
        return configDao.get()
    }

    /**
     * Builds the widget model for curDate moved by adjustMonth months. For example, -1 shows the
     * previous month and 0 keeps curDate's month.
     */
    suspend fun getWidgetDataModel(curDate: String, adjustMonth: Int = 0): WidgetDataModel {
        val selectDate = MyDateTool.gapMonth(MyDateTool.parseDate(curDate), adjustMonth)
        val widgetDataModel = WidgetDataModel()
        widgetDataModel.date = MyDateTool.toDateString(selectDate)
        widgetDataModel.month = MyDateTool.format(selectDate, "MM月")
        widgetDataModel.year = MyDateTool.format(selectDate, "yyyy年")
        widgetDataModel.day = MyDateTool.format(selectDate, "dd日")
        widgetDataModel.weekName = MyDateTool.getWeekdayName(selectDate)
        val curYear = MyDateTool.getYear(Date())
        val curYearHolidays = baseRepository.fetchHoliday(curYear)
        val config = getConfig()
        // Holidays are hidden only from the month grid when showFestival is off. twoWeeks and
        // holidayMap below always get today's year. The grid gets the shown month's year.
        val selectYear = MyDateTool.getYear(selectDate)
        // Avoids a second fetch when the shown month lies in the current year.
        val monthHolidays = if (selectYear == curYear) curYearHolidays else baseRepository.fetchHoliday(selectYear)
        val holidayMap = ifv(config.showFestival, monthHolidays, emptyMap())
        val infos = MyDateTool.getMonthInfo(selectDate, config.isMondayFirst(), holidayMap, config.fillCalendar)
        widgetDataModel.monthInfos = infos
        val twoWeeks = MyDateTool.getTwoWeekInfo(Date(), config.isMondayFirst(), curYearHolidays)
        widgetDataModel.twoWeeks = twoWeeks
        widgetDataModel.holidayMap = curYearHolidays
        val widgetConfig = baseRepository.getWidgetConfig()
        // The repository's widget config is overwritten with the schedule config's display flags
        // before it is attached.
        widgetConfig.showLunar = config.showLunar
        widgetConfig.showFestival = config.showFestival
        widgetConfig.mondayFirst = config.isMondayFirst()
        widgetConfig.showLine = config.showHLine
        widgetDataModel.widgetConfig = widgetConfig
        val projectId = getProjectId()
        // Duties are loaded from seven days before the month's first day to fourteen days after
        // its last. Days just outside the month therefore also get their duties.
        val start =
            MyDateTool.toDateString(MyDateTool.gap(MyDateTool.getStartDayOfMonth(selectDate), Calendar.DATE, -7))
        val end =
            MyDateTool.toDateString(MyDateTool.gap(MyDateTool.getLastDayOfMonth(selectDate), Calendar.DATE, 14))
        val rangeDate = RangeDate(start, end)
        val dutys = scheduleDutyDao.listByPeriod(projectId, rangeDate.beginDate, rangeDate.endDate)
        // All works of the project are sent, not only those used in range, so any duty's work uuid
        // can be resolved from the model.
        val works = scheduleWorkDao.listByProject(projectId)
        widgetDataModel.dutys = dutys
        widgetDataModel.works = works
        return widgetDataModel
    }


}
