/*
 * Feeds a 64-byte photo file to PhotoImportService, waits for its phase to settle, and checks the
 * parsed works and duties. It then calls parseRecognizeResult directly on JSON that gives a
 * month-day date.
 */
package cn.eldalio.workplan

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The photo recognition round trip (status, then multipart upload) through the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhotoImportServiceTest {
    @Test
    fun statusAndRecognitionAreParsedIntoAResult() = runBlocking {
        val env = TestEnv()
        val service = env.photoImportService
        // The file holds bytes 0 through 63; only its path is handed to the service.
        val photo = File(env.context.cacheDir, "roster.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        service.imagePath = photo.path
        service.startRecognition("2026-11", "", false, false)
        // Polls until the phase reaches either of its two final values.
        TestEnv.waitFor("recognition") { service.phase == "done" || service.phase == "error" }
        // errorMsg is the assertion message, so a failed run reports the service's own error.
        assertEquals(service.errorMsg, "done", service.phase)
        val data = service.resultData!!
        assertEquals(listOf("早班", "晚班", "休息"), data.works.map { it.name })
        assertEquals(30, data.dutys.size)
        assertEquals("2026-11-03" to "晚班", data.dutys[2].day to data.dutys[2].workName)
        assertEquals(3, service.failCnt)
        // month-day without a year takes the year of the month asked for
        val monthDay = service.parseRecognizeResult("""{"schedule": [{"date": "11-3", "shift": "早班"}]}""", "2026-11")
        assertEquals(listOf("2026-11-03"), monthDay.dutys.map { it.day })
    }
}
