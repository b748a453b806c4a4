/*
 * Holds one composable lambda for each piece of fixed screen content, and each lambda only calls
 * the composable of the same name. The vals sit in an object and are assigned once, when the
 * object initialises. Every caller therefore passes these same lambda instances instead of writing
 * a new lambda where it is used.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.Composable

/**
 * The screen's fixed composable contents, each named by the place that shows it.
 */
internal object SchedulePhotoImportViewSlots {
  /**
   * Each value is a singleton object, so every read returns the same instance.
   */
  val preRemindTitle: @Composable () -> Unit = { PreRemindTitle() }
  val preRemindText: @Composable () -> Unit = { PreRemindText() }
  val importHelpTitle: @Composable () -> Unit = { ImportHelpTitle() }
  val pickPhotoPrompt: @Composable () -> Unit = { PickPhotoPrompt() }
  val workAdjustHint: @Composable () -> Unit = { WorkAdjustHint() }
  val dutyReplaceHint: @Composable () -> Unit = { DutyReplaceHint() }
  val recognitionStoppedNotice: @Composable () -> Unit = { RecognitionStoppedNotice() }
  /**
   * The six picker focuses below point to objects with the same body.
   */
  val monthPickerFocus: @Composable () -> Unit = { MonthPickerFocus() }
  val hourPickerFocus: @Composable () -> Unit = { HourPickerFocus() }
  val minutePickerFocus: @Composable () -> Unit = { MinutePickerFocus() }
  val fixMonthPickerFocus: @Composable () -> Unit = { FixMonthPickerFocus() }
  val linkPickerFocus: @Composable () -> Unit = { LinkPickerFocus() }
  val dutySelectPickerFocus: @Composable () -> Unit = { DutySelectPickerFocus() }
}
