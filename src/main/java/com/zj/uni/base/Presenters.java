/*
 * Walks up an MVP screen's class chain looking for the first generic superclass whose type
 * arguments include a concrete BasePresenter subclass, and instantiates it through its no-argument
 * constructor.
 */
package com.zj.uni.base;

import com.zj.uni.support.mvp.BasePresenter;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the presenter of an MVP screen from the presenter type argument its class gives the
 * MVP base (e.g. MVPBaseFragment&lt;XContract.View, XPresenter&gt; makes an XPresenter).
 */
final class Presenters {
    private Presenters() {
    }

    @SuppressWarnings("unchecked")
    static <T> T create(Class<?> viewClass) {
        // Starting at the screen itself lets a plain subclass such as YFragment extends XFragment
        // still resolve, because YFragment's superclass is not parameterized and the loop moves up
        // to XFragment.
        for (Class<?> c = viewClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // A generic presenter like P<Foo> is reduced to its raw class; type variables are
                // not Class objects and are skipped.
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)
                        && !((Class<?>) arg).isInterface() && !Modifier.isAbstract(((Class<?>) arg).getModifiers())) {
                    try {
                        return (T) ((Class<?>) arg).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create presenter " + arg, e);
                    }
                }
            }
        }
        throw new IllegalStateException("No presenter type argument on " + viewClass.getName());
    }
}
