package com.belvotia.core.data.entity;

import java.io.Serializable;

/**
 * A type tag of a course or comment (the items of their type lists); none of its members is read.
 */
public class TypeEntity implements Serializable {
}
