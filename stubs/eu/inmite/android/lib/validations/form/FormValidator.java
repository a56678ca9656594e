// Stand-in for eu.inmite.android.lib.validations.form.FormValidator: checks the @NotEmpty view
// fields of an activity or fragment in their order and reports the first empty one.
package eu.inmite.android.lib.validations.form;

import android.widget.TextView;

import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.ValidationCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FormValidator {

    public static boolean validate(Object target, ValidationCallback callback) {
        List<Field> fields = new ArrayList<>();
        for (Field field : target.getClass().getDeclaredFields()) {
            // Only @NotEmpty fields are checked here, while the real validator also applies the
            // library's other rule annotations.
            if (field.isAnnotationPresent(NotEmpty.class)) {
                fields.add(field);
            }
        }
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return Integer.compare(order(a), order(b));
            }
        });
        for (Field field : fields) {
            TextView view;
            try {
                field.setAccessible(true);
                view = (TextView) field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (view != null && view.getText().toString().trim().isEmpty()) {
                callback.validationFailed(view, field.getAnnotation(NotEmpty.class).messageId());
                return false;
            }
        }
        return true;
    }

    private static int order(Field field) {
        return field.getAnnotation(NotEmpty.class).order();
    }
}
