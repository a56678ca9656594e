// Stand-in for android-form-edittext-validations' @NotEmpty (eu.inmite.android.lib.validations.form).
package eu.inmite.android.lib.validations.form.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotEmpty {

    int messageId() default 0;

    int order() default 1000;
}
