package wrapper;

public final class BuildConfig {
    // true loads the homepage without its app_* parameters
    public static final boolean IS_SIMPLE_URL = false;
}
