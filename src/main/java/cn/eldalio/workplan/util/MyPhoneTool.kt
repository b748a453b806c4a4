/*
 * Reads device and locale details from Build and Locale, each getter returning an empty string
 * instead of throwing.
 */
package cn.eldalio.workplan.util

import android.os.Build
import java.util.Locale

object MyPhoneTool {

    // 设备名
    fun getDeviceName(): String {
        return try {
            Build.DEVICE
        } catch (e: Exception) {
            ""
        }
    }
    // 当前手机产品的型号
    fun getModelName(): String {
        return try {
            Build.MODEL
        } catch (e: Exception) {
            ""
        }
    }
    // 安卓系统版本
    fun getSystemVersion(): String {
        return try {
            Build.VERSION.RELEASE
        } catch (e: Exception) {
            ""
        }
    }
    // 手机品牌
    fun getBrand(): String {
        return try {
            Build.BRAND
        } catch (e: Exception) {
            ""
        }
    }
    // 厂商名
    fun getManufacturer(): String {
        return try {
            Build.MANUFACTURER
        } catch (e: Exception) {
            ""
        }
    }
    // SDK版本
    fun getSDKVersion(): String {
        return try {
            // Returns the SDK level as the string field Build.VERSION.SDK, not as an integer.
            Build.VERSION.SDK
        } catch (e: Exception) {
            ""
        }
    }
    // 本地语言的简写，如zh，en
    fun getSystemLanguage(): String {
        return try {
            Locale.getDefault().language
        } catch (e: Exception) {
            ""
        }
    }
    // 支持的列表语言
    fun getSystemLanguageList(): Array<Locale?> {
        // Unlike the other getters, this one has no try/catch fallback.
        return Locale.getAvailableLocales()
    }
    // did：品牌+型号+系统版本+SDK版本拼接
    fun getDid(): String {
        // Joins the four getter results with no separator, so a getter that failed just adds an
        // empty string.
        return getBrand() + getModelName() + getSystemVersion() + getSDKVersion()
    }
}
