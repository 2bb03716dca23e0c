/*
 * Annotation visible at run time that carries a string value and optional alternate strings.
 */
package com.talnetix.iphonegallery;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StringAlias {
  String[] alternate() default {};

  String value();
}
