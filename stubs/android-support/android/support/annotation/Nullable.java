// Stand-in for the Android Support Library's @Nullable: marks a value that may be null (no checks made).
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
