/*
 * Declares the suspend operations on stored WebDAV accounts. WebDAVUserViewModel lists, saves,
 * promotes and deletes accounts through them, and relies on insert to keep only one master.
 */
package cn.eldalio.workplan.module.base.dao

import cn.eldalio.workplan.module.base.model.WebDAVUser

/**
 * WebDAV accounts. Not a Room table: BaseModule keeps the list as JSON in the app DataStore.
 */
interface WebDAVUserDao {
    /** The master account, else the first one, else null. */
    suspend fun getMasterOne(): WebDAVUser?

    suspend fun list(): List<WebDAVUser>

    /** Inserts, or replaces the account with the same uuid; a master account makes the others plain. */
    suspend fun insert(user: WebDAVUser)

    suspend fun delete(user: WebDAVUser)
}
