/*
 * Tests the widget configuration view model: a custom background saved from a cropped picture, and
 * the photo picker's search and download. The view model is built once for each test by its
 * generated factory over the shared repository and schedule service. Native graphics mode lets
 * bitmaps be encoded, decoded and scaled with real pixel values, which the colour and size checks
 * need.
 */
package cn.eldalio.workplan.widget

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import cn.eldalio.workplan.TestEnv
import cn.eldalio.workplan.widget.config.WidgetConfigFlagUpdate
import cn.eldalio.workplan.widget.config.WidgetConfigViewModel_Factory
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The widget config page's view model: saving a custom background, and the Unsplash picker's search. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetConfigTest {
    private val env = TestEnv()
    private val viewModel = WidgetConfigViewModel_Factory.newInstance(env.repository, env.scheduleService)

    @Test
    fun savedCustomBackgroundIsWhatTheWidgetsDraw() {
        // The page has loaded once its preview carries a date.
        TestEnv.waitFor("the page's data") { viewModel.previewData.date != "" }
        // the crop's result, as UCrop writes it into the store's file
        val picked = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(20, 90, 160)) }
        WidgetBackgroundStore.bgFile(env.context).outputStream().use { picked.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Invoked with true, which switches the custom background on.
        WidgetConfigFlagUpdate(viewModel)(true)
        viewModel.save()
        TestEnv.waitFor("the saved config") { runBlocking { env.repository.getWidgetConfig().useCustomBg } }
        // the widgets render from the data the receivers build, and draw the stored background scaled down
        val data = runBlocking { viewModel.scheduleService.getWidgetDataModel("2026-11-20", 0) }
        assertTrue(data.widgetConfig.useCustomBg)
        // Loads the stored background for a width of 400. The 1080 px picture comes back between
        // 400 and 799 px wide, never smaller than asked.
        val drawn = WidgetBackgroundStore.loadBitmap(env.context, 400)!!
        assertTrue(drawn.width in 400 until 800)
        assertEquals(Color.rgb(20, 90, 160), drawn.getPixel(drawn.width / 2, drawn.height / 2))
    }

    @Test
    fun unsplashPickerListsTheStandInsMatches() = runBlocking {
        val photos = UnsplashService.search("海洋")
        assertEquals(listOf("sea-deep", "sea-shallow"), photos.map { it.id })
        // A keyword with no match returns an empty list, not null.
        assertEquals(emptyList<UnsplashPhoto>(), UnsplashService.search("没有这个词"))
        val thumb = UnsplashService.loadThumb(photos[0])!!
        assertEquals(Color.parseColor("#1C4587"), thumb.getPixel(0, 0))
        // picking one downloads the full image for the crop
        var file: File? = null
        // The download finishes in the background and hands over the temporary file through the
        // callback.
        viewModel.downloadUnsplashToTemp(photos[0]) { file = it }
        TestEnv.waitFor("the download") { file != null }
        // The full picture, 1080 px wide, rather than the thumbnail.
        assertEquals(1080, file!!.inputStream().use { BitmapFactory.decodeStream(it) }.width)
    }
}
