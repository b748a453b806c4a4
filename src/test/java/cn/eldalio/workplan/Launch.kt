/*
 * Drives one launch as a capture tool rather than an assertion test. It starts the stub server and
 * launches MainActivity with an optional route. It can tap consent and wait for the cover to lift,
 * then draws the decor view and collects the semantics texts. Its only inputs are the route and
 * agree system properties.
 */
package cn.eldalio.workplan

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.eldalio.workplan.main.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): runs MainActivity through HiltApplication under Robolectric with the stand-in server,
 * opens -Droute=<route> through the launch intent's target_route, agrees to the first-run dialog when
 * -Dagree=true, and writes target/launch/<route>.png (the window) and <route>.txt (its visible texts).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp-xxhdpi")
class Launch {
    companion object {
        /**
         * StartTest also waits for this text to disappear to know that consent has been handled.
         */
        const val PRIVACY_COVER = "请先阅读并同意隐私政策"
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // Touching the lazy property starts the stub server and sets the server property before
        // MainActivity is launched.
        TestEnv.server
        val route = System.getProperty("route").orEmpty()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        // Without -Droute, no extra is added and the file name falls back to home.
        if (route.isNotEmpty()) intent.putExtra("target_route", route)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            compose.waitForIdle()
            if (System.getProperty("agree") == "true") {
                // Taps the first node with that text; indexing fails when none is shown.
                compose.onAllNodesWithText("同意")[0].performClick()
                // registering runs on the app's own coroutines; the privacy cover lifts when it is done
                compose.waitUntil(10_000) { compose.onAllNodesWithText(PRIVACY_COVER).fetchSemanticsNodes().isEmpty() }
            }
            val name = route.ifEmpty { "home" }
            val dir = File("target/launch").apply { mkdirs() }
            scenario.onActivity { activity ->
                val decor = activity.window.decorView
                // The decor view must already be laid out, because Bitmap.createBitmap rejects a
                // zero width or height.
                val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
                decor.draw(Canvas(bmp))
                File(dir, "$name.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // generateSequence walks each root's tree level by level and ends when a level has no
            // children, so every node is visited once; nodes without Text are dropped, and
            // multi-part texts are joined with spaces.
            val texts = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
                generateSequence(listOf(root)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten()
                    .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
            }
            File(dir, "$name.txt").writeText(texts.joinToString("\n"))
            println("Launch wrote ${File(dir, "$name.png").absolutePath} and $name.txt")
        }
    }
}
