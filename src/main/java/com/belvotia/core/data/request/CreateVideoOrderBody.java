/*
 * Holds a school id, a product id and num, all strings; num is kept as text.
 */
package com.belvotia.core.data.request;

public class CreateVideoOrderBody {
    public String schoolId;
    public String productId;
    public String num;

    public CreateVideoOrderBody(String schoolId, String productId, String num) {
        this.schoolId = schoolId;
        this.productId = productId;
        this.num = num;
    }
}
