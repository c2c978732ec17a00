// 替身：外部库的类，按调用方写出
package cc.cc4414.spring.common.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * 被观察者
 */
public class BaseObservable {

    private final List<Consumer<Object>> observers = new CopyOnWriteArrayList<>();

    /**
     * 添加观察者
     *
     * @param observer 观察者，接收通知参数
     */
    public void addObserver(Consumer<Object> observer) {
        observers.add(observer);
    }

    /**
     * 通知所有观察者
     *
     * @param arg 通知参数
     */
    public void notifyObservers(Object arg) {
        observers.forEach(observer -> observer.accept(arg));
    }
}
