package com.gh.zcbox.common.di;

/**
 * 依赖注入标记接口，需要依赖注入的类实现此接口
 */
public interface Injectable {
}
