// Stand-in for CameraX's Quirks under the shrunk name the code uses: f is get(quirkClass).
package E;

import java.util.List;

public final class T0_2 {
    private final List<?> quirks;

    public T0_2(List<?> quirks) {
        this.quirks = quirks;
    }

    public Object f(Class<?> quirkClass) {
        for (Object quirk : quirks) {
            if (quirk.getClass() == quirkClass) return quirk;
        }
        return null;
    }
}
