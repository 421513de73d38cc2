package modules;

/**
 * The Kotlin companion object of InventoryShareModule; it has no members.
 */
public final class ModuleCompanion {
}
