/*
 * Holds a single hard-coded integer resource id as a static constant.
 */
package app.res;

public abstract class ResourceIds {

    public static final int resourceId = 2131230839;


}
