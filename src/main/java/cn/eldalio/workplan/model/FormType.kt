/*
 * Compares the stored type string against known actions. delete() and sort() build the two
 * predefined forms, while any other string names a form that is checked with isForm().
 */
package cn.eldalio.workplan.model

// Which form or dialog a screen shows; "" shows none.
data class FormType(val type: String = "") {
    val isDelete: Boolean get() = type == Action.DELETE

    fun isForm(t: String): Boolean = type == t

    fun isSort(): Boolean = type == Action.SORT

    object Action {
        const val DELETE = "delete"
        const val SORT = "sort"
    }

    companion object {
        fun delete() = FormType(Action.DELETE)
        fun sort() = FormType(Action.SORT)
    }
}
