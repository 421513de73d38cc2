// Stand-in for the memberless Kotlin companion object of InventoryShareModule under the name the code uses.
package modules;

public final class ModuleCompanion {
}
