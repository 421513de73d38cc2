// Stand-in for the merged session callback CameraX's extension capture mode keeps, chosen by kind (7).
package inventory;

public final class InventoryCallback {
    public final int kind;

    public InventoryCallback(int kind) {
        this.kind = kind;
    }
}
