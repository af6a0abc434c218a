/*
 * Process-wide event bus: post wraps a value with its type, and toObservable keeps one type's
 * values and delivers them on the main thread.
 */
package com.gh.zcbox.common.rx

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object RxBus {

    /**
     * Subscribers only get events posted after they subscribe, and serialization lets post be
     * called from any thread.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    //发送一个新的事件
    fun post(type: RxEvent.Type, `object`: Any) {
        bus.onNext(RxEvent(type, `object`))
    }

    //根据传递的 eventType 类型返回特定类型(EventType)的 被观察者
    fun <T> toObservable(type: RxEvent.Type, clazz: Class<T>): Observable<T> {
        return bus.ofType(RxEvent::class.java)
                .filter { event -> event.type == type }
                .map { event -> event.value }
                .cast(clazz).observeOn(AndroidSchedulers.mainThread())
    }
}
