package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.Composable

/**
 * Numbered lambdas do not follow the object suffixes; for example lambda2 is Kt6 and lambda10 is
 * Kt2.
 */
internal object ComposableSingletonsSchedulePhotoImportViewKt {
  /**
   * Each value is a singleton object, so every read returns the same instance.
   */
  val lambda1: @Composable () -> Unit = { ComposableSingletonsSchedulePhotoImportViewKt1() }
  val lambda2: @Composable () -> Unit = { ComposableSingletonsSchedulePhotoImportViewKt6() }
  val lambda3: @Composable () -> Unit = { ComposableSingletonsSchedulePhotoImportViewKt7() }
  val lambda4: @Composable () -> Unit = { ComposableSingletonsSchedulePhotoImportViewKt8() }
  val lambda5: @Composable () -> Unit = { ComposableSingletonsSchedulePhotoImportViewKt9() }
  val lambda6: @Composable () -> Unit = { ComposableSingletonsSchedulePhotoImportViewKt10() }
  val lambda7: @Composable () -> Unit = { ComposableSingletonsSchedulePhotoImportViewKt11() }
  /**
   * lambda8 through lambda13 all point to objects with the same picker-focus body.
   */
  val lambda8: @Composable () -> Unit = { ComposableSingletonsSchedulePhotoImportViewKt12() }
  val lambda9: @Composable () -> Unit = { ComposableSingletonsSchedulePhotoImportViewKt13() }
  val lambda10: @Composable () -> Unit = { ComposableSingletonsSchedulePhotoImportViewKt2() }
  val lambda11: @Composable () -> Unit = { ComposableSingletonsSchedulePhotoImportViewKt3() }
  val lambda12: @Composable () -> Unit = { ComposableSingletonsSchedulePhotoImportViewKt4() }
  val lambda13: @Composable () -> Unit = { ComposableSingletonsSchedulePhotoImportViewKt5() }
}
