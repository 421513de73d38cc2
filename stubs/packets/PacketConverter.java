// Stand-in for CameraX's ProcessingInput2Packet processing step.
package packets;

public final class PacketConverter {
    public final int kind;

    public PacketConverter(int kind) {
        this.kind = kind;
    }
}
