package com.lormerix.tvdlite.core.ui.view;

/** core.ui.util.ViewUtils under the name the GIF viewer uses. */
public final class ViewUtils extends com.lormerix.tvdlite.core.ui.util.ViewUtils {
}
