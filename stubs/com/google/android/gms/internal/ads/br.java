package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Google Mobile Ads SDK's internal message base type that ll.java extends, with
 * just the members that ll uses: the registry of default instances, the message info and the
 * nested builder and parser types.
 */
public abstract class br<MessageType extends br<MessageType, BuilderType>, BuilderType extends br.a_2<MessageType, BuilderType>> {
    private static final Map<Class<?>, br<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    protected static <T extends br<?, ?>> void u(Class<T> type, T defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    /**
     * The message info: the default instance, the field layout text and the field names.
     */
    protected static Object s(Object defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }

    protected abstract Object q(int methodToInvoke, Object arg0, Object arg1);

    public abstract static class a_2<MessageType extends br<MessageType, BuilderType>, BuilderType extends a_2<MessageType, BuilderType>> {
        protected final MessageType defaultInstance;

        protected a_2(MessageType defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    protected static class b_2<T extends br<T, ?>> implements us<T> {
        private final T defaultInstance;

        public b_2(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}
