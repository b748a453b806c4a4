/*
 * One Unsplash photo. Its helpers return the small or regular URL, or an empty string.
 */
package cn.eldalio.workplan.widget

data class UnsplashPhoto(
    var id: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var urls: UnsplashPhotoUrls? = null,
) {
    fun thumbUrl(): String = urls?.small ?: ""

    fun downloadUrl(): String = urls?.regular ?: ""
}
