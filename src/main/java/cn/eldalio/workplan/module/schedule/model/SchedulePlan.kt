/*
 * Holds one schedule plan, whose config field stores its shifts as a JSON array; isValid returns
 * an error message or "ok", and fetchPlans parses config into ScheduleWork objects.
 */
package cn.eldalio.workplan.module.schedule.model

import cn.eldalio.workplan.util.SelectDO
import com.alibaba.fastjson2.JSON

/**
 * 方案配置
 */
data class SchedulePlan (
    var uuid: String = "",
    var name: String = "",
    var userId: String = "",
    var gmtBegin: String = "",
    var gmtEnd: String = "",
    var remark: String = "",
    var theme: String = "",
    var projectUuid: String = "",
    var config: String = "", //班次配置，json格式
    var ordinal: Int = 0,
    var state: Int = 0,
    var gmtCreate: String = "",
    var extField1: String = "",
    var extField2: String = "",
    var extField3: String = "",
    var cc: Int = 0,
    var cid: String = ""
) {

    fun isAdd(): Boolean {
        // An empty uuid marks a plan not yet saved, so it counts as an add.
        return uuid == ""
    }

    fun toSelect(): SelectDO {
        return SelectDO(name, uuid)
    }

    /**
     * 验证数据有效性
     */
    fun isValid(): String{
        if (this.name == "")
            return "名称不能为空"
        // "[]" is an empty JSON array, so it also means no shift was chosen.
        if (this.config == "" || config == "[]")
            return "至少选择一个班次来轮班"
        return "ok"
    }

    fun fetchPlans(): List<ScheduleWork>{
        // An empty config returns an empty list without being parsed.
        if (config == "")
            return listOf()
        return JSON.parseArray(config, ScheduleWork::class.java)
    }
}
