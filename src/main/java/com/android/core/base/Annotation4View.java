package com.android.core.base;

import android.view.LayoutInflater;
import android.view.View;

import com.android.core.anno.AfterViews;
import com.android.core.anno.BeforeViews;
import com.android.core.anno.Click;
import com.android.core.anno.RootLayout;
import com.android.core.anno.ViewById;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Builds a target's view from its annotations: runs the @BeforeViews methods, inflates the
 * @RootLayout layout through initContainer, fills the @ViewById fields, wires the @Click methods
 * to their views' clicks and runs the @AfterViews methods. Fields and methods of the target's
 * superclasses count too.
 */
public abstract class Annotation4View {

    protected final Object target;
    protected final LayoutInflater layoutInflater;

    public Annotation4View(Object target, LayoutInflater layoutInflater) {
        this.target = target;
        this.layoutInflater = layoutInflater;
    }

    /**
     * Inflates the layout and returns its root.
     */
    public abstract View initContainer(int rootLayoutId);

    /**
     * The root view, or null when the target has no @RootLayout.
     */
    public View prepareViews() {
        invokeAll(BeforeViews.class);
        RootLayout rootLayout = target.getClass().getAnnotation(RootLayout.class);
        if (rootLayout == null) {
            return null;
        }
        View root = initContainer(rootLayout.value());
        try {
            for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ViewById viewById = field.getAnnotation(ViewById.class);
                    if (viewById != null) {
                        field.setAccessible(true);
                        field.set(target, root.findViewById(viewById.value()));
                    }
                }
                for (final Method method : c.getDeclaredMethods()) {
                    Click click = method.getAnnotation(Click.class);
                    if (click != null) {
                        method.setAccessible(true);
                        for (int id : click.value()) {
                            root.findViewById(id).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    invoke(method, v);
                                }
                            });
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        invokeAll(AfterViews.class);
        return root;
    }

    private void invokeAll(Class<? extends Annotation> annotation) {
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(annotation)) {
                    method.setAccessible(true);
                    invoke(method, null);
                }
            }
        }
    }

    /**
     * A method with one parameter gets the clicked view, one without gets nothing.
     */
    private void invoke(Method method, View view) {
        try {
            if (method.getParameterTypes().length == 1) {
                method.invoke(target, view);
            } else {
                method.invoke(target);
            }
        } catch (Exception e) {
            throw new IllegalStateException(method.getName(), e);
        }
    }
}
