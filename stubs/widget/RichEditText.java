// Stand-in for androidx.appcompat's AppCompatEditText: an EditText.
package widget;

import android.content.Context;
import android.widget.EditText;

public class RichEditText extends EditText {
    public RichEditText(Context context) {
        super(context);
    }
}
