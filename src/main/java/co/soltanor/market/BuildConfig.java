package co.soltanor.market;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
