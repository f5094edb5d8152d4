/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvotia.core.data;

public class DataPlaceholder
{
}
