package com.google.android.play.core.splitcompat;

import android.app.Application;

/**
 * Stand-in for Play Core's SplitCompatApplication (App's base class). SplitCompat
 * makes the code of installed split APKs (dynamic feature modules) loadable; the split-install
 * stand-in (com.google.android.play.core.splitinstall) installs no APK, so there is nothing to load
 * and this is a plain Application.
 */
public class SplitCompatApplication extends Application {
}
