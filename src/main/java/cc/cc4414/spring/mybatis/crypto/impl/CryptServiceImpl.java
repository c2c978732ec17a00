/*
 * Default ICryptService, created only when no other bean of that type exists. It applies AES with
 * the key string from MybatisProperties and stores ciphertext as Base64 text.
 */
package cc.cc4414.spring.mybatis.crypto.impl;

import cc.cc4414.spring.mybatis.config.MybatisProperties;
import cc.cc4414.spring.mybatis.crypto.ICryptService;

import cn.hutool.crypto.symmetric.AES;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.stereotype.Service;

/**
 * 通过类型处理器实现数据库加密效果
 */
@Slf4j
@Service
@ConditionalOnMissingBean(ICryptService.class)
@RequiredArgsConstructor
public class CryptServiceImpl implements ICryptService {
    private final MybatisProperties mybatisProperties;

    @Override
    public String encrypt(String data) {
        // A new AES instance is built on every call from the key string's bytes, which must form a
        // valid AES key length of 16, 24 or 32 bytes.
        AES aes = new AES(mybatisProperties.getKey().getBytes());
        return aes.encryptBase64(data);
    }

    @Override
    public String decrypt(String data) {
        AES aes = new AES(mybatisProperties.getKey().getBytes());
        // Starts as the input, so data that cannot be decrypted is returned as-is with a warning
        // instead of an exception.
        String text = data;
        try {
            text = aes.decryptStr(data);
        } catch (Exception e) {
            log.warn("数据解密失败: {}", data);
        }
        return text;
    }
}
