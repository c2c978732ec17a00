// 替身：外部库的类，按调用方写出
package cc.cc4414.spring.resource.core;

import lombok.Data;

/**
 * 当前登录用户
 */
@Data
public class CommonUser {
    private String id;
    private String name;
    private String deptId;
    private String deptName;
}
