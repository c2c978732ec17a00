/*
 * Casts the notification argument to the entity class that the getter lambda's field belongs to,
 * via LambdaUtils, when it is an instance of that class; otherwise returns null.
 */
package cc.cc4414.spring.mybatis.update;

import com.baomidou.mybatisplus.core.toolkit.LambdaUtils;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;

/**
 * 字段更新回调工具
 */
public class UpdateUtils {

    /**
     * 通知参数是Lambda所属实体类的实例时返回该实体，否则返回null
     *
     * @param func 实体类的字段的相关Lambda
     * @param o    通知参数
     * @return 实体
     */
    @SuppressWarnings("unchecked")
    public static <T> T getEntity(SFunction<T, ?> func, Object o) {
        return LambdaUtils.resolve(func).getInstantiatedType().isInstance(o) ? (T) o : null;
    }
}
