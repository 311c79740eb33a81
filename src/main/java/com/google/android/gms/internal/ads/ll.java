/*
 * Holds one int, zzdit, read through z(), in a final class whose one shared default instance is
 * built and registered with br.u when the class loads. q answers numbered requests with a new ll,
 * a new builder, the field-name array with the default instance, the default instance itself, a
 * lazily created shared us object, the byte 1, or null.
 */
package com.google.android.gms.internal.ads;

public final class ll extends br<ll, ll.a_2> implements ks {
    private static volatile us<ll> zzakh;
    private static final ll zzdiu = new ll();
    private int zzdit;

    static {
        br.u(ll.class, zzdiu);
    }

    private ll() {
    }

    public static ll A() {
        return zzdiu;
    }

    @Override
    protected final Object q(int methodToInvoke, Object arg0, Object arg1) {
        // The case comes from ml.a at methodToInvoke - 1, so methodToInvoke must be at least 1;
        // any other mapped value throws UnsupportedOperationException.
        switch (ml.a[methodToInvoke - 1]) {
            case 1:
                return new ll();

            case 2:
                return new a_2();

            case 3:
                Object[] objects = new Object[]{"zzdit"};
                return s(zzdiu, "", objects);

            case 4:
                return zzdiu;

            case 5:
                // Double-checked locking: the volatile zzakh is read once, then read again under
                // the class lock, so racing threads create and publish just one b_2.
                us<ll> parser = zzakh;
                if (parser == null) {
                    synchronized (ll.class) {
                        parser = zzakh;
                        if (parser == null) {
                            parser = new br.b_2<>(zzdiu);
                            zzakh = parser;
                        }
                    }
                }
                return parser;

            case 6:
                return (byte) 1;

            case 7:
                return null;

            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int z() {
        return zzdit;
    }

    public static final class a_2 extends br.a_2<ll, a_2> implements ks {
        private a_2() {
            super(zzdiu);
        }
    }
}
