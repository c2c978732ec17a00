/*
 * Fills audit and status columns automatically when MyBatis-Plus inserts or updates an entity,
 * taking department and identity values from the current user returned by UserUtils.getUser(). An
 * insert sets department, zeroed delete and disable flags, and both creation and modification
 * stamps; an update refreshes only the modification time and modifier. The handler is registered
 * only when no other MetaObjectHandler bean exists.
 */
package cc.cc4414.spring.mybatis.config;

import cc.cc4414.spring.resource.core.CommonUser;
import cc.cc4414.spring.resource.util.UserUtils;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import java.time.LocalDateTime;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.stereotype.Component;

/**
 * 字段自动填充
 */
@Component
@ConditionalOnMissingBean(MetaObjectHandler.class)
public class MyMetaObjectHandler implements MetaObjectHandler {

    @Override
    public void insertFill(MetaObject metaObject) {
        // One lookup serves every fill below, so the id and name written to a row come from the
        // same user.
        CommonUser user = UserUtils.getUser();
        // The strict fill variants set a field only when the entity has it with the given type and
        // its value is still null, so values the caller already set are kept.
        this.strictInsertFill(metaObject, "deptId", String.class, user.getDeptId());
        this.strictInsertFill(metaObject, "deptName", String.class, user.getDeptName());
        this.strictInsertFill(metaObject, "deleted", Integer.class, 0);
        this.strictInsertFill(metaObject, "disabled", Integer.class, 0);
        this.strictInsertFill(metaObject, "gmtCreate", LocalDateTime.class, LocalDateTime.now());
        this.strictInsertFill(metaObject, "creatorId", String.class, user.getId());
        this.strictInsertFill(metaObject, "creatorName", String.class, user.getName());
        // A new row also gets modification fields equal to its creation data, so these columns are
        // populated from the first insert.
        this.strictInsertFill(metaObject, "gmtModified", LocalDateTime.class, LocalDateTime.now());
        this.strictInsertFill(metaObject, "modifierId", String.class, user.getId());
        this.strictInsertFill(metaObject, "modifierName", String.class, user.getName());
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        CommonUser user = UserUtils.getUser();
        this.strictUpdateFill(metaObject, "gmtModified", LocalDateTime.class, LocalDateTime.now());
        this.strictUpdateFill(metaObject, "modifierId", String.class, user.getId());
        this.strictUpdateFill(metaObject, "modifierName", String.class, user.getName());
    }
}
