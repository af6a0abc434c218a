/*
 * Pairs a posted value with the Type that RxBus subscribers filter on.
 */
package com.gh.zcbox.common.rx

class RxEvent<out T>(var type: Type, val value: T) {

    enum class Type {
        ACTION_PACKAGE_ADDED, ACTION_PACKAGE_REMOVED, ACTION_PACKAGE_REPLACED
    }
}
