package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

/**
 * Declares one constant, _all, with the value 0.
 */
public class BR {
  public static final int _all = 0;
}
