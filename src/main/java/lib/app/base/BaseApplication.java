package lib.app.base;

import android.app.Application;

/**
 * Base Application of the app's own Application class.
 */
public class BaseApplication extends Application {
}
