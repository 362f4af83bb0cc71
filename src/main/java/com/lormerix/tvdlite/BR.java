package com.lormerix.tvdlite;

/**
 * Ids of the data-binding variables and bindable properties (what the data-binding compiler would
 * generate). The view-model variable's id is 21.
 */
public class BR {
  public static final int _all = 0;

  public static final int clipboardIgnored = 1;

  public static final int error = 2;

  public static final int link = 3;

  public static final int pasteLabel = 4;

  public static final int linkValid = 5;

  public static final int viewModel = 21;
}
