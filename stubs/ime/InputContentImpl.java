// Stand-in for androidx.core's InputContentInfoCompat implementation interface.
package ime;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Declares no releasePermission, unlike androidx's interface.
 */
public interface InputContentImpl {
    void requestPermission();

    Object unwrap();

    ClipDescription getDescription();

    Uri getContentUri();

    Uri getLinkUri();
}
