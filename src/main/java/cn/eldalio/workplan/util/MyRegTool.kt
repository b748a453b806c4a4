package cn.eldalio.workplan.util

import java.util.regex.Pattern

//简单验证输入、sss@xxx.x的格式
fun isValidEmail(email: String): Boolean {
    val regEx = "^.+@.+\\.[A-Za-z]+\$"
    val pattern = Pattern.compile(regEx)
    val matcher = pattern.matcher(email)
    return matcher.matches()
}
