/*
 * Wraps a photo search reply. results is empty unless set.
 */
package cn.eldalio.workplan.widget

data class UnsplashSearchResponse(
    var results: List<UnsplashPhoto> = emptyList(),
)
