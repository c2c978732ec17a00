/*
 * Keeps one BaseObservable per update topic so callbacks can be registered for, and notified
 * about, changes to a given entity field. A topic is the string "table:field", which can be built
 * from explicit names or derived from a getter method reference. Lookups create the observable on
 * first request, so registration and notification may happen in either order. addObserver wraps a
 * typed Consumer that receives the entity recovered through UpdateUtils.getEntity.
 */
package cc.cc4414.spring.mybatis.update;

import cc.cc4414.spring.common.observer.BaseObservable;

import com.baomidou.mybatisplus.core.toolkit.LambdaUtils;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.core.toolkit.support.SerializedLambda;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.apache.ibatis.reflection.property.PropertyNamer;
import org.springframework.stereotype.Service;

/**
 * 任意字段更新回调实现
 * 提供存储更新回调的集合
 * 支持根据字段名获取回调
 * 支持Lambda反向解析为回调主题
 */
@Service
public class UpdateObservable {

    /**
     * computeIfAbsent on this map is atomic, so concurrent callers asking for one topic all get
     * the same observable.
     */
    private final Map<String, BaseObservable> map = new ConcurrentHashMap<>();

    /**
     * 根据主题获取被观察者
     *
     * @param topic 更新主题
     * @return 被观察者
     */
    public BaseObservable getObservable(String topic) {
        return map.computeIfAbsent(topic, k -> new BaseObservable());
    }

    /**
     * 根据表名和字段名获取被观察者，即字段被更新时产生通知的被观察者
     *
     * @param tableName 表名
     * @param fieldName 字段名
     * @return 字段更新被观察者
     */
    public BaseObservable getObservable(String tableName, String fieldName) {
        // For example, ("User", "name") becomes the topic "User:name".
        return getObservable(tableName + ":" + fieldName);
    }

    /**
     * 根据字段的Lambda获取被观察者，即字段被更新时产生通知的被观察者
     *
     * @param func 实体类的字段的相关Lambda
     * @return 指定字段更新被观察者
     */
    public BaseObservable getObservable(SFunction<?, ?> func) {
        SerializedLambda lambda = LambdaUtils.resolve(func);
        // The "table" part is the name of the class holding the referenced method, not a database
        // table name.
        String tableName = lambda.getImplClassName();
        // Strips the get, is or set prefix and lowercases the next letter, so getUserName becomes
        // userName.
        String fieldName = PropertyNamer.methodToProperty(lambda.getImplMethodName());
        return getObservable(tableName, fieldName);
    }

    /**
     * 对指定字段更新进行监听，字段更新时将实体传给回调
     *
     * @param func     实体类的字段的相关Lambda
     * @param consumer 回调
     */
    public <T> void addObserver(SFunction<T, ?> func, Consumer<T> consumer) {
        BaseObservable observable = getObservable(func);
        observable.addObserver(o -> {
            // 反向获得交互传递的实体类
            T entity = UpdateUtils.getEntity(func, o);
            // A null entity from UpdateUtils.getEntity makes this notification a no-op for the
            // consumer.
            if (entity == null) {
                return;
            }
            consumer.accept(entity);
        });
    }
}
