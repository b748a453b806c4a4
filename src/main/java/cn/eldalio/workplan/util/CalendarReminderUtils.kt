/*
 * Mirrors app reminders into the system calendar through the CalendarContract content provider.
 * Both public calls first check WRITE_CALENDAR and return silently without it.
 * batchAddCalendarEvent finds or creates the calendar for each item's bizName, inserts a timed
 * event, and adds an alert reminder when alarm is set. cleanCalendarEvent deletes the events in
 * every calendar matched by the account query but keeps the calendars themselves.
 */
package cn.eldalio.workplan.util

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract.ACCOUNT_TYPE_LOCAL
import android.provider.CalendarContract.CALLER_IS_SYNCADAPTER
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import cn.eldalio.workplan.main.base.model.NotifyInfo
import java.util.TimeZone

/**
 * Writes reminders into the system calendar, into local calendars the app owns (one per bizName,
 * under the account "workplan"), so a cleanup deletes only the app's own events.
 */
object CalendarReminderUtils {
    /**
     * Used as the account name, the owner account, and the calendar name for items without a
     * bizName.
     */
    private const val ACCOUNT = "workplan"

    private fun allowed(ctx: Context) =
        ctx.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED

    /** Ids of the app's calendars, or of the one named [name]. */
    private fun calendarIds(ctx: Context, name: String? = null): List<Long> {
        val ids = mutableListOf<Long>()
        // The name clause is appended only when a name is given. listOfNotNull drops a null name,
        // so the arguments match the placeholders: two without a name, three with one.
        val where = "${Calendars.ACCOUNT_NAME} = ? AND ${Calendars.ACCOUNT_TYPE} = ?" + if (name != null) " AND ${Calendars.NAME} = ?" else ""
        // A null cursor yields an empty list, and use closes the cursor.
        ctx.contentResolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), where,
            listOfNotNull(ACCOUNT, ACCOUNT_TYPE_LOCAL, name).toTypedArray(), null)?.use {
            while (it.moveToNext()) ids.add(it.getLong(0))
        }
        return ids
    }

    private fun calendarId(ctx: Context, name: String): Long {
        // An existing calendar with this name is reused, so repeated batches don't create
        // duplicates.
        calendarIds(ctx, name).firstOrNull()?.let { return it }
        val values = ContentValues().apply {
            put(Calendars.NAME, name)
            put(Calendars.ACCOUNT_NAME, ACCOUNT)
            put(Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE_LOCAL)
            put(Calendars.CALENDAR_DISPLAY_NAME, "排班提醒")
            put(Calendars.OWNER_ACCOUNT, ACCOUNT)
            put(Calendars.VISIBLE, 1)
            put(Calendars.SYNC_EVENTS, 1)
            // The same ARGB value as themeColor, narrowed from Long to a signed Int.
            put(Calendars.CALENDAR_COLOR, 0xFF55BB8A.toInt())
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
            put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        // Calendars can only be inserted as a sync adapter, and the provider requires that call to
        // carry the account name and type as query parameters.
        val uri = Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT)
            .appendQueryParameter(Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE_LOCAL).build()
        // -1 signals a failed insert.
        return ctx.contentResolver.insert(uri, values)?.let { ContentUris.parseId(it) } ?: -1L
    }

    /** Deletes every event in the app's own calendars. */
    fun cleanCalendarEvent(ctx: Context) {
        if (!allowed(ctx)) return
        calendarIds(ctx).forEach {
            ctx.contentResolver.delete(Events.CONTENT_URI, "${Events.CALENDAR_ID} = ?", arrayOf(it.toString()))
        }
    }

    /** Adds one 30-minute event per item at its notifyTime ("yyyy-MM-dd HH:mm"), with an alert when alarm is set. */
    fun batchAddCalendarEvent(ctx: Context, items: List<NotifyInfo>) {
        if (!allowed(ctx)) return
        // calendarId runs per item, so each item queries the provider again.
        items.forEach { item ->
            val calendar = calendarId(ctx, item.bizName.ifEmpty { ACCOUNT })
            // This plain return leaves batchAddCalendarEvent itself, so a failed calendar lookup
            // stops all remaining items. The return@forEach below skips only one item.
            if (calendar < 0) return
            val start = MyDateTool.parseShortDateTimeString(item.notifyTime).time
            val event = ContentValues().apply {
                put(Events.CALENDAR_ID, calendar)
                put(Events.TITLE, item.title)
                put(Events.DESCRIPTION, item.remark)
                put(Events.DTSTART, start)
                // Every event lasts 30 minutes: 30 × 60 × 1000 = 1,800,000 ms after the start.
                put(Events.DTEND, start + 30 * 60 * 1000)
                // The provider requires a time zone for timed events.
                put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                put(Events.HAS_ALARM, if (item.alarm) 1 else 0)
            }
            val eventId = ctx.contentResolver.insert(Events.CONTENT_URI, event)?.let { ContentUris.parseId(it) } ?: return@forEach
            if (item.alarm) {
                ctx.contentResolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
                    put(Reminders.EVENT_ID, eventId)
                    // Zero minutes fires the alert at the event's start.
                    put(Reminders.MINUTES, 0)
                    put(Reminders.METHOD, Reminders.METHOD_ALERT)
                })
            }
        }
    }
}
