package cc.cc4414.spring.mybatis.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 配置项
 */
@Data
@ConfigurationProperties(prefix = "cc4414.mybatis")
public class MybatisProperties {

    /**
     * 加解密的 AES 密钥，长度为 16、24 或 32
     */
    private String key;
}
