package com.belvotia.core.mvp;

/**
 * 用于表示V层的标识
 */

public interface View2 {

}
