package com.lormerix.tvdlite.base.ui.view;

/** core.ui.util.ViewUtils under the name the home screen uses. */
public final class ViewUtils extends com.lormerix.tvdlite.core.ui.util.ViewUtils {
}
