/*
 * The entity is mapped to the note table, and its content goes through CryptHandler on both write
 * and read. Fields filled on INSERT are set once when the row is created, while INSERT_UPDATE
 * fields are set again on each update.
 */
package cc.cc4414.spring.mybatis.example;

import cc.cc4414.spring.mybatis.crypto.CryptHandler;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 笔记，内容加密入库
 */
@Data
@TableName(autoResultMap = true)
public class Note {
    private Long id;
    /**
     * CryptHandler encrypts this field on write and decrypts it on read; the tests expect plain
     * text stored by other means to read back unchanged.
     */
    @TableField(typeHandler = CryptHandler.class)
    private String content;
    @TableField(fill = FieldFill.INSERT)
    private String deptId;
    @TableField(fill = FieldFill.INSERT)
    private String deptName;
    @TableField(fill = FieldFill.INSERT)
    private Integer deleted;
    @TableField(fill = FieldFill.INSERT)
    private Integer disabled;
    @TableField(fill = FieldFill.INSERT)
    private LocalDateTime gmtCreate;
    @TableField(fill = FieldFill.INSERT)
    private String creatorId;
    @TableField(fill = FieldFill.INSERT)
    private String creatorName;
    /**
     * The modifier fields carry INSERT_UPDATE, so a fresh insert already has them equal to the
     * creator.
     */
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime gmtModified;
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private String modifierId;
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private String modifierName;
}
