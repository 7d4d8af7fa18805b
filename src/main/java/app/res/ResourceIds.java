package app.res;

public abstract class ResourceIds {

    public static final int resourceId;

    static {
        // Value assigned once in the static initializer and exposed as a compile-time-fixed id.
        resourceId = 2131230839;
    }


}
