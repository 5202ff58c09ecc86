/*
 * Drives a wrapped Activity's lifecycle, input, window and result callbacks by reflection instead
 * of direct calls. Every method follows the same three steps: load the activity's class by
 * canonical name through the stored class loader, look up the public method of a fixed name and
 * parameter list, and invoke it on the stored activity with the caller's arguments. Nothing is
 * cached, so each call repeats the class load and method lookup. Reflection failures propagate to
 * the caller as checked exceptions rather than being handled here.
 */
package com.xiaomi.ad.remote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards activity callbacks by reflection to the wrapped activity, resolving
 * its class through the given class loader.
 */
public class RemoteActivityWrapper implements ActivityProxy {

    /**
     * Declared but not read anywhere in this class.
     */
    private static final String TAG = "RemoteActivityWrapper";
    /**
     * Receiver for every reflective call, fixed at construction; its runtime class name decides
     * which class each call loads.
     */
    private Activity activity;
    /**
     * Loader used to resolve the activity's class name on every call; it must yield a class the
     * activity is an instance of, or Method.invoke throws IllegalArgumentException.
     */
    private ClassLoader classLoader;

    /**
     * Both arguments are required, because each later call dereferences both fields without
     * checking for null.
     */
    public RemoteActivityWrapper(Activity target, ClassLoader classLoader) {
        // Rejecting nulls here makes a missing argument fail at construction rather than surface
        // later as a NullPointerException during a lifecycle call.
        if (target == null || classLoader == null) {
            throw new IllegalArgumentException("Find argument is null");
        }
        this.activity = target;
        this.classLoader = classLoader;
    }

    @Override
    public void start() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Class.getMethod only finds public methods, including inherited ones, so the loaded class
        // must expose onStart publicly, otherwise NoSuchMethodException is thrown.
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onStart");
        // Any exception thrown inside onStart reaches the caller wrapped in
        // InvocationTargetException, not as itself.
        localMethod.invoke(activity);
    }

    @Override
    public void restart() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onRestart");
        localMethod.invoke(activity);
    }

    @Override
    public void resume() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onResume");
        localMethod.invoke(activity);
    }

    @Override
    public void pause() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onPause");
        localMethod.invoke(activity);
    }

    @Override
    public void stop() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onStop");
        localMethod.invoke(activity);
    }

    @Override
    public void destroy() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onDestroy");
        localMethod.invoke(activity);
    }

    @Override
    public void backPressed() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onBackPressed");
        localMethod.invoke(activity);
    }

    @Override
    public void finish() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        // finish is looked up like the on-prefixed callbacks, so it also goes through the wrapped
        // class rather than being called directly on the Activity reference.
        Method localMethod = localClz.getMethod("finish");
        localMethod.invoke(activity);
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        // The parameter list must match the declared signature exactly, with primitive int.class
        // rather than Integer.class, or the lookup fails.
        Method localMethod = localClz.getMethod("onActivityResult", new Class[]{int.class, int.class, Intent.class});
        // The int arguments are autoboxed to pass through invoke's varargs and unboxed again when
        // the target runs.
        localMethod.invoke(activity, requestCode, resultCode, data);
    }

    @Override
    public void saveInstanceState(Bundle outState) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onSaveInstanceState", Bundle.class);
        localMethod.invoke(activity, outState);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onRestoreInstanceState", Bundle.class);
        localMethod.invoke(activity, savedInstanceState);
    }

    @Override
    public void create(Bundle savedInstanceState) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onCreate", Bundle.class);
        localMethod.invoke(activity, savedInstanceState);
    }

    @Override
    public void setProxy(Activity proxyActivity) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        // Hands the host Activity to the wrapped one, which requires the wrapped class to declare
        // a public setProxy(Activity) method.
        Method localMethod = localClz.getMethod("setProxy", Activity.class);
        localMethod.invoke(activity, proxyActivity);
    }

    @Override
    public void newIntent(Intent intent) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onNewIntent", Intent.class);
        localMethod.invoke(activity, intent);
    }

    @Override
    public boolean touchEvent(MotionEvent event) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onTouchEvent", MotionEvent.class);
        // The boolean result comes back boxed from invoke and is unboxed by the cast, so a true
        // from onTouchEvent arrives here as true.
        return (Boolean) localMethod.invoke(activity, event);
    }

    @Override
    public boolean keyUp(int keyCode, KeyEvent event) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onKeyUp", int.class, KeyEvent.class);
        // Both the key code and the event are forwarded unchanged, and the handler's boolean
        // result is returned to the caller through the same unboxing cast.
        return (Boolean) localMethod.invoke(activity, keyCode, event);
    }

    @Override
    public void windowAttributesChanged(WindowManager.LayoutParams params) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        Method localMethod = localClz.getMethod("onWindowAttributesChanged", WindowManager.LayoutParams.class);
        localMethod.invoke(activity, params);
    }

    @Override
    public void windowFocusChanged(boolean hasFocus) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClz = classLoader.loadClass(activity.getClass().getCanonicalName());
        // boolean.class selects the primitive-parameter overload, and hasFocus is autoboxed for
        // invoke; a method declared with a Boolean parameter would not match.
        Method localMethod = localClz.getMethod("onWindowFocusChanged", boolean.class);
        localMethod.invoke(activity, hasFocus);
    }
}
