package cn.eldalio.workplan.main

/**
 * Compile stand-in (widget branch): the widgets only name MainActivity as the activity a tap opens.
 * The real one is src/main/java/cn/eldalio/workplan/main/MainActivity.kt; when it joins the build this
 * class clashes with it, and this file and the pom's "standin" fileset go.
 */
class MainActivity : androidx.activity.ComponentActivity() {
    // the settings tab (ScheduleSettingView) shows the update notes; same text as the real one
    companion object {
        const val UPDATE_INTRO_MESSAGE: String = "本次更新：\n· 拍照导入排班，识别后可逐日修改再导入\n· 桌面小组件可配置颜色、字体和背景\n· 支持 WebDAV 备份与恢复"
    }
}
