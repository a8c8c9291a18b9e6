// Stand-in for the Android Support Library's @RequiresApi: names the lowest API level the element needs.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RequiresApi {
    int api() default 1;
}
