package me.daltarel.github.reveallayout;

/** Utility class to get resources for the library. */
public final class R {

    public static final class string {
        public static final int app_name = 0x7f0b001d;
    }

}
