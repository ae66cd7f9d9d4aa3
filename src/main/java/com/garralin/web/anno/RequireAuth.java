/*
 * Method annotation kept at runtime so reflection can read it; value holds optional strings and is
 * empty by default.
 */
package com.garralin.web.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需要身份认证标记
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequireAuth {
    String[] value() default {};
}
