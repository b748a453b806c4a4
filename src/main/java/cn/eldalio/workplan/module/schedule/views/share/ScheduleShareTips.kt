package cn.eldalio.workplan.module.schedule.views.share

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.util.Blank

/**
 * Static hints for importing by share key; both paragraphs use identical styling so they read as
 * one block.
 */
@Composable
fun ScheduleShareTips() {
    Text(
        "如果你在旧手机、iPhone、Android 或未来鸿蒙设备上已经分享过排班数据，把分享秘钥填到这里即可导入。",
        color = MaterialTheme.colorScheme.secondary,
        fontSize = 13.sp,
        lineHeight = 20.sp
    )
    Blank(4.dp)
    Text(
        "导入会新建一个排班项目，不会覆盖当前手机里已有的数据。导入成功后会自动回到首页，并切换到刚导入的项目。",
        color = MaterialTheme.colorScheme.secondary,
        fontSize = 13.sp,
        lineHeight = 20.sp
    )
}
