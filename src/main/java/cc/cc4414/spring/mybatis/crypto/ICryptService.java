package cc.cc4414.spring.mybatis.crypto;

/**
 * 加解密接口
 */
public interface ICryptService {

    /**
     * 加密
     *
     * @param data 数据库的实际值，就是需要入库的值。
     * @return 密文
     */
    String encrypt(String data);

    /**
     * 解密
     *
     * @param data 数据库读出的加密数据
     * @return 明文
     */
    String decrypt(String data);
}
