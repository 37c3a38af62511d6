/*
 * Source-only type annotation whose three elements carry defaults; with SOURCE retention it never
 * reaches the class file, so only compile-time tools can read it.
 */
package app.reveal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stores the default Reveal configurations.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface RevealConfig {
    float factor() default 0.3f;

    int value() default 1;

    int duration() default 300;
}
