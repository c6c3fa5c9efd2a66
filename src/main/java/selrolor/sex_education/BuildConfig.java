package selrolor.sex_education;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
