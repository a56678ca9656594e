// Stand-in for eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback: shows the
// message as the failed view's error and focuses it.
package eu.inmite.android.lib.validations.form.callback;

import android.content.Context;
import android.widget.TextView;

public class SimpleErrorPopupCallback implements ValidationCallback {

    private final Context context;

    public SimpleErrorPopupCallback(Context context) {
        this.context = context;
    }

    @Override
    public void validationFailed(TextView view, int messageId) {
        view.setError(context.getString(messageId));
        view.requestFocus();
    }
}
