package com.elvatro.partner.base;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates the presenters named by the @CreatePresenter annotation of an activity or fragment and
 * assigns them to its @PresenterVariable fields. Presenters keep the order of the annotation, so
 * getPresenter(0) is the first class listed.
 */
public class PresenterProviders {
    private final List<BasePresenter> mPresenters = new ArrayList<>();

    private PresenterProviders() {
    }

    /**
     * The annotation is looked up on the view's class and then its superclasses, the nearest one
     * wins. A @PresenterVariable field, declared in the class or any superclass, receives the
     * created presenter its type accepts; a field no created presenter fits is left as it is (the
     * base screens create those presenters themselves).
     */
    public static PresenterProviders inject(Object view) {
        PresenterProviders providers = new PresenterProviders();
        CreatePresenter createPresenter = null;
        for (Class<?> c = view.getClass(); c != null && createPresenter == null; c = c.getSuperclass()) {
            createPresenter = c.getAnnotation(CreatePresenter.class);
        }
        if (createPresenter != null) {
            for (Class<?> presenterClass : createPresenter.presenter()) {
                try {
                    providers.mPresenters.add((BasePresenter) presenterClass.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create presenter " + presenterClass.getName(), e);
                }
            }
        }
        for (Class<?> c = view.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(PresenterVariable.class) == null) {
                    continue;
                }
                for (BasePresenter presenter : providers.mPresenters) {
                    if (field.getType().isInstance(presenter)) {
                        try {
                            field.setAccessible(true);
                            field.set(view, presenter);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException("Cannot set presenter field " + field.getName(), e);
                        }
                        break;
                    }
                }
            }
        }
        return providers;
    }

    /**
     * The presenter at index in the order of the @CreatePresenter list.
     */
    @SuppressWarnings("unchecked")
    public <P extends BasePresenter> P getPresenter(int index) {
        return (P) mPresenters.get(index);
    }

    List<BasePresenter> getPresenters() {
        return mPresenters;
    }
}
