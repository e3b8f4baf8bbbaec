/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

public class DataBindingTriggerClass {}
