/*
 * Creates instances by reflectively invoking a static factory method with the target class and a
 * stored constructor id. Types that an instantiation check reports as unusable are rejected first.
 */
package com.talnetix.iphonegallery;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends InstanceAllocator {

    public final Method factoryMethod;
    public final int constructorId;

    public ReflectiveAllocator(Method factoryMethod, int constructorId) {
        this.factoryMethod = factoryMethod;
        this.constructorId = constructorId;
    }

    @Override
    public Object newInstance(Class type) throws IllegalAccessException, InvocationTargetException {
        // A null problem means the type passed the check; otherwise an AssertionError carries the
        // check's message.
        String problem = InstantiationCheck.findProblem(type);
        if (problem == null) {
            return this.factoryMethod.invoke(null, type, this.constructorId);
        } else {
            StringBuilder stringBuilder = new StringBuilder("UnsafeAllocator is used for non-instantiable type: ");
            stringBuilder.append(problem);
            throw new AssertionError(stringBuilder.toString());
        }
    }
}
