/*
 * Image URLs for a photo. Either one may be null.
 */
package cn.eldalio.workplan.widget

data class UnsplashPhotoUrls(
    var small: String? = null,
    var regular: String? = null,
)
