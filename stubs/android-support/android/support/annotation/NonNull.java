// Stand-in for the Android Support Library's @NonNull: marks a value that is never null (no checks made).
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
