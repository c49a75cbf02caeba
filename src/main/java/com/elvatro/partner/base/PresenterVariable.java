package com.elvatro.partner.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记Activity/Fragment中的Presenter字段
 * example:
 * @PresenterVariable
 * XPresenter mPresenter;
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PresenterVariable {
}
