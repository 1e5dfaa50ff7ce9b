// Stand-in for the AppMetrica annotation com.yandex.metrica.DoNotInline: a marker only.
package com.yandex.metrica;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface DoNotInline {
}
