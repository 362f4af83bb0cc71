package h.b.b.e.a.c;

import android.app.Application;

/**
 * Stand-in: the short name (App's base class) of Play Core's SplitCompatApplication. SplitCompat
 * makes the code of installed split APKs (dynamic feature modules) loadable; the split-install
 * stand-in (com.google.android.play.core.splitinstall) installs no APK, so there is nothing to load
 * and this is a plain Application.
 */
public class b extends Application {
}
