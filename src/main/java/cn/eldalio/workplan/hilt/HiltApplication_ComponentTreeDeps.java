/*
 * Empty final class with no members, carrying no state or behaviour of its own.
 */
package cn.eldalio.workplan.hilt;

public final class HiltApplication_ComponentTreeDeps {
}
