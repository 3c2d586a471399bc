package com.dalratix.myride;

/**
 * Binding variable ids. The Impl classes and adapters pass these numbers as literals, so the values
 * must not change.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int loading = 2;

  public static final int loadingData = 3;

  public static final int model = 4;

  public static final int noData = 5;
}
