package com.welmenix.sursoft.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * desc   : 网络检测注解（标在需要网络的方法上）
 *
 * A marker only: nothing weaves it here, so the annotated method runs without a network check.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface CheckNet {
}
