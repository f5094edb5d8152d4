package com.belvotia.core.module.im;

/**
 * 腾讯IM管理模块API，腾讯IM初始化、设置、登录等管理模块
 */
public interface ImApi {
}
