package cn.eldalio.workplan.module.schedule.views.alarm

import androidx.compose.runtime.Composable
import cn.eldalio.workplan.ui.component.nav.PanelView
import cn.eldalio.workplan.util.Blank

// Help panels explaining how shift reminders work
object ComposableSingletonsScheduleAlarmManageViewKt {
  /**
   * Reminders go through the system calendar because timers set by the app often fail to fire once
   * it is exited or locked.
   */
  internal val lambda1: @Composable () -> Unit = {
      Blank()
      PanelView(
        "关于班次提醒？",
        "由于安卓手机品牌众多，不同手机厂商定制的安卓系统各有差异，会出现部分手机系统对第三方应用的服务做了一定的限制，经过开发者多次试验，如果应用被完全退出，设备锁屏了，App设置的定时提醒在大部分手机设备上都不会触发，这会导致班次提醒显得非常鸡肋，但是系统日历设置的提醒不会出现上面的问题，这是受系统保护的，所以极简排班的提醒将通过系统日历来实现提醒",
      )
      PanelView(
        "检查班次提醒是否生效？",
        "最新版，日程将直接写入系统日历，不再写入自定义的日历（因为有些设备会自动删除自定义日历的日程）",
      )
  }
}
