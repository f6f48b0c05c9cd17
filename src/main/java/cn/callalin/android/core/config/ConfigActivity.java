/*
 * Activity base that wires a subclass from annotations at creation time. onCreate looks for
 * @ContentView from the concrete class upward and, on the first hit, sets that layout and runs
 * inject; with no @ContentView, nothing is injected. inject fills @ViewById and @SystemService
 * fields and binds @Click methods to views. It then calls the collected @AfterViews methods last,
 * so they see every field already set. Resources are resolved by name through getIdentifier at run
 * time.
 */
package cn.callalin.android.core.config;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;

/**
 * 基础Activity：按注解设置布局、注入视图和系统服务、绑定点击事件，最后调用 @AfterViews 方法。
 * 资源按名字在运行时查找。
 */
public abstract class ConfigActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Walks from the runtime class up to ConfigActivity but not including it, so the
        // subclass's own annotation wins over an ancestor's.
        for (Class<?> c = getClass(); c != ConfigActivity.class; c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                setContentView(getResId(contentView.resName(), "layout"));
                // Runs only after setContentView, because findViewById needs the inflated layout.
                inject();
                break;
            }
        }
    }

    /** 统计用的页面名称 */
    public String getStatName() {
        return getClass().getSimpleName();
    }

    private int getResId(String name, String type) {
        // Returns 0 when the app's package has no resource of that name and type.
        return getResources().getIdentifier(name, type, getPackageName());
    }

    private void inject() {
        List<Method> afterViews = new ArrayList<Method>();
        for (Class<?> c = getClass(); c != ConfigActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewById viewById = field.getAnnotation(ViewById.class);
                if (viewById != null) {
                    setField(field, findViewById(getResId(viewById.resName(), "id")));
                } else if (field.isAnnotationPresent(SystemService.class)) {
                    // getSystemService(Class) looks up the service by the field's declared type.
                    setField(field, getSystemService(field.getType()));
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                Click click = method.getAnnotation(Click.class);
                if (click != null) {
                    for (String name : click.resName()) {
                        // Each listener captures its own method, and that method must take exactly
                        // one View parameter, which receives the clicked view.
                        findViewById(getResId(name, "id")).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                invoke(method, v);
                            }
                        });
                    }
                }
                if (method.isAnnotationPresent(AfterViews.class)) {
                    afterViews.add(method);
                }
            }
        }
        // Runs after every class has been scanned, with subclass methods before superclass ones;
        // each of these methods must take no parameters.
        for (Method method : afterViews) {
            invoke(method);
        }
    }

    private void setField(Field field, Object value) {
        try {
            // setAccessible lets private annotated fields be assigned.
            field.setAccessible(true);
            field.set(this, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void invoke(Method method, Object... args) {
        try {
            method.setAccessible(true);
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            // Unwraps the exception so the RuntimeException carries the annotated method's own
            // exception rather than the reflection wrapper.
            throw new RuntimeException(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
