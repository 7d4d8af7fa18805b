package app.res2;

public abstract class ResIds {
    // Android resource id
    public static final int resId = 2131952764;
}
