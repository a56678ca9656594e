// Stand-in for eu.inmite.android.lib.validations.form.callback.ValidationCallback: told of the
// first field that failed.
package eu.inmite.android.lib.validations.form.callback;

import android.widget.TextView;

public interface ValidationCallback {

    void validationFailed(TextView view, int messageId);
}
