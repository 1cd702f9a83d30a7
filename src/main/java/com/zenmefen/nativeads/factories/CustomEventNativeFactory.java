/*
 * Builds CustomEventNative objects by reflection from a class name, or returns a
 * ZenmeFenCustomEventNative when the name is null. The static create delegates to the shared
 * instance's internalCreate, so a subclass installed through setInstance changes how every later
 * named class is instantiated.
 */
package com.zenmefen.nativeads.factories;

import com.zenmefen.common.ParamGuard;
import com.zenmefen.nativeads.CustomEventNative;
import com.zenmefen.nativeads.ZenmeFenCustomEventNative;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CustomEventNativeFactory {
    protected static CustomEventNativeFactory instance = new CustomEventNativeFactory();

    public static CustomEventNative create(final String className)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {

        CustomEventNative customEventNative;
        // A null class name falls back to the built-in ZenmeFenCustomEventNative.
        if (className != null) {
            // Class.forName throws ClassNotFoundException for an unknown name; asSubclass throws
            // ClassCastException for a class that is not a CustomEventNative, for example
            // "java.lang.String".
            final Class<? extends CustomEventNative> nativeClass =
                    Class.forName(className).asSubclass(CustomEventNative.class);
            customEventNative = instance.internalCreate(nativeClass);
        } else {
            customEventNative = new ZenmeFenCustomEventNative();
        }
        return customEventNative;
    }

    @SuppressWarnings("unused")
    @Deprecated
    public static void setInstance(final CustomEventNativeFactory factory) {
        ParamGuard.checkNotNull(factory);
        instance = factory;
    }


    protected CustomEventNative internalCreate(final Class<? extends CustomEventNative> customEventClass)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        ParamGuard.checkNotNull(customEventClass);

        // Needs a no-argument constructor, else NoSuchMethodException; setAccessible lets private
        // or package-private constructors work, and anything the constructor throws arrives
        // wrapped in InvocationTargetException.
        final Constructor<? extends CustomEventNative> customEventNativeConstructor = customEventClass.getDeclaredConstructor();
        customEventNativeConstructor.setAccessible(true);

        return customEventNativeConstructor.newInstance();
    }
}
