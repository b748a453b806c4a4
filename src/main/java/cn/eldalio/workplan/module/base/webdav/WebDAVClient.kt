/*
 * Talks to a WebDAV server over OkHttp for the backup screens. call builds a request with Basic
 * credentials and runs it synchronously. ok closes the response and turns a non-success status
 * into an IOException before the body is read. list turns a PROPFIND reply into BasicCloudData
 * entries whose path is the full file URL, and download and delete take that URL back.
 */
package cn.eldalio.workplan.module.base.webdav

import cn.eldalio.workplan.hilt.AppModule
import cn.eldalio.workplan.main.base.model.BasicCloudData
import cn.eldalio.workplan.module.base.model.WebDAVUser
import cn.eldalio.workplan.util.datetimeStr
import java.io.IOException
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.w3c.dom.Element

/**
 * The WebDAV calls behind backups (blocking; call them off the main thread). Backups live in the
 * folder [FOLDER] under the account's url. A failed call throws IOException.
 */
object WebDAVClient {
    const val FOLDER = "workplan/"

    /** The app's OkHttp client, as AppModule provides it. */
    val client: OkHttpClient by lazy { AppModule.provideOkHttpClient() }

    /**
     * For a url with surrounding spaces and ending in "/dav//", trimming gives a result ending in
     * "/dav/workplan/", with exactly one slash before the folder.
     */
    fun folder(user: WebDAVUser): String = user.url.trim().trimEnd('/') + "/" + FOLDER

    /**
     * apply runs the caller's block after Authorization is set, so the block chooses the method
     * and can add headers such as Depth. The caller must close the returned Response.
     */
    private fun call(user: WebDAVUser, url: String, build: Request.Builder.() -> Unit): Response =
        client.newCall(
            Request.Builder().url(url)
                .header("Authorization", Credentials.basic(user.username, user.password, Charsets.UTF_8))
                .apply(build).build()
        ).execute()

    /**
     * use closes the response even when the status check throws. Example: a 401 on upload becomes
     * the message "upload: HTTP 401".
     */
    private fun <T> Response.ok(what: String, body: (Response) -> T): T = use {
        if (!it.isSuccessful) throw IOException("$what: HTTP ${it.code}")
        body(it)
    }

    /** True when the account's url answers a PROPFIND with these credentials. */
    fun check(user: WebDAVUser): Boolean = runCatching {
        // Only the account url itself is probed, with Depth 0, and any exception counts as false.
        call(user, user.url.trim()) { method("PROPFIND", "".toRequestBody()); header("Depth", "0") }.use { it.isSuccessful }
    }.getOrDefault(false)

    /** The files in the backup folder, newest first; an absent folder lists nothing. */
    fun list(user: WebDAVUser): List<BasicCloudData> {
        val folder = folder(user)
        val xml = call(user, folder) { method("PROPFIND", "".toRequestBody()); header("Depth", "1") }.use {
            // This return leaves list itself, not just the lambda, and use still closes the
            // response.
            if (it.code == 404) return emptyList()
            if (!it.isSuccessful) throw IOException("list: HTTP ${it.code}")
            it.body!!.byteStream().use { s ->
                DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder().parse(s)
            }
        }
        val responses = xml.getElementsByTagNameNS("DAV:", "response")
        // Entries that hold a DAV collection element, such as the folder itself, are dropped, so
        // only files remain.
        return (0 until responses.length).map { responses.item(it) as Element }
            .filter { it.getElementsByTagNameNS("DAV:", "collection").length == 0 }
            .map { r ->
                fun prop(name: String) = r.getElementsByTagNameNS("DAV:", name).item(0)?.textContent?.trim() ?: ""
                // href is often a path from the server root. Resolving it against the folder URL
                // gives a full URL that download and delete can call.
                val url = URI(folder).resolve(prop("href")).toString()
                // A date that is missing or cannot be parsed becomes Date(0) instead of failing
                // the whole listing.
                val modified = runCatching { httpDate().parse(prop("getlastmodified"))!! }.getOrDefault(Date(0))
                BasicCloudData(
                    name = java.net.URLDecoder.decode(url.substringAfterLast('/'), "UTF-8"),
                    path = url,
                    size = prop("getcontentlength").toLongOrNull() ?: 0,
                    time = datetimeStr(modified)
                )
            }
            .sortedByDescending { it.time }
    }

    /**
     * Each call makes a new formatter, because SimpleDateFormat is not thread-safe. Locale.US
     * keeps English day and month names parsable whatever the device locale is.
     */
    private fun httpDate() = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)

    /** Writes the file into the backup folder, creating the folder when the server lacks it. */
    fun upload(user: WebDAVUser, fileName: String, content: String) {
        val url = folder(user) + fileName
        val put = { call(user, url) { put(content.toRequestBody()) } }
        val first = put()
        // A 404 or 409 on PUT is taken to mean the folder is missing. The first response is
        // closed, the folder is made with MKCOL, and the PUT is sent once more.
        if (first.code == 404 || first.code == 409) {
            first.close()
            call(user, folder(user)) { method("MKCOL", null) }.ok("mkcol") {}
            put().ok("upload") {}
        } else {
            first.ok("upload") {}
        }
    }

    fun download(user: WebDAVUser, url: String): String = call(user, url) { get() }.ok("download") { it.body!!.string() }

    fun delete(user: WebDAVUser, url: String) = call(user, url) { delete() }.ok("delete") {}
}
