package com.zentanix.android;

/**
 * Binding variable ids of this module, as the data binding compiler generates them. The values
 * are the ones the binding classes and DataBinderMapperImpl.BrIdNames use.
 */
public class BR {
  public static final int _all = 0;

  public static final int buttonItem = 11;

  public static final int detail = 7;

  public static final int glossary = 4;

  public static final int info = 10;

  public static final int item = 5;

  public static final int itemEventHandler = 2;

  public static final int model = 3;

  public static final int sectionPractice = 8;

  public static final int user = 9;

  public static final int viewHolder = 1;

  public static final int viewModel = 6;
}
