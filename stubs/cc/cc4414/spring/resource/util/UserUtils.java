// 替身：外部库的类，按调用方写出
package cc.cc4414.spring.resource.util;

import cc.cc4414.spring.resource.core.CommonUser;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 用户工具
 */
public class UserUtils {

    /**
     * 获取当前登录用户，未登录时返回空用户
     *
     * @return 当前登录用户
     */
    public static CommonUser getUser() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication != null && authentication.getPrincipal() instanceof CommonUser) {
            return (CommonUser) authentication.getPrincipal();
        }
        return new CommonUser();
    }
}
