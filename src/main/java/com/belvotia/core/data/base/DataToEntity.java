/*
 * Lets a data object convert itself into another type D on request.
 */
package com.belvotia.core.data.base;

public interface DataToEntity<D> {
    D convert();
}
