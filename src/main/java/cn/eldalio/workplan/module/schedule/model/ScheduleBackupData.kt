/*
 * Packs the schedule lists and app config into one backup that is serialized to JSON and then
 * encrypted; parse reverses encryptData by decrypting and then parsing back.
 */
package cn.eldalio.workplan.module.schedule.model

import cn.eldalio.workplan.module.base.dto.BaseBackupData
import cn.eldalio.workplan.util.MyEncryptTool
import com.alibaba.fastjson2.JSON

data class ScheduleBackupData(
    var projectList:List<ScheduleProject> = listOf(),
    var dutyList:List<ScheduleDuty> = listOf(),
    var workList:List<ScheduleWork> = listOf(),
    var planList:List<SchedulePlan> = listOf(),
    var alarmList:List<ScheduleAlarm> = listOf(),
    var appConfig:ScheduleConfig = ScheduleConfig()
):BaseBackupData() {

    /**
     * 以字符串形式返回加密数据
     */
    fun encryptData():String = MyEncryptTool.encrypt(JSON.toJSONString(this))

    /**
     * parse casts its argument to String, so any other type throws ClassCastException before
     * decryption.
     */
    companion object {
        /** 将加密的字符串解析为ScheduleBackupData对象  */
        fun parse(data: Any):ScheduleBackupData = JSON.parseObject(
            MyEncryptTool.decrypt(data as String),
            ScheduleBackupData::class.java
        )
    }
}
