/*
 * Hands a prebuilt instance to the ViewModel framework: create returns that same object whenever
 * the requested class is its class or a supertype, so MyViewModel.class or ViewModel.class both
 * succeed, and it throws for any unrelated class.
 */
package com.gh.zcbox.common.di;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

/**
 * 依赖注入的ViewModelProvider工厂类
 *
 *
 * @param <V>   对应ViewModel的类型
 */
public class ViewModelProviderFactory<V> implements ViewModelProvider.Factory {
    
    /*存储注入的ViewModel对象*/
    private V viewModel;

    public ViewModelProviderFactory(V viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * 重写工厂方法，提供ViewModel对象
     * @param c     ViewModel类型
     * @param <T>   转换后ViewModel类型
     * @return      返回对象
     */
    @Override
    public <T extends ViewModel> T create(Class<T> c) {
        if (c.isAssignableFrom(viewModel.getClass())) {
            return (T) viewModel;
        }
        throw new IllegalArgumentException("Unknown class name");
    }

}
