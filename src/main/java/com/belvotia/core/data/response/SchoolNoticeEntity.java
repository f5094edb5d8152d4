/*
 * Declares an empty class with no fields or methods.
 */
package com.belvotia.core.data.response;

public class SchoolNoticeEntity {
}
