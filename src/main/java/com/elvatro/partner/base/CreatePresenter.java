/*
 * Runtime-retained class annotation that lists the presenter classes an Activity or Fragment
 * depends on, so they can be read by reflection.
 */
package com.elvatro.partner.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 如果我们想让Activity/Fragment管理相关的Presenter/Model【1个或多个】
 * 只需要在Activity/Fragment类的定义处使用 CreatePresenter注解，并设置要依赖的类即可
 *
 * example:
 * @CreatePresenter(presenter = {XPresenter.class,XPresenter2.class})
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    /**
     * Defaults to an empty array, so the bare annotation names no presenters.
     */
    Class<?>[] presenter() default {};
}
