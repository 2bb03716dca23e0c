/*
 * Delegates to the first factory in array order that supports the class. create throws
 * UnsupportedOperationException when none does.
 */
package com.talnetix.iphonegallery;

public final class MultiMessageFactory implements MessageFactory {
    /**
     * Must be set before either method is called; it is searched in order on every call.
     */
    public MessageFactory[] factories;

    @Override
    public final MessageSchemaInfo create(Class cls) {
        for (MessageFactory factory : factories) {
            if (factory.isSupported(cls)) {
                return factory.create(cls);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: " + cls.getName());
    }

    @Override
    public final boolean isSupported(Class cls) {
        for (MessageFactory factory : factories) {
            if (factory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }
}
